// Stands in for foundation RoundedCornerShape(Dp) and its factory.
package app.core;

final class RoundedShape {
    final float radius;

    RoundedShape(float radius) { this.radius = radius; }
}

final class RoundedCorners {
    static RoundedShape shape(float radius) { return new RoundedShape(radius); }
}
