// Stands in for androidx.compose.ui.Alignment, kept as an Android gravity (Horizontal and Vertical parts beside Alignments).
package app.core;

public class Alignment {
    public final int gravity;

    Alignment(int gravity) {
        this.gravity = gravity;
    }
}
