// Stands in for androidx.compose.foundation.layout.Arrangement, kept only as a policy key: the renderer does not space by it.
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

// Arrangement.spacedBy(space, alignment).
final class SpacedArrangement implements HorizontalArrangement, VerticalArrangement {
    SpacedArrangement(float spacing, Object alignment) {}
}
