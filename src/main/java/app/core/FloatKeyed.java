/*
 * Context elements that carry a float scale, all registered under ElementKeys.SCALE.
 */
package app.core;

public interface FloatKeyed extends ContextElement {
    @Override
    default ContextKey getKey() {
        return ElementKeys.SCALE;
    }

    float getScale();
}
