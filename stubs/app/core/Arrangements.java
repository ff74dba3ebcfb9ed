// Stands in for androidx.compose.foundation.layout.Arrangement: spacing between children and where they gather.
package app.core;

final class Arrangements {
    static final SpacedArrangement START = new SpacedArrangement(0f, Alignments.START);
    static final SpacedArrangement TOP = new SpacedArrangement(0f, Alignments.TOP);
    static final SpacedArrangement CENTER = new SpacedArrangement(0f, Keys.contentAlignment);
}

interface HorizontalArrangement {
}

interface VerticalArrangement {
}

// Arrangement.spacedBy(space, alignment): alignment is an Alignment or a lambda placing the group.
final class SpacedArrangement implements HorizontalArrangement, VerticalArrangement {
    final float spacing;
    final Object alignment;

    SpacedArrangement(float spacing, Object alignment) {
        this.spacing = spacing;
        this.alignment = alignment;
    }
}
