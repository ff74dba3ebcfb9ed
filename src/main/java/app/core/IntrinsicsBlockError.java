package app.core;

import java.util.ArrayList;
import java.util.List;

import app.core.b81;
import app.core.e6;
import app.core.gb1;
import app.core.i4;
import app.core.k40;
import app.core.px0;
import app.core.sp0;
import app.core.ux0;
import app.core.vx0;
import app.core.wq;
import app.core.xq;

/**
 * The measure policy depends on kind. Only kind 0 measures children, and any other kind throws
 * when asked to measure. undefinedIntrinsics uses kind 0.
 */
public final class IntrinsicsBlockError extends sp0 {

  public static final IntrinsicsBlockError undefinedIntrinsics =
      new IntrinsicsBlockError("Undefined intrinsics block and it is required", (byte) 0);

  public final byte kind;

  public IntrinsicsBlockError(String name, byte kind) {
    super(name);
    this.kind = kind;
  }

  @Override
  public final ux0 a(vx0 measure, List measurables, long constraints) {
    switch (kind) {
      default:
        throw new IllegalStateException("Undefined measure and it is required");

      case 0:
      {

        // No children
        if (measurables.isEmpty()) {
          // With no children, the size comes from the constraints alone, through wq.j and wq.i.
          return measure.s(wq.j(constraints),
              wq.i(constraints),
              k40.e,
              b81.p
          );
        }

        // If there is a single child, measure it and use its size
        if (measurables.size() == 1) {
          px0 firstMeasurable = (px0) measurables.get(0);
          gb1 child = firstMeasurable.b(constraints);
          return measure.s(
              xq.g(child.e, constraints),
              xq.f(child.f, constraints),
              k40.e,
              new i4(child, (byte) 6));
        }

        // If there are multiple children, measure them and use the largest size
        int maxWidth = 0;
        int maxHeight = 0;
        ArrayList<gb1> measurableArray = new ArrayList<>(measurables.size());
        int measurableSize = measurables.size();
        int i = 0;
        // Every child gets the same constraints. The widest and the tallest child may be different
        // children, and the measured list goes to e6 in list order.
        for (i = 0; i < measurableSize; i++) {
          px0 measurable = (px0) measurables.get(i);
          gb1 child = measurable.b(constraints);
          maxWidth = Math.max(child.e, maxWidth);
          maxHeight = Math.max(child.f, maxHeight);
          measurableArray.add(child);
        }

        // Use the max width and max height from all children.
        return measure.s(
            xq.g(maxWidth, constraints),
            xq.f(maxHeight, constraints),
            k40.e,
            new e6(measurableArray, (byte) 3));
      }
    }
  }
}
