// Stands in for compose-ui measuring: NoIntrinsicsMeasurePolicy, MeasureScope, MeasureResult, Measurable, Placeable, Constraints (packed, with constrain and offset), emptyMap and placement lambdas.
package app.core;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;

abstract class NoIntrinsicsMeasurePolicy {
    NoIntrinsicsMeasurePolicy(String intrinsicsError) {}

    abstract MeasureResult measure(MeasureScope scope, List measurables, long constraints);
}

final class MeasureResult {
    final int width, height;
    final Callback placement;

    MeasureResult(int width, int height, Callback placement) {
        this.width = width;
        this.height = height;
        this.placement = placement;
    }
}

class MeasureScope {
    final float density;

    MeasureScope(float density) { this.density = density; }

    int roundToPx(float dp) { return Math.round(dp * density); }

    MeasureResult layout(int width, int height, Map lines, Callback placement) { return new MeasureResult(width, height, placement); }
}

interface Measurable { Placeable measure(long constraints); }

class Placeable {
    final int width, height;
    int x, y;

    Placeable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void place(int px, int py) {
        x = px;
        y = py;
    }
}

// Constraints packed as 16-bit minWidth, maxWidth, minHeight, maxHeight (high to low); value is the boxed form.
final class Constraints {
    final long value;

    Constraints(long value) { this.value = value; }

    static long of(int minW, int maxW, int minH, int maxH) {
        return (long) minW << 48 | (long) maxW << 32 | (long) minH << 16 | maxH;
    }

    static int minWidth(long c) { return (int) (c >>> 48); }

    static int maxWidth(long c) { return (int) (c >>> 32) & 0xFFFF; }

    static int minHeight(long c) { return (int) (c >>> 16) & 0xFFFF; }

    static int maxHeight(long c) { return (int) c & 0xFFFF; }

    static int constrainWidth(int width, long c) { return Math.max(minWidth(c), Math.min(width, maxWidth(c))); }

    static int constrainHeight(int height, long c) { return Math.max(minHeight(c), Math.min(height, maxHeight(c))); }
}

// Constraints.offset: adds to min and max sizes; an infinite max (0xFFFF) stays, nothing goes below 0.
final class ConstraintOffsets {
    static long offset(int h, int v, long c) {
        return Constraints.of(Math.max(0, Constraints.minWidth(c) + h), add(Constraints.maxWidth(c), h), Math.max(0, Constraints.minHeight(c) + v), add(Constraints.maxHeight(c), v));
    }

    private static int add(int max, int d) { return max == 0xFFFF ? max : Math.max(0, max + d); }
}

final class Maps { static final Map EMPTY = MapsKt.emptyMap(); }

// The placement of a layout with no children.
final class EmptyPlacement { static final Callback INSTANCE = scope -> Unit.INSTANCE; }

// Places the one child at the origin.
final class ChildPlacement implements Callback {
    private final Placeable child;

    ChildPlacement(Placeable child, byte kind) { this.child = child; }

    public Object invoke(Object scope) {
        child.place(0, 0);
        return Unit.INSTANCE;
    }
}

// Places every child at the origin, in list order.
final class ChildrenPlacement implements Callback {
    private final List<Placeable> children;

    ChildrenPlacement(List<Placeable> children, byte kind) { this.children = children; }

    public Object invoke(Object scope) {
        for (Placeable c : children) c.place(0, 0);
        return Unit.INSTANCE;
    }
}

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
