// Stands in for androidx.compose.ui.layout.MeasurePolicy: box here; column and row policies of foundation below.
package app.core;

public class LayoutPolicy {
    public final Alignment alignment;

    public LayoutPolicy(Alignment alignment) {
        this.alignment = alignment;
    }

    static Object remember(Object arrangement, Alignment alignment, UiComposer composer, boolean column) {
        boolean changed = composer.changed(arrangement) | composer.changed(alignment);
        Object policy = composer.rememberedValue();
        if (changed || policy == Sentinels.EMPTY) {
            // Only the alignment is kept in the policy, while foundation's Column and Row policies
            // also carry the arrangement that spaces the children.
            policy = column ? new ColumnMeasurePolicy(alignment) : new RowMeasurePolicy(alignment);
            composer.updateRememberedValue(policy);
        }
        return policy;
    }
}

final class ColumnMeasurePolicy extends LayoutPolicy {
    ColumnMeasurePolicy(Alignment alignment) {
        super(alignment);
    }
}

final class RowMeasurePolicy extends LayoutPolicy {
    RowMeasurePolicy(Alignment alignment) {
        super(alignment);
    }
}

final class ColumnLayout {
    static ColumnMeasurePolicy columnMeasurePolicy(VerticalArrangement arrangement, HorizontalAlignment alignment, UiComposer composer, int flags) {
        return (ColumnMeasurePolicy) LayoutPolicy.remember(arrangement, alignment, composer, true);
    }
}

final class RowLayout {
    static RowMeasurePolicy rowMeasurePolicy(HorizontalArrangement arrangement, VerticalAlignment alignment, UiComposer composer, int flags) {
        return (RowMeasurePolicy) LayoutPolicy.remember(arrangement, alignment, composer, false);
    }
}
