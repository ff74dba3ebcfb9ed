// Stands in for material3 FilledIconButton, OutlinedButton, CircularProgressIndicator, Coil's SubcomposeAsyncImageContent and painter states and foundation's SubcomposeLayout/drawWithContent/RoundedCornerShape/BorderStroke and kotlinx SharedFlow's buffer slots, in their plain part: a node with their values, content composed inside.
package app.core;

final class Nodes {
    static void emit(UiComposer c, UiModifier m, Runnable content) {
        c.startReusableNode();
        if (c.inserting) c.createNode(NodeConstants.nodeFactory); else c.useNode();
        NodeUpdater.set(m, NodeConstants.setModifier, c);
        if (content != null) content.run();
        c.end(true);
    }

    static UiModifier click(UiModifier m, Action onClick, boolean enabled) {
        return m.then(new UiModifier("click", onClick, enabled));
    }
}

final class CornerShapes {
    // CircleShape: corner radii are clamped to half the smaller side.
    static final RoundedShape fullyRounded = new RoundedShape(Float.MAX_VALUE);

    static RoundedShape rounded(float radius) { return new RoundedShape(radius); }
}

final class IconButtons {
    // Default-mask bit 2 marks enabled as defaulted (true).
    static void iconButton(Action onClick, UiModifier m, boolean enabled, RoundedShape shape, ButtonColors colors,
            CacheContinuation content, UiComposer c, int changed, int defaults) {
        UiModifier styled = Paddings.background(m, colors.container, shape).then(new UiModifier("contentColor", colors.content));
        Nodes.emit(c, Nodes.click(styled, onClick, enabled || (defaults & 4) != 0), () -> content.invoke(c, 0));
    }
}

final class Buttons {
    // OutlinedButton; default-mask bits 1 and 2 mark modifier and enabled as defaulted.
    static void button(Action onClick, UiModifier m, boolean enabled, RoundedShape shape, Object colors, Object border,
            Object padding, ComposeContentFunction content, UiComposer c, int changed, int defaults) {
        UiModifier styled = MaterialComponents.of(m).then(new UiModifier("border", border, shape));
        Nodes.emit(c, Nodes.click(styled, onClick, enabled || (defaults & 4) != 0), () -> content.invoke(new RowContentScope(), c, 0));
    }
}

final class ProgressSpinner {
    static void show(UiModifier m, long color, long trackColor, float size, float strokeWidth, String description, UiComposer c, int changed) {
        Nodes.emit(c, Sizes.size(MaterialComponents.of(m), size).then(new UiModifier("progress", color, trackColor, strokeWidth, description)), null);
    }
}

final class ImageContent {
    // The nulls, 0f and false hold the places of defaulted arguments (R8 dropped their mask): the scope gives
    // the painter, whose loaded bitmap is shown, and the description.
    static void draw(ImageSlotScope scope, Object m, Object painter, Object description, Object alignment, Object scale,
            float alpha, boolean clip, UiComposer c, int changed) {
        Object state = scope.painter.stateFlow.getValue();
        Object bitmap = state instanceof SuccessState ? ((SuccessState) state).result.image : null;
        Nodes.emit(c, new UiModifier("image", bitmap, scope.contentDescription), null);
    }
}

final class LabelDecorator {
    static final LabelDecorator INSTANCE = new LabelDecorator();

    void decorate(String label, Boolean showLabel, FieldScope scope, ComposeContentFunction content, Action onClick, UiComposer c, int changed) {
        UiModifier labelled = new UiModifier("label", label, showLabel);
        Nodes.emit(c, Nodes.click(labelled, onClick, true), () -> content.invoke(scope, c, 0));
    }
}

final class FieldScope {}

// The kind-1 label lambda's captured host; the lambda keeps it without reading it.
final class LabelHost {}

final class TraversalElement extends UiModifier {
    TraversalElement(PrefetchTracker tracker) { super("prefetchState", tracker); }
}

final class Helpers {
    static final CacheContinuation firstIconContent = new IconPreviewLambda((byte) 11);
    static final CacheContinuation secondIconContent = new IconPreviewLambda((byte) 12);
    static final CacheContinuation thirdIconContent = new IconPreviewLambda((byte) 13);

    // The layout node; its measure block stays with the state for the pass that measures it.
    static void subcomposeLayout(SlotLayoutState state, UiModifier m, CacheContinuation measure, UiComposer c, int changed) {
        state.measure = measure;
        Nodes.emit(c, m, null);
    }

    static UiModifier drawWithContent(UiModifier m, Callback draw) { return m.then(new UiModifier("drawWithContent", draw)); }

    static BorderStroke borderStroke(float width, long color) { return new BorderStroke(width, color); }

    // kotlinx SharedFlow's NO_VALUE and setBufferAt: the index is masked into the power-of-two buffer.
    static final Object EMPTY_SLOT = new Object();

    static void setSlot(Object[] slots, long index, Object value) { slots[(int) index & (slots.length - 1)] = value; }
}

// Coil's AsyncImagePainter.State and SuccessResult (the decoded image and where it came from).
abstract class PainterState {}

final class LoadingState extends PainterState { static final LoadingState INSTANCE = new LoadingState(); }

final class EmptyState extends PainterState { static final EmptyState INSTANCE = new EmptyState(); }

final class ErrorState extends PainterState {}

final class SuccessState extends PainterState {
    final SuccessResult result;

    SuccessState(SuccessResult result) { this.result = result; }
}

final class SuccessResult {
    final android.graphics.Bitmap image;
    final DataSource dataSource;

    SuccessResult(android.graphics.Bitmap image, DataSource dataSource) {
        this.image = image;
        this.dataSource = dataSource;
    }
}

// TextAlign as a boxed value (3 = Center).
final class TextAlignment {
    final int value;

    TextAlignment(int value) { this.value = value; }
}

// material3 Text as ImageLoadStateContent calls it (the same text node as TextComposables).
final class Texts extends TextViews {}
