/*
 * Describes an attached variant that never minimizes and shows one shared default alignment in
 * both states; equality depends only on the other object being an AttachedAlignment, and hashCode
 * returns a fixed constant, so all instances hash alike.
 */
package app.core;

/**
 * Attached variant that never minimizes and uses the default alignment both
 * when minimized and when expanded.
 */
public final class AttachedAlignment {
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AttachedAlignment) {
                // Both sides of the comparison read this one shared default, not per-instance
                // state.
                Alignment alignment = AlignmentDefaults.alignment;
                if (alignment.equals(alignment) && alignment.equals(alignment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -267246699;
    }

    @Override
    public final String toString() {
        Alignment alignment = AlignmentDefaults.alignment;
        return "Attached(alwaysMinimize=false, minimizedAlignment=" + alignment + ", expandedAlignment=" + alignment + ")";
    }
}
