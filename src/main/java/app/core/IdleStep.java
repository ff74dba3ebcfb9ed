/*
 * A step that, when run, only advances the renderer and ignores its other arguments.
 */
package app.core;

public final class IdleStep extends Step {
    /**
     * Shared instance with zero weight and zero cost.
     */
    public static final IdleStep IDLE = new IdleStep(0, 0, 3);

    public IdleStep(int weight, int cost, int delay) {
        super(weight, cost, delay);
    }

    @Override
    public void run(StepScope scope, StepContext ctx, StepRenderer renderer,
                    StepSurface surface, StepUi ui) {
        renderer.advance();
    }
}
