// Stands in for androidx.compose.ui.Modifier: a plain list of elements, each a kind with its values.
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UiModifier {
    public final String kind;
    public final Object[] values;
    public final List<UiModifier> elements;

    // One element, e.g. ("padding", start, top, end, bottom).
    public UiModifier(String kind, Object... values) {
        this.kind = kind;
        this.values = values;
        elements = Collections.singletonList(this);
    }

    UiModifier(List<UiModifier> elements) {
        kind = null;
        values = null;
        this.elements = elements;
    }

    public UiModifier then(UiModifier other) {
        if (other.elements.isEmpty()) return this;
        if (elements.isEmpty()) return other;
        ArrayList<UiModifier> all = new ArrayList<>(elements);
        all.addAll(other.elements);
        return new UiModifier(Collections.unmodifiableList(all));
    }
}

final class EmptyModifier extends UiModifier {
    static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(Collections.emptyList());
    }
}
