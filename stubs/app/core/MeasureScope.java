// Stands in for compose-ui MeasureScope, Measurable, Placeable, Constraints(.offset), emptyMap and layout-modifier placement lambdas (over MeasureTypes' R8-named ones).
package app.core;

import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;

class MeasureScope extends vx0 {
    final float density;

    MeasureScope(float density) { this.density = density; }

    int roundToPx(float dp) { return Math.round(dp * density); }

    ux0 layout(int width, int height, Map lines, Callback placement) { return s(width, height, lines, placement); }
}

interface Measurable { Placeable measure(long constraints); }

class Placeable extends gb1 {
    final int width, height;

    Placeable(int width, int height) {
        super(width, height);
        this.width = width;
        this.height = height;
    }
}

final class Constraints {
    final long value;

    Constraints(long value) { this.value = value; }
}

// Constraints.offset: adds to min and max sizes; an infinite max (0xFFFF) stays, nothing goes below 0.
final class ConstraintOffsets {
    static long offset(int h, int v, long c) {
        return wq.of(Math.max(0, wq.j(c) + h), add((int) (c >>> 32) & 0xFFFF, h), Math.max(0, wq.i(c) + v), add((int) c & 0xFFFF, v));
    }

    private static int add(int max, int d) { return max == 0xFFFF ? max : Math.max(0, max + d); }
}

final class Maps { static final Map EMPTY = MapsKt.emptyMap(); }

// Places the child widened by 2 insets back by one inset: kind 1 horizontally, kind 0 vertically.
final class PlacementLambda implements Callback {
    private final Placeable child;
    private final int inset;
    private final byte kind;

    PlacementLambda(Placeable child, int inset, byte kind) {
        this.child = child;
        this.inset = inset;
        this.kind = kind;
    }

    public Object invoke(Object scope) {
        if (kind == 1) child.place(-inset, 0); else child.place(0, -inset);
        return Unit.INSTANCE;
    }
}
