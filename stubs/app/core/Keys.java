// Stands in for an R8-merged static holder of compose-ui Alignment.Center (the Box content alignment).
package app.core;

import android.view.Gravity;

public class Keys {
    public static final Alignment contentAlignment = new Alignment(Gravity.CENTER);
}
