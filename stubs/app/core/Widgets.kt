// Stands in for compose-runtime remember, groups and ComposableLambda, foundation Column, Row, Box, LazyColumn, clickable/fillMaxSize/align and material3 Text, Button, TextButton, IconButton, Dialog and OutlinedTextField, in their plain part: a node with their values, content composed inside.
package app.core

// A composable content lambda written in Kotlin (ComposableLambda): runs body with its scope.
internal class Content(private val body: (Any?) -> Unit) : ComposeContentFunction {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any { body(scope); return Unit }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> remember(c: UiComposer, key: Any?, make: () -> T): T {
    val changed = c.changed(key)
    val v = c.rememberedValue()
    return if (!changed && v !== Sentinels.EMPTY) v as T else make().also { c.updateRememberedValue(it) }
}

internal fun group(c: UiComposer, key: Int, body: () -> Unit) {
    c.startGroup(key)
    body()
    c.end(false)
}

object Widgets {
    @JvmField val fillMaxSize = UiModifier("fillMaxSize")

    @JvmStatic fun align(m: UiModifier, gravity: Int) = m.then(UiModifier("align", gravity))

    @JvmStatic fun clickable(m: UiModifier, onClick: Action) = Nodes.click(m, onClick, true)

    private fun layout(c: UiComposer, m: UiModifier, policy: LayoutPolicy, content: () -> Unit) {
        c.startReusableNode()
        if (c.inserting) c.createNode(NodeConstants.nodeFactory) else c.useNode()
        NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, c)
        NodeUpdater.set(m, NodeConstants.setModifier, c)
        content()
        c.end(true)
    }

    @JvmStatic fun column(c: UiComposer, m: UiModifier, align: Alignment, content: () -> Unit) =
        layout(c, m, ColumnLayout.columnMeasurePolicy(Arrangements.TOP, align as HorizontalAlignment, c, 0), content)

    @JvmStatic fun row(c: UiComposer, m: UiModifier, content: () -> Unit) =
        layout(c, m, RowLayout.rowMeasurePolicy(Arrangements.START, Alignments.CENTER_VERTICALLY, c, 48), content)

    @JvmStatic fun box(c: UiComposer, m: UiModifier, align: Alignment, content: () -> Unit) = layout(c, m, BoxLayouts.boxPolicy(align, false), content)

    @JvmStatic fun text(c: UiComposer, text: String, style: TextAppearance?, m: UiModifier?) = TextViews.text(text, m, 0L, 0L, null, 0L, null, 0L, 0,
        false, 0, 0, style, c, 0, 0, 262142 - (if (style == null) 0 else 131072) - (if (m == null) 0 else 2))

    // A filled tonal Button (secondaryContainer) and a TextButton (primary text): the content is a row.
    @JvmStatic fun button(c: UiComposer, onClick: Action, enabled: Boolean, filled: Boolean, content: ComposeContentFunction) {
        val colors = Themes.colors(c)
        val m = if (filled) Paddings.background(EmptyModifier.INSTANCE, colors.secondaryContainer, CornerShapes.fullyRounded) else EmptyModifier.INSTANCE
        val styled = Paddings.paddingSymmetric(m.then(UiModifier("contentColor", if (filled) colors.onSurface else colors.primary)), 16f, 8f, 0)
        Nodes.emit(c, Nodes.click(styled, onClick, enabled)) { content.invoke(RowContentScope(), c, 0) }
    }

    @JvmStatic fun iconButton(c: UiComposer, m: UiModifier, onClick: Action, content: CacheContinuation) =
        Nodes.emit(c, Nodes.click(Sizes.size(m, 40f), onClick, true)) { content.invoke(c, 0) }

    // The list scrolls back to its top each time scrollRequest changes.
    @JvmStatic fun lazyColumn(c: UiComposer, m: UiModifier, scrollRequest: Int, content: () -> Unit) =
        Nodes.emit(c, m.then(UiModifier("lazy", scrollRequest))) { content() }

    // A dialog over the screen: a scrim with the content in a surface card.
    @JvmStatic fun dialog(c: UiComposer, content: () -> Unit) = Nodes.emit(c, UiModifier("dialog")) {
        val card = Paddings.padding(Paddings.background(Paddings.padding(Sizes.FILL_MAX_WIDTH, 24f), Themes.colors(c).surfaceContainerLowest, RoundedCorners.shape(28f)), 24f)
        column(c, card, Alignments.START, content)
    }

    // The field's text lives in value; label is its composable label.
    @JvmStatic fun textField(c: UiComposer, value: MutableHolder, label: CacheContinuation) =
        Nodes.emit(c, Sizes.FILL_MAX_WIDTH.then(UiModifier("field", value))) { label.invoke(c, 0) }
}
