/*
 * Implements one two-argument callable whose behaviour is fixed at construction by a byte
 * selector, and invoke switches on that byte. Most selector values treat the arguments as a
 * composer and an int change mask, then emit a single icon or text label, often wrapped in a
 * freshly opened box or row node. Each hand-drawn icon is built once from path commands and stored
 * in a static field on another class, so every instance and every other reader of that field
 * shares the same built icon. The remaining values fold coroutine context elements, join element
 * strings, pass a flag through, or complete an update request with an error. Unmapped values go to
 * ResourceFns.invokeDefault.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.*;

/**
 * Shared two-argument lambda; {@link #kind} selects which icon, text or
 * context operation {@link #invoke} performs.
 */
public final class IconPreviewLambda implements CacheContinuation {
    /**
     * Selector read once per invoke call. Values 0 through 28 each have a case. Any other byte,
     * including negative ones, reaches the default branch.
     */
    public final byte kind;

    /**
     * Stores the selector and nothing else. An unmapped value is accepted here and only matters
     * once invoke falls through to its default branch.
     */
    public IconPreviewLambda(final byte kind) {
        this.kind = kind;
    }

    /**
     * Body of code 13. Casts the first argument to the composer and unboxes the second as the
     * change mask, then emits the settings glyph at 20 units square without opening a layout node.
     * A null or non-Integer second argument fails at the unboxing cast before anything is emitted.
     */
    private final Object drawTuneIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        // The mask's low bit, and whether its low two bits differ from 2, are handed to the
        // composer. For changed = 2 that is (0, false), for changed = 3 it is (1, true), and for
        // changed = 0 it is (0, true). When the composer answers false, only the else branch runs.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Shared cache read. A non-null value means some earlier call, here or in another
            // class using IconCache.tune, already built the glyph, and the whole construction
            // block is skipped.
            VectorIcon icon = IconCache.tune;
            if (icon == null) {
                // The builder gets the glyph's name and its 24 by 24 sizes. The remaining
                // arguments match every other non-mirrored icon in this class, so changing them
                // here alone would make this icon differ from its siblings.
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Tune", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                // Every command below is appended to path.nodes in call order. Order matters
                // because each relative command is measured from wherever the previous command
                // ended.
                final PathRecorder path = new PathRecorder((byte) 22);
                // First of five subpaths. Each moveTo starts a new shape and each close returns to
                // that moveTo point, so dropping a close would run one shape's outline into the
                // next.
                path.moveTo(3.0F, 18.0F);
                // Starting at (3, 18), this curve ends one unit right and one unit down at (4,
                // 19). The next two relative lines reach (9, 19) and then (9, 17), and the
                // absolute lineTo returns to (4, 17).
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(5.0F);
                path.verticalLineToRelative(-2.0F);
                path.lineTo(4.0F, 17.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.close();
                path.moveTo(3.0F, 6.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(9.0F);
                path.lineTo(13.0F, 5.0F);
                path.lineTo(4.0F, 5.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.close();
                // Third subpath: a vertical stub spanning x 11 to 13 and y 15 to 21, joined to a
                // horizontal bar that reaches x 21 between y 17 and 19.
                path.moveTo(13.0F, 20.0F);
                path.verticalLineToRelative(-1.0F);
                path.horizontalLineToRelative(7.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineToRelative(-7.0F);
                path.verticalLineToRelative(-1.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(4.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
                path.close();
                // Fourth subpath mirrors the third on the left side: a stub at x 7 to 9 spanning y
                // 9 to 15, with a bar reaching back to x 3 between y 11 and 13.
                path.moveTo(7.0F, 10.0F);
                path.verticalLineToRelative(1.0F);
                path.lineTo(4.0F, 11.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(3.0F);
                path.verticalLineToRelative(1.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
                path.verticalLineToRelative(-4.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                path.close();
                path.moveTo(21.0F, 12.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineToRelative(-9.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(9.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.close();
                path.moveTo(16.0F, 9.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.lineTo(17.0F, 7.0F);
                path.horizontalLineToRelative(3.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineToRelative(-3.0F);
                path.lineTo(17.0F, 4.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(4.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.close();
                // Adds all recorded nodes as one path painted with the black solid fill, so all
                // five subpaths share a single fill.
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                icon = builder.build();
                // Storing the built icon is what lets later calls skip construction. Without this
                // store, every execution of this branch would replay all the path commands.
                IconCache.tune = icon;
            }
            // Emits the glyph with a fixed description and a 20-unit square size on the empty
            // modifier. 0L is passed in the slot where themed callers pass a color read from the
            // theme.
            IconViews.icon(icon, "About & Settings", Sizes.size(EmptyModifier.INSTANCE, 20.0F), 0L, composer, 432, 8);
        } else {
            // Reached only when the composer declined execution. Nothing in the if-branch is
            // evaluated, so the static icon cache is neither read nor filled on this path.
            composer.skipToGroupEnd();
        }
        // Unit is returned whichever branch ran, because the callable's result type is Object.
        return Unit.INSTANCE;
    }

    /**
     * Body of code 15. Opens a box node, places a 32-unit error glyph inside it tinted with the
     * theme's primary text color, then closes the node. Gating by the change mask works the same
     * way as in code 13.
     */
    private final Object drawErrorIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Box measure policy built from the shared content alignment. The false flag is passed
            // the same way in every box this class opens.
            final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
            // Folds the composer's long compound key into an int using Long.hashCode, which XORs
            // the high and low 32 bits. For example, a key of 0x1_0000_0002 gives 1 ^ 2 = 3.
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            // Snapshot of the composition locals in effect at this point, stored on the node by
            // the second setter below.
            final LocalValues locals = composer.currentCompositionLocalMap();
            final UiModifier base = EmptyModifier.INSTANCE;
            // The empty base modifier is passed through FileIo.modifierFor together with the
            // composer, and the result is the value the node stores as its modifier.
            final UiModifier modifier = FileIo.modifierFor(composer, base);
            final NodeFactory factory = NodeConstants.nodeFactory;
            // Paired with the end(true) call below. Both sit in the same if-branch, so they run
            // together or not at all, and the icon emitted between them lands inside this node.
            composer.startReusableNode();
            // While the composer is inserting, a new node is made from the shared factory.
            // Otherwise the node already at this position is reused. The setters below run in both
            // cases.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Node updates follow a fixed order: measure policy, locals, key hash, a follow-up
            // update keyed on that hash, then the modifier. Every node-building branch in this
            // class repeats exactly this sequence.
            NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
            NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
            NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
            // Extra update step that takes only the composer and an update constant, with no value
            // of its own, and runs right after the key hash is set.
            NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
            NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
            // Cached on PreviewIcons, the same holder the fullscreen glyph of code 18 uses. A
            // non-null value skips the construction block.
            VectorIcon errorOutline = PreviewIcons.errorOutline;
            if (errorOutline == null) {
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.ErrorOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // Exclamation bar: a rounded vertical stroke from y 7 to 12 spanning x 11 to 13.
                path.moveTo(12.0F, 7.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.verticalLineToRelative(4.0F);
                path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                path.lineTo(11.0F, 8.0F);
                path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                path.close();
                // Outer ring traced by absolute and reflected cubic curves through (2, 12),
                // (11.99, 22) and (22, 12) and back to (11.99, 2), forming a circle of radius
                // about 10 around (12, 12).
                path.moveTo(11.99F, 2.0F);
                path.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                path.reflectiveCurveToRelative(4.47F, 10.0F, 9.99F, 10.0F);
                path.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                path.reflectiveCurveTo(17.52F, 2.0F, 11.99F, 2.0F);
                path.close();
                // Inner circle of radius 8 traced the other way round, from (12, 20) through (4,
                // 12), (12, 4) and (20, 12). With the outer ring running opposite, the result is a
                // band rather than a solid disc.
                path.moveTo(12.0F, 20.0F);
                path.curveToRelative(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
                path.reflectiveCurveToRelative(3.58F, -8.0F, 8.0F, -8.0F);
                path.reflectiveCurveToRelative(8.0F, 3.58F, 8.0F, 8.0F);
                path.reflectiveCurveToRelative(-3.58F, 8.0F, -8.0F, 8.0F);
                path.close();
                // Dot of the exclamation mark, a 2 by 2 square at x 11 to 13 and y 15 to 17, drawn
                // by four relative lines: left, up, right, down.
                path.moveTo(13.0F, 17.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                errorOutline = builder.build();
                PreviewIcons.errorOutline = errorOutline;
            }
            // Reads the current theme through the composer and takes its primary text color. The
            // cast assumes the theme local holds a ThemeColors value.
            final long primaryText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).primaryText;
            // The icon's size is derived from base, the plain empty modifier, not from the
            // modifier resolved for the enclosing node.
            IconViews.icon(errorOutline, "Error", Sizes.size(base, 32.0F), primaryText, composer, 432, 0);
            // Closes the node opened by startReusableNode, after its single child icon has been
            // emitted.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 16. Same box-node sequence as code 15, but the glyph comes from
     * ImageIcons.imageUnavailable() and is drawn at 28 units in the primary text color.
     */
    private final Object drawImageUnavailable(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues locals = composer.currentCompositionLocalMap();
            final UiModifier base = EmptyModifier.INSTANCE;
            final UiModifier modifier = FileIo.modifierFor(composer, base);
            final NodeFactory factory = NodeConstants.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
            NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
            NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
            NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
            NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
            // No null check here. The icon is requested on every execution, and any caching is up
            // to ImageIcons.imageUnavailable(), which code 0 also calls.
            final VectorIcon imageUnavailable = ImageIcons.imageUnavailable();
            final long primaryText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).primaryText;
            IconViews.icon(imageUnavailable, "Image unavailable", Sizes.size(base, 28.0F), primaryText, composer, 432, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 17. Emits a row node, padded through paddingSymmetric with 10 and 5 and
     * centered vertically. The row holds a 14-unit pin glyph, a 4-unit spacer and the bold word
     * Cached. Glyph and word both use the theme's cached text color.
     */
    private final Object drawCachedOfflineIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            final VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
            final UiModifier base = EmptyModifier.INSTANCE;
            // Padding is applied to the base modifier before modifierFor runs, so the row node's
            // stored modifier already includes it.
            final UiModifier paddingValues = Paddings.paddingSymmetric(base, 10.0F, 5.0F, 0);
            // The row policy takes the composer as an argument, unlike the box policy used by the
            // other node-building branches.
            final RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, alignment, composer, 48);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues locals = composer.currentCompositionLocalMap();
            final UiModifier modifier = FileIo.modifierFor(composer, paddingValues);
            final NodeFactory factory = NodeConstants.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(rowPolicy, NodeConstants.setMeasurePolicy, composer);
            NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
            NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
            NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
            NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
            // Cached on FileIo, the same class that supplies modifierFor. A non-null value skips
            // construction.
            VectorIcon cachedOfflineIcon = FileIo.cachedOfflineIcon;
            if (cachedOfflineIcon == null) {
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.OfflinePin", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // Outer disc of radius 10 around (12, 12). The two subpaths that follow, a rounded
                // bar between y 16 and 18 and a check mark, sit inside it.
                path.moveTo(12.0F, 2.0F);
                path.curveTo(6.5F, 2.0F, 2.0F, 6.5F, 2.0F, 12.0F);
                path.reflectiveCurveToRelative(4.5F, 10.0F, 10.0F, 10.0F);
                path.reflectiveCurveToRelative(10.0F, -4.5F, 10.0F, -10.0F);
                path.reflectiveCurveTo(17.5F, 2.0F, 12.0F, 2.0F);
                path.close();
                path.moveTo(16.0F, 18.0F);
                path.lineTo(8.0F, 18.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                path.horizontalLineToRelative(8.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                path.close();
                // Check mark starting at (9.59, 13.29). Relative lines of 1.2 and 4.6 form its
                // short and long arms, with small curves rounding each end.
                path.moveTo(9.59F, 13.29F);
                path.lineTo(7.7F, 11.4F);
                path.curveToRelative(-0.39F, -0.39F, -0.39F, -1.01F, 0.0F, -1.4F);
                path.curveToRelative(0.39F, -0.39F, 1.01F, -0.39F, 1.4F, 0.0F);
                path.lineToRelative(1.2F, 1.2F);
                path.lineToRelative(4.6F, -4.6F);
                path.curveToRelative(0.39F, -0.39F, 1.01F, -0.39F, 1.4F, 0.0F);
                path.curveToRelative(0.39F, 0.39F, 0.39F, 1.01F, 0.0F, 1.4F);
                path.lineToRelative(-5.29F, 5.29F);
                path.curveToRelative(-0.39F, 0.39F, -1.03F, 0.39F, -1.42F, 0.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                cachedOfflineIcon = builder.build();
                FileIo.cachedOfflineIcon = cachedOfflineIcon;
            }
            // The theme key is kept in a local because the theme is consumed twice: once for the
            // glyph's tint and again for the label's color.
            final LocalKey appTheme = AppThemeLocals.appTheme;
            final long cachedText = ((ThemeColors) composer.consume(appTheme)).cachedText;
            // A 14-unit glyph keeps the pin small enough to sit beside the label in the padded
            // row.
            IconViews.icon(cachedOfflineIcon, "Cached Offline", Sizes.size(base, 14.0F), cachedText, composer, 432, 0);
            // A 4-unit-wide spacer separates glyph and label. The three emits give the row its
            // children in the order glyph, spacer, label.
            Spacers.spacer(composer, Sizes.width(4.0F));
            // The label style comes from the strings local, read through the composer in the same
            // way as the theme.
            final TextAppearance pageInfo = ((AppStrings) composer.consume(StringLocals.strings)).pageInfo;
            final FontWeights bold = FontWeights.bold;
            // The only styling set beyond the style argument is the bold weight and the cached
            // color, which is re-read from the theme. The other slots hold zero or null.
            TextViews.text("Cached", null, ((ThemeColors) composer.consume(appTheme)).cachedText, 0L, bold, 0L, null, 0L, 0, false, 0, 0, pageInfo, composer, 1572870, 0, 131002);
            // Ends the row node after all three children.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 18. Emits the fullscreen glyph at 22 units with no layout node and 0L in the
     * color slot, using the same trailing integers as code 13.
     */
    private final Object drawFullscreenIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Shares the PreviewIcons holder with the error glyph of code 15, each in its own
            // field.
            VectorIcon fullscreen = PreviewIcons.fullscreen;
            if (fullscreen == null) {
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Fullscreen", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // Four separate corner brackets, in the order bottom-left, top-left, bottom-right,
                // top-right. Each is a rounded L shape about 4 units on a side.
                path.moveTo(6.0F, 14.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(3.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(3.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                path.lineTo(7.0F, 17.0F);
                path.verticalLineToRelative(-2.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.close();
                path.moveTo(6.0F, 10.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.lineTo(7.0F, 7.0F);
                path.horizontalLineToRelative(2.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                path.lineTo(6.0F, 5.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(3.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.close();
                path.moveTo(17.0F, 17.0F);
                path.horizontalLineToRelative(-2.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(3.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                path.verticalLineToRelative(-3.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                path.moveTo(14.0F, 6.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(2.0F);
                path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
                path.lineTo(19.0F, 6.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineToRelative(-3.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                fullscreen = builder.build();
                PreviewIcons.fullscreen = fullscreen;
            }
            // 22-unit square size on the empty modifier, one unit larger than the thinner settings
            // glyph in code 13.
            IconViews.icon(fullscreen, "Full screen preview", Sizes.size(EmptyModifier.INSTANCE, 22.0F), 0L, composer, 432, 8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 19. Emits the close cross with null for the size modifier, so its size is left
     * to IconViews.icon.
     */
    private final Object drawCloseIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The close glyph is cached on ResourceFns, the class that also handles unmapped
            // selector values.
            VectorIcon closeIcon = ResourceFns.closeIcon;
            if (closeIcon == null) {
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // The whole cross is one closed subpath. It walks the outline of both diagonal
                // bars, cutting in to (12, 10.59), (10.59, 12), (12, 13.41) and (13.41, 12)
                // between the arms, with curves rounding each arm end.
                path.moveTo(18.3F, 5.71F);
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.lineTo(12.0F, 10.59F);
                path.lineTo(7.11F, 5.7F);
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.lineTo(10.59F, 12.0F);
                path.lineTo(5.7F, 16.89F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.lineTo(12.0F, 13.41F);
                path.lineToRelative(4.89F, 4.89F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                path.lineTo(13.41F, 12.0F);
                path.lineToRelative(4.89F, -4.89F);
                path.curveToRelative(0.38F, -0.38F, 0.38F, -1.02F, 0.0F, -1.4F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                closeIcon = builder.build();
                ResourceFns.closeIcon = closeIcon;
            }
            // Passes null for the modifier and a different pair of trailing integers from the
            // sized icon calls. The same pairing appears in codes 5, 14, 20 and 21.
            IconViews.icon(closeIcon, "Close preview", null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 20. Emits the first-page glyph unsized and untinted, caching it on NavIcons
     * next to the scroll-up glyph of code 14.
     */
    private final Object drawFirstPageIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            VectorIcon firstPage = NavIcons.firstPage;
            if (firstPage == null) {
                final VectorIconBuilder builder = new VectorIconBuilder("Rounded.FirstPage", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // Left-pointing chevron whose open ends sit near x 17.7, traced as one rounded
                // outline. It is followed by a separate vertical bar.
                path.moveTo(17.7F, 15.89F);
                path.lineTo(13.82F, 12.0F);
                path.lineToRelative(3.89F, -3.89F);
                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.lineToRelative(-4.59F, 4.59F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.lineToRelative(4.59F, 4.59F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.curveToRelative(0.38F, -0.38F, 0.38F, -1.02F, -0.01F, -1.4F);
                path.close();
                // Bar from (7, 6) spanning x 6 to 8 and y 6 to 18, with half-unit-radius curves
                // rounding its ends.
                path.moveTo(7.0F, 6.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.verticalLineToRelative(10.0F);
                path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                // Absolute vertical line: the preceding curves ended at (6, 17), so this edge
                // climbs the bar's left side back to y 7.
                path.verticalLineTo(7.0F);
                path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                firstPage = builder.build();
                NavIcons.firstPage = firstPage;
            }
            IconViews.icon(firstPage, "First Page", null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 21. Same structure as code 20, but the glyph is cached on Flows and the builder
     * is told to mirror.
     */
    private final Object drawLastPageIcon(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            VectorIcon lastPage = Flows.lastPage;
            if (lastPage == null) {
                // Besides the back arrow in code 5, this is the only builder call here that passes
                // true in the boolean slot. Every other argument matches the other icons.
                final VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Rounded.LastPage", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                final int fillType = PathDefaults.fillType;
                final SolidFill fill = new SolidFill(ColorValues.black);
                final PathRecorder path = new PathRecorder((byte) 22);
                // Mirror of the first-page shape: the chevron now points right with its open ends
                // near x 6.3, and the bar sits at x 16 to 18.
                path.moveTo(6.29F, 8.11F);
                path.lineTo(10.18F, 12.0F);
                path.lineToRelative(-3.89F, 3.89F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.lineToRelative(4.59F, -4.59F);
                path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                path.lineTo(7.7F, 6.7F);
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.curveToRelative(-0.38F, 0.39F, -0.38F, 1.03F, 0.0F, 1.41F);
                path.close();
                path.moveTo(17.0F, 6.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.verticalLineToRelative(10.0F);
                path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                path.verticalLineTo(7.0F);
                path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                lastPage = builder.build();
                Flows.lastPage = lastPage;
            }
            IconViews.icon(lastPage, "Last Page", null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 22. Emits the Jump to Page label in the about style from the strings local,
     * with no explicit color. It has the same shape as code 4, which differs only in its text.
     */
    private final Object drawJumpToPage(final Object composerArg, final Object changedArg) {
        final UiComposer composer = (UiComposer) composerArg;
        final int changed = (Integer) changedArg;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            TextViews.text("Jump to Page", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((AppStrings) composer.consume(StringLocals.strings)).aboutStyle, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of code 24, a fold step that adds one coroutine context element to an accumulated
     * context while keeping any continuation interceptor last. Trace with acc = name + interceptor
     * and element = job: removing job's key leaves acc unchanged, the interceptor is found,
     * removing it leaves name, so the result is Combined(Combined(name, job), interceptor).
     */
    private final Object mergeContext(final Object accArg, final Object elementArg) {
        final CoroutineContext acc = (CoroutineContext) accArg;
        final CoroutineContext.Element element = (CoroutineContext.Element) elementArg;
        // Removing the element's key first makes a new element replace an earlier one with the
        // same key instead of appearing twice. For acc = name(a) and element = name(b), the
        // remainder is empty.
        final CoroutineContext minusKey = acc.minusKey(element.getKey());
        final EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Identity check against the empty singleton. When nothing else remains, the element alone
        // is the result, as with name(b) above.
        if (minusKey == empty) {
            return element;
        }
        final ContinuationInterceptor.Key continuationInterceptor = ContinuationInterceptor.Key;
        final ContinuationInterceptor interceptor = minusKey.get(continuationInterceptor);
        // No interceptor remains, so the element is appended after the remainder and ordering
        // needs no further work.
        if (interceptor == null) {
            return new CombinedContext(minusKey, element);
        }
        // The interceptor is pulled out so it can be re-added as the outermost entry, whatever
        // position it held before.
        final CoroutineContext minusKey2 = minusKey.minusKey(continuationInterceptor);
        if (minusKey2 == empty) {
            // The remainder held only the interceptor. For example, acc = interceptor and element
            // = job gives Combined(job, interceptor).
            return new CombinedContext(element, interceptor);
        }
        // General case: the other elements come first, then the new element, then the interceptor
        // wrapped around both.
        return new CombinedContext(new CombinedContext(minusKey2, element), interceptor);
    }

    /**
     * Body of code 25. Adds the element with the context's own plus, which in the coroutine
     * library applies the same key replacement and interceptor ordering that mergeContext spells
     * out step by step.
     */
    private final Object combineWithElement(final Object accArg, final Object elementArg) {
        return ((CoroutineContext) accArg).plus((CoroutineContext.Element) elementArg);
    }

    /**
     * Body of code 26, with the same result as code 25: the plus of the accumulator and the
     * element, reached under a separate selector value.
     */
    private final Object combineWithElementCopy(final Object accArg, final Object elementArg) {
        return ((CoroutineContext) accArg).plus((CoroutineContext.Element) elementArg);
    }

    /**
     * Body of code 27. Ignores the element and returns the incoming flag, reboxed. A null flag
     * throws on unboxing and a non-Boolean throws ClassCastException. The element is never cast,
     * so its type goes unchecked.
     */
    private final Object passThroughFlag(final Object flagArg, final Object elementArg) {
        final boolean flag = (Boolean) flagArg;
        return flag;
    }

    /**
     * Body of code 28. Completes a pending update request's acknowledgement with a failure result
     * and returns Unit. The request must be an UpdateMessage, and the error may be null.
     */
    private final Object cancelUpdateData(final Object requestArg, final Object errorArg) {
        final UpdateMessage request = (UpdateMessage) requestArg;
        final Throwable error = (Throwable) errorArg;
        final CompletableResult scope = request.getAck();
        // A null error is replaced by a fresh CancellationException carrying a fixed message. Any
        // non-null error is used as given, so its type and message reach whoever waits on the ack.
        final Throwable cause = error == null
                ? new CancellationException("DataStore scope was cancelled before updateData could complete") : error;
        // The ack receives the cause wrapped in CompletedWithError with false as the second
        // argument. What a second completion of the same ack does is up to CompletableResult.
        scope.complete(new CompletedWithError(cause, false));
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on the selector. Codes 0 to 12, 14 and 23 run inline. Codes 13, 15 to 22 and 24
     * to 28 delegate to the private helpers above. Everything else is forwarded to
     * ResourceFns.invokeDefault with both arguments unchanged.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        final byte kind = this.kind;
        // Empty modifier shared as the base for most sizes and paddings in the inline cases. Case
        // 0 pads the full-width modifier instead.
        final UiModifier base = EmptyModifier.INSTANCE;
        // Single Unit value returned by every UI case once it has emitted or skipped.
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Code 0: an offline banner row with the image-unavailable glyph, a spacer and an
            // explanatory message, all in the theme's offline text color.
            case 0: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Padding is layered on the full-width modifier, so the banner spans its
                    // parent's width. The padding is 16 and 10 through paddingSymmetric.
                    final UiModifier paddingValues = Paddings.paddingSymmetric(Sizes.FILL_MAX_WIDTH, 16.0F, 10.0F, 0);
                    final VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    final RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, alignment, composer, 48);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues locals = composer.currentCompositionLocalMap();
                    final UiModifier modifier = FileIo.modifierFor(composer, paddingValues);
                    final NodeFactory factory = NodeConstants.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(rowPolicy, NodeConstants.setMeasurePolicy, composer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
                    NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
                    // The same glyph source as code 16, shown here at 20 units with the offline
                    // color instead of 28 units with the primary text color.
                    final VectorIcon icon = ImageIcons.imageUnavailable();
                    // The theme key is held in a local because the offline color is read twice:
                    // once for the glyph and once for the message.
                    final LocalKey appTheme = AppThemeLocals.appTheme;
                    final long offlineText = ((ThemeColors) composer.consume(appTheme)).offlineText;
                    IconViews.icon(icon, "Offline Mode", Sizes.size(base, 20.0F), offlineText, composer, 432, 0);
                    // Spacer 10 units wide between glyph and message, wider than the 4-unit gap in
                    // code 17.
                    Spacers.spacer(composer, Sizes.width(10.0F));
                    final TextAppearance offlineStyle = ((AppStrings) composer.consume(StringLocals.strings)).offlineStyle;
                    // Message in the offline style from the strings local. Its only explicit
                    // styling is the offline color.
                    TextViews.text("Offline Mode \u2014 Showing cached images. Uncached images will auto-cache when online.",
                            null, ((ThemeColors) composer.consume(appTheme)).offlineText, 0L, null, 0L, null, 0L, 0, false, 0, 0, offlineStyle, composer, 6, 0, 131066);
                    // Closes the banner row after glyph, spacer and message.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 1, a fold step for rendering a context as text. An empty accumulator yields the
            // element's own string. Otherwise ", " and the element are appended. Folding A then B
            // gives "A" and then "A, B". A null accumulator fails at length().
            case 1: {
                final String joined = (String) first;
                final CoroutineContext.Element element = (CoroutineContext.Element) second;
                return joined.length() == 0 ? element.toString() : new StringBuilder(joined).append(", ").append(element).toString();
            }
            // Code 2: the About & Settings label in the about style and the theme's about color,
            // with no enclosing node.
            case 2: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final TextAppearance aboutStyle = ((AppStrings) composer.consume(StringLocals.strings)).aboutStyle;
                    TextViews.text("About & Settings", null, ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).aboutText, 0L, null, 0L, null, 0L, 0, false, 0, 0, aboutStyle,
                            composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 3: a 28-unit warning glyph tinted with the theme's warning color, cached on
            // Spacers next to the security glyph of code 9.
            case 3: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    VectorIcon warningIcon = Spacers.warningAmber;
                    if (warningIcon == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.WarningAmber", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Inner triangle with corners at (12, 5.99), (19.53, 19) and (4.47, 19).
                        // It is returned to its start by an explicit lineTo rather than close
                        // before the next moveTo begins.
                        path.moveTo(12.0F, 5.99F);
                        path.lineTo(19.53F, 19.0F);
                        path.lineTo(4.47F, 19.0F);
                        path.lineTo(12.0F, 5.99F);
                        // Outer triangle with rounded corners. The two outlines together produce
                        // the hollow triangle shape.
                        path.moveTo(2.74F, 18.0F);
                        path.curveToRelative(-0.77F, 1.33F, 0.19F, 3.0F, 1.73F, 3.0F);
                        path.horizontalLineToRelative(15.06F);
                        path.curveToRelative(1.54F, 0.0F, 2.5F, -1.67F, 1.73F, -3.0F);
                        path.lineTo(13.73F, 4.99F);
                        path.curveToRelative(-0.77F, -1.33F, -2.69F, -1.33F, -3.46F, 0.0F);
                        path.lineTo(2.74F, 18.0F);
                        path.close();
                        // Exclamation stroke between y 10 and 14 and dot square at y 16 to 18,
                        // both at x 11 to 13.
                        path.moveTo(11.0F, 11.0F);
                        path.verticalLineToRelative(2.0F);
                        path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                        path.close();
                        path.moveTo(11.0F, 16.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        warningIcon = builder.build();
                        Spacers.warningAmber = warningIcon;
                    }
                    final long warningText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).warningText;
                    // Passes null as the description, so this glyph is emitted with no text
                    // attached.
                    IconViews.icon(warningIcon, null, Sizes.size(base, 28.0F), warningText, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 4: the Clear Cached Images? label in the about style with no explicit color.
            case 4: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextViews.text("Clear Cached Images?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((AppStrings) composer.consume(StringLocals.strings)).aboutStyle, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 5: the back arrow, built with the mirroring flag set and emitted unsized and
            // untinted like codes 19 to 21.
            case 5: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    VectorIcon arrowBack = IoUtils.arrowBack;
                    if (arrowBack == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Rounded.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true,
                                96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Arrow outline: a shaft from x 19 back to 7.83 between y 11 and 13, with
                        // two diagonal heads meeting near x 4 and rounded at their outer tips.
                        path.moveTo(19.0F, 11.0F);
                        path.horizontalLineTo(7.83F);
                        path.lineToRelative(4.88F, -4.88F);
                        path.curveToRelative(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.42F);
                        path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.lineToRelative(-6.59F, 6.59F);
                        path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.lineToRelative(6.59F, 6.59F);
                        path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        path.lineTo(7.83F, 13.0F);
                        path.horizontalLineTo(19.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        arrowBack = builder.build();
                        IoUtils.arrowBack = arrowBack;
                    }
                    IconViews.icon(arrowBack, "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 6: a bold version label in the offline color. Its padding goes on the text's
            // own modifier, since no node is opened here.
            case 6: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final TextAppearance versionStyle = ((AppStrings) composer.consume(StringLocals.strings)).versionStyle;
                    final FontWeights bold = FontWeights.bold;
                    final long offlineText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).offlineText;
                    // The padding of 10 and 4 is built on the empty modifier and passed directly
                    // as the text's modifier argument.
                    TextViews.text("v1.2.2", Paddings.paddingSymmetric(base, 10.0F, 4.0F, 0), offlineText, 0L, bold, 0L, null, 0L, 0, false, 0, 0, versionStyle, composer, 1572912,
                            0, 131000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 7: a box node holding a 24-unit palette glyph in the theme's theme-text color.
            // Code 10's sparkle glyph also uses this color.
            case 7: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues locals = composer.currentCompositionLocalMap();
                    final UiModifier modifier = FileIo.modifierFor(composer, base);
                    final NodeFactory factory = NodeConstants.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
                    NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
                    VectorIcon palette = PaletteIcons.palette;
                    if (palette == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Palette", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Outer blob with a notch at the lower right, followed by four dots of
                        // radius 1.5 centered at (17.5, 11.5), (14.5, 7.5), (6.5, 11.5) and (9.5,
                        // 7.5).
                        path.moveTo(12.0F, 2.0F);
                        path.curveTo(6.49F, 2.0F, 2.0F, 6.49F, 2.0F, 12.0F);
                        path.reflectiveCurveToRelative(4.49F, 10.0F, 10.0F, 10.0F);
                        path.curveToRelative(1.38F, 0.0F, 2.5F, -1.12F, 2.5F, -2.5F);
                        path.curveToRelative(0.0F, -0.61F, -0.23F, -1.2F, -0.64F, -1.67F);
                        path.curveToRelative(-0.08F, -0.1F, -0.13F, -0.21F, -0.13F, -0.33F);
                        path.curveToRelative(0.0F, -0.28F, 0.22F, -0.5F, 0.5F, -0.5F);
                        path.horizontalLineTo(16.0F);
                        path.curveToRelative(3.31F, 0.0F, 6.0F, -2.69F, 6.0F, -6.0F);
                        path.curveTo(22.0F, 6.04F, 17.51F, 2.0F, 12.0F, 2.0F);
                        path.close();
                        path.moveTo(17.5F, 13.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.curveToRelative(0.0F, -0.83F, 0.67F, -1.5F, 1.5F, -1.5F);
                        path.reflectiveCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                        path.curveTo(19.0F, 12.33F, 18.33F, 13.0F, 17.5F, 13.0F);
                        path.close();
                        path.moveTo(14.5F, 9.0F);
                        path.curveTo(13.67F, 9.0F, 13.0F, 8.33F, 13.0F, 7.5F);
                        path.curveTo(13.0F, 6.67F, 13.67F, 6.0F, 14.5F, 6.0F);
                        path.reflectiveCurveTo(16.0F, 6.67F, 16.0F, 7.5F);
                        path.curveTo(16.0F, 8.33F, 15.33F, 9.0F, 14.5F, 9.0F);
                        path.close();
                        path.moveTo(5.0F, 11.5F);
                        path.curveTo(5.0F, 10.67F, 5.67F, 10.0F, 6.5F, 10.0F);
                        path.reflectiveCurveTo(8.0F, 10.67F, 8.0F, 11.5F);
                        path.curveTo(8.0F, 12.33F, 7.33F, 13.0F, 6.5F, 13.0F);
                        path.reflectiveCurveTo(5.0F, 12.33F, 5.0F, 11.5F);
                        path.close();
                        path.moveTo(11.0F, 7.5F);
                        path.curveTo(11.0F, 8.33F, 10.33F, 9.0F, 9.5F, 9.0F);
                        path.reflectiveCurveTo(8.0F, 8.33F, 8.0F, 7.5F);
                        path.curveTo(8.0F, 6.67F, 8.67F, 6.0F, 9.5F, 6.0F);
                        path.reflectiveCurveTo(11.0F, 6.67F, 11.0F, 7.5F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        palette = builder.build();
                        PaletteIcons.palette = palette;
                    }
                    final long themeText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).themeText;
                    IconViews.icon(palette, "Theme Appearance", Sizes.size(base, 24.0F), themeText, composer, 432, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 8: a box node holding a 24-unit storage glyph in the cached color, the same
            // color code 17 uses for its pin and label.
            case 8: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues locals = composer.currentCompositionLocalMap();
                    final UiModifier modifier = FileIo.modifierFor(composer, base);
                    final NodeFactory factory = NodeConstants.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
                    NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
                    VectorIcon storage = StorageIcons.storage;
                    if (storage == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Storage", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Three rounded bars spanning x 2 to 22, at y 16 to 20, 4 to 8 and 10 to
                        // 14. Each bar is paired with a small 2 by 2 square at x 4 to 6.
                        path.moveTo(4.0F, 20.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        path.lineTo(4.0F, 16.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        path.close();
                        path.moveTo(4.0F, 17.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.lineTo(4.0F, 19.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.close();
                        path.moveTo(2.0F, 6.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        path.lineTo(4.0F, 4.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.close();
                        path.moveTo(6.0F, 7.0F);
                        path.lineTo(4.0F, 7.0F);
                        path.lineTo(4.0F, 5.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.close();
                        path.moveTo(4.0F, 14.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        path.lineTo(4.0F, 10.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        path.close();
                        path.moveTo(4.0F, 11.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.lineTo(4.0F, 13.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        storage = builder.build();
                        StorageIcons.storage = storage;
                    }
                    final long cachedText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).cachedText;
                    IconViews.icon(storage, "Cache Storage", Sizes.size(base, 24.0F), cachedText, composer, 432, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 9: a box node holding a 24-unit shield glyph in the offline color, cached on
            // Spacers.
            case 9: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues locals = composer.currentCompositionLocalMap();
                    final UiModifier modifier = FileIo.modifierFor(composer, base);
                    final NodeFactory factory = NodeConstants.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
                    NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
                    VectorIcon securityIcon = Spacers.security;
                    if (securityIcon == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.Security", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Shield outline from the top point near (12, 1.36) down to (12, 23).
                        // Straight sides fall to y 11 and curves lead into the bottom point.
                        path.moveTo(11.19F, 1.36F);
                        path.lineToRelative(-7.0F, 3.11F);
                        path.curveTo(3.47F, 4.79F, 3.0F, 5.51F, 3.0F, 6.3F);
                        path.verticalLineTo(11.0F);
                        path.curveToRelative(0.0F, 5.55F, 3.84F, 10.74F, 9.0F, 12.0F);
                        path.curveToRelative(5.16F, -1.26F, 9.0F, -6.45F, 9.0F, -12.0F);
                        path.verticalLineTo(6.3F);
                        path.curveToRelative(0.0F, -0.79F, -0.47F, -1.51F, -1.19F, -1.83F);
                        path.lineToRelative(-7.0F, -3.11F);
                        path.curveToRelative(-0.51F, -0.23F, -1.11F, -0.23F, -1.62F, 0.0F);
                        path.close();
                        // Inner half-fill: the right lower quarter and the left upper quarter,
                        // meeting at (12, 12) and split by the vertical through x 12.
                        path.moveTo(12.0F, 11.99F);
                        path.horizontalLineToRelative(7.0F);
                        path.curveToRelative(-0.53F, 4.12F, -3.28F, 7.79F, -7.0F, 8.94F);
                        path.verticalLineTo(12.0F);
                        path.horizontalLineTo(5.0F);
                        path.verticalLineTo(6.3F);
                        path.lineToRelative(7.0F, -3.11F);
                        path.verticalLineToRelative(8.8F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        securityIcon = builder.build();
                        Spacers.security = securityIcon;
                    }
                    final long offlineText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).offlineText;
                    IconViews.icon(securityIcon, "Storage & Privacy", Sizes.size(base, 24.0F), offlineText, composer, 432, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 10: a box node holding a 22-unit sparkle glyph with no description, tinted with
            // the theme-text color.
            case 10: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final LayoutPolicy policy = BoxLayouts.boxPolicy(Keys.contentAlignment, false);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues locals = composer.currentCompositionLocalMap();
                    final UiModifier modifier = FileIo.modifierFor(composer, base);
                    final NodeFactory factory = NodeConstants.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, composer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, composer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, composer);
                    NodeUpdater.update(composer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(modifier, NodeConstants.setModifier, composer);
                    VectorIcon autoAwesome = ImageIcons.autoAwesome;
                    if (autoAwesome == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.AutoAwesome", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // Three sparkles: a small one around (19, 5), a large one around (9, 12)
                        // and a small one around (19, 19). Each is built from straight diagonal
                        // edges with curves rounding the points.
                        path.moveTo(19.46F, 8.0F);
                        path.lineToRelative(0.79F, -1.75F);
                        path.lineTo(22.0F, 5.46F);
                        path.curveToRelative(0.39F, -0.18F, 0.39F, -0.73F, 0.0F, -0.91F);
                        path.lineToRelative(-1.75F, -0.79F);
                        path.lineTo(19.46F, 2.0F);
                        path.curveToRelative(-0.18F, -0.39F, -0.73F, -0.39F, -0.91F, 0.0F);
                        path.lineToRelative(-0.79F, 1.75F);
                        path.lineTo(16.0F, 4.54F);
                        path.curveToRelative(-0.39F, 0.18F, -0.39F, 0.73F, 0.0F, 0.91F);
                        path.lineToRelative(1.75F, 0.79F);
                        path.lineTo(18.54F, 8.0F);
                        path.curveTo(18.72F, 8.39F, 19.28F, 8.39F, 19.46F, 8.0F);
                        path.close();
                        path.moveTo(11.5F, 9.5F);
                        path.lineTo(9.91F, 6.0F);
                        path.curveTo(9.56F, 5.22F, 8.44F, 5.22F, 8.09F, 6.0F);
                        path.lineTo(6.5F, 9.5F);
                        path.lineTo(3.0F, 11.09F);
                        path.curveToRelative(-0.78F, 0.36F, -0.78F, 1.47F, 0.0F, 1.82F);
                        path.lineToRelative(3.5F, 1.59F);
                        path.lineTo(8.09F, 18.0F);
                        path.curveToRelative(0.36F, 0.78F, 1.47F, 0.78F, 1.82F, 0.0F);
                        path.lineToRelative(1.59F, -3.5F);
                        path.lineToRelative(3.5F, -1.59F);
                        path.curveToRelative(0.78F, -0.36F, 0.78F, -1.47F, 0.0F, -1.82F);
                        path.lineTo(11.5F, 9.5F);
                        path.close();
                        path.moveTo(18.54F, 16.0F);
                        path.lineToRelative(-0.79F, 1.75F);
                        path.lineTo(16.0F, 18.54F);
                        path.curveToRelative(-0.39F, 0.18F, -0.39F, 0.73F, 0.0F, 0.91F);
                        path.lineToRelative(1.75F, 0.79F);
                        path.lineTo(18.54F, 22.0F);
                        path.curveToRelative(0.18F, 0.39F, 0.73F, 0.39F, 0.91F, 0.0F);
                        path.lineToRelative(0.79F, -1.75F);
                        path.lineTo(22.0F, 19.46F);
                        path.curveToRelative(0.39F, -0.18F, 0.39F, -0.73F, 0.0F, -0.91F);
                        path.lineToRelative(-1.75F, -0.79F);
                        path.lineTo(19.46F, 16.0F);
                        path.curveTo(19.28F, 15.61F, 18.72F, 15.61F, 18.54F, 16.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        autoAwesome = builder.build();
                        ImageIcons.autoAwesome = autoAwesome;
                    }
                    final long themeText = ((ThemeColors) composer.consume(AppThemeLocals.appTheme)).themeText;
                    IconViews.icon(autoAwesome, null, Sizes.size(base, 22.0F), themeText, composer, 432, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 11: the shuffle glyph comes from IconCache.shuffle(), so any caching lives
            // there. It is drawn at 20 units with the same trailing integers as code 13.
            case 11: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconViews.icon(IconCache.shuffle(), "Shuffle Order", Sizes.size(base, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 12: same shape as code 11, with IconCache.refresh() supplying the glyph.
            case 12: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconViews.icon(IconCache.refresh(), "Refresh Page", Sizes.size(base, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Code 13 shares its cache holder, IconCache, with codes 11 and 12.
            case 13:
                return drawTuneIcon(first, second);
            // Code 14: an upward chevron, cached on NavIcons and emitted unsized and untinted.
            case 14: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    VectorIcon scrollUp = NavIcons.scrollUp;
                    if (scrollUp == null) {
                        final VectorIconBuilder builder = new VectorIconBuilder("Rounded.KeyboardArrowUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        final int fillType = PathDefaults.fillType;
                        final SolidFill fill = new SolidFill(ColorValues.black);
                        final PathRecorder path = new PathRecorder((byte) 22);
                        // The chevron's inner tip sits at (12, 10.83) and its outer tip near (12,
                        // 8.71), with rounded ends near x 6.7 and 17.3.
                        path.moveTo(8.12F, 14.71F);
                        path.lineTo(12.0F, 10.83F);
                        path.lineToRelative(3.88F, 3.88F);
                        path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        path.lineTo(12.7F, 8.71F);
                        path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.lineTo(6.7F, 13.3F);
                        path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.curveToRelative(0.39F, 0.38F, 1.03F, 0.39F, 1.42F, 0.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        scrollUp = builder.build();
                        NavIcons.scrollUp = scrollUp;
                    }
                    IconViews.icon(scrollUp, "Scroll to top", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Each of codes 15 to 22 hands off to one private helper. The helpers do their own
            // argument casts, so a wrong type fails inside them rather than here.
            case 15:
                return drawErrorIcon(first, second);
            case 16:
                return drawImageUnavailable(first, second);
            case 17:
                return drawCachedOfflineIcon(first, second);
            case 18:
                return drawFullscreenIcon(first, second);
            case 19:
                return drawCloseIcon(first, second);
            case 20:
                return drawFirstPageIcon(first, second);
            case 21:
                return drawLastPageIcon(first, second);
            case 22:
                return drawJumpToPage(first, second);
            // Code 23: the Page Number label. Unlike the other labels, it passes null for the
            // style and consumes no local, and its final integer argument also differs.
            case 23: {
                final UiComposer composer = (UiComposer) first;
                final int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextViews.text("Page Number", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Codes 24 to 28 are the non-UI branches: context merge, two plus-based folds, the
            // flag pass-through and the update cancellation.
            case 24:
                return mergeContext(first, second);
            case 25:
                return combineWithElement(first, second);
            case 26:
                return combineWithElementCopy(first, second);
            case 27:
                return passThroughFlag(first, second);
            case 28:
                return cancelUpdateData(first, second);
            // Any selector without a case, including negative bytes and values above 28, is
            // forwarded with both arguments untouched.
            default:
                return ResourceFns.invokeDefault(first, second);
        }
    }
}
