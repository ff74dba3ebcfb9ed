// Stands in for compose-ui measuring under R8 names: NoIntrinsicsMeasurePolicy, MeasureScope, Measurable, Placeable, Constraints, MeasureResult.
package app.core;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;

abstract class sp0 {
    sp0(String intrinsicsError) {}

    abstract ux0 a(vx0 scope, List measurables, long constraints);
}

final class ux0 {
    final int width, height;
    final Callback placement;

    ux0(int width, int height, Callback placement) {
        this.width = width;
        this.height = height;
        this.placement = placement;
    }
}

class vx0 {
    ux0 s(int width, int height, Map alignmentLines, Callback placement) {
        return new ux0(width, height, placement);
    }
}

interface px0 { gb1 b(long constraints); }

class gb1 {
    final int e, f;
    int x, y;

    gb1(int width, int height) {
        e = width;
        f = height;
    }

    void place(int px, int py) {
        x = px;
        y = py;
    }
}

// Constraints packed as 16-bit minWidth, maxWidth, minHeight, maxHeight (high to low).
final class wq {
    static long of(int minW, int maxW, int minH, int maxH) {
        return (long) minW << 48 | (long) maxW << 32 | (long) minH << 16 | maxH;
    }

    static int j(long c) { return (int) (c >>> 48); }

    static int i(long c) { return (int) (c >>> 16) & 0xFFFF; }
}

final class xq {
    static int g(int width, long c) { return Math.max(wq.j(c), Math.min(width, (int) (c >>> 32) & 0xFFFF)); }

    static int f(int height, long c) { return Math.max(wq.i(c), Math.min(height, (int) c & 0xFFFF)); }
}

final class k40 { static final Map e = MapsKt.emptyMap(); }

final class b81 { static final Callback p = scope -> Unit.INSTANCE; }

final class i4 implements Callback {
    private final gb1 child;

    i4(gb1 child, byte kind) { this.child = child; }

    public Object invoke(Object scope) {
        child.place(0, 0);
        return Unit.INSTANCE;
    }
}

final class e6 implements Callback {
    private final List<gb1> children;

    e6(List<gb1> children, byte kind) { this.children = children; }

    public Object invoke(Object scope) {
        for (gb1 c : children) c.place(0, 0);
        return Unit.INSTANCE;
    }
}
