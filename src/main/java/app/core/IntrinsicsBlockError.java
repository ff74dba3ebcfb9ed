package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The measure policy depends on kind. Only kind 0 measures children, and any other kind throws
 * when asked to measure. undefinedIntrinsics uses kind 0.
 */
public final class IntrinsicsBlockError extends NoIntrinsicsMeasurePolicy {

  public static final IntrinsicsBlockError undefinedIntrinsics =
      new IntrinsicsBlockError("Undefined intrinsics block and it is required", (byte) 0);

  public final byte kind;

  public IntrinsicsBlockError(String name, byte kind) {
    super(name);
    this.kind = kind;
  }

  @Override
  public final MeasureResult measure(MeasureScope measure, List measurables, long constraints) {
    switch (kind) {
      default:
        throw new IllegalStateException("Undefined measure and it is required");

      case 0:
      {

        // No children
        if (measurables.isEmpty()) {
          // With no children, the size is the constraints' minimum width and height.
          return measure.layout(Constraints.minWidth(constraints),
              Constraints.minHeight(constraints),
              Maps.EMPTY,
              EmptyPlacement.INSTANCE
          );
        }

        // If there is a single child, measure it and use its size
        if (measurables.size() == 1) {
          Measurable firstMeasurable = (Measurable) measurables.get(0);
          Placeable child = firstMeasurable.measure(constraints);
          return measure.layout(
              Constraints.constrainWidth(child.width, constraints),
              Constraints.constrainHeight(child.height, constraints),
              Maps.EMPTY,
              new ChildPlacement(child, (byte) 6));
        }

        // If there are multiple children, measure them and use the largest size
        int maxWidth = 0;
        int maxHeight = 0;
        ArrayList<Placeable> measurableArray = new ArrayList<>(measurables.size());
        int measurableSize = measurables.size();
        int i = 0;
        // Every child gets the same constraints. The widest and the tallest child may be different
        // children, and the measured list is placed in list order.
        for (i = 0; i < measurableSize; i++) {
          Measurable measurable = (Measurable) measurables.get(i);
          Placeable child = measurable.measure(constraints);
          maxWidth = Math.max(child.width, maxWidth);
          maxHeight = Math.max(child.height, maxHeight);
          measurableArray.add(child);
        }

        // Use the max width and max height from all children.
        return measure.layout(
            Constraints.constrainWidth(maxWidth, constraints),
            Constraints.constrainHeight(maxHeight, constraints),
            Maps.EMPTY,
            new ChildrenPlacement(measurableArray, (byte) 3));
      }
    }
  }
}
