// Stands in for androidx.compose.ui.Alignment (its Horizontal and Vertical parts too), kept as an Android gravity.
package app.core;

import android.view.Gravity;

final class HorizontalAlignment extends Alignment {
    HorizontalAlignment(int gravity) {
        super(gravity);
    }
}

final class VerticalAlignment extends Alignment {
    VerticalAlignment(int gravity) {
        super(gravity);
    }
}

final class Alignments {
    static final HorizontalAlignment START = new HorizontalAlignment(Gravity.START);
    static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment(Gravity.CENTER_HORIZONTAL);
    static final VerticalAlignment TOP = new VerticalAlignment(Gravity.TOP);
    static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(Gravity.CENTER_VERTICAL);
}
