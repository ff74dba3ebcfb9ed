package com.santhoshveer.kavithaiimages

import app.core.on

class MainActivity : on()
