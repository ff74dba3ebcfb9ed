// Stands in for compose-runtime's change-list Operation and the arguments of its execute (arg container, applier, slot writer, remember manager, error context).
package app.core;

abstract class Step {
    Step(int ints, int objects, int defaultsMask) {}

    abstract void run(StepScope scope, StepContext ctx, StepRenderer renderer, StepSurface surface, StepUi ui);
}

interface StepScope {}

interface StepContext {}

interface StepSurface {}

interface StepUi {}

// The slot writer's cursor: advance moves it to the next slot.
final class StepRenderer {
    int current;

    void advance() { current++; }
}
