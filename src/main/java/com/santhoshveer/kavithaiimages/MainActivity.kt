/*
 * Entry activity. It gets the shared PageViewModel and sets GalleryScreen.app as its composed
 * content.
 */
package com.santhoshveer.kavithaiimages

import android.os.Bundle
import app.core.GalleryScreen
import app.core.ComponentActivity

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = GalleryScreen.model(this)
        setContent { GalleryScreen.app(this, model, it) }
    }
}
