// Stands in for an R8-merged Kotlin lambda class (kind 3: Arrangement.spacedBy's (size, layoutDirection) -> Alignment.Top.align(0, size)) and an R8 holder of Alignment.Start.
package app.core;

final class AlignmentLambda implements CacheContinuation {
    AlignmentLambda(byte kind) {}

    // Top alignment puts content at offset 0 whatever the size.
    public Object invoke(Object size, Object layoutDirection) { return 0; }
}

// Alignment.Start: AttachedAlignment's fixed hash -267246699 is the data-class hash of (false, Start, Start).
final class AlignmentDefaults { static final Alignment alignment = Alignments.START; }
