/*
 * Draws an image slot's content from the painter state collected out of its state flow. While
 * loading, it shows a padded, centred column with a spinner and a caption. On success, it launches
 * a remembered effect keyed on the data source and draws the image. On error, it launches a fetch
 * effect and shows an icon badge, two messages chosen by the offline flag, and a retry button. The
 * empty state emits only an empty group, and any other state goes to Errors.noWhenBranch and
 * returns null. The constructor's holders, callback, flag and retry state key the remembered
 * objects, so a change to one of them rebuilds only what depends on it.
 */
package app.core;
import kotlin.Unit;

public final class ImageLoadStateContent implements ComposeContentFunction {
    /**
     * Keys both the success effect and the error fetcher.
     */
    public final MutableHolder cacheKey;
    public final MutableHolder fetchKey;
    public final Action onRetry;
    /**
     * Picks the offline wording of the error title and hint.
     */
    public final boolean offline;
    /**
     * Wrapped into the retry button's click action.
     */
    public final RetryState retryAction;

    public ImageLoadStateContent(MutableHolder cacheKey, MutableHolder fetchKey, Action onRetry, boolean offline, RetryState retryAction) {
        this.cacheKey = cacheKey;
        this.fetchKey = fetchKey;
        this.onRetry = onRetry;
        this.offline = offline;
        this.retryAction = retryAction;
    }

    @Override
    public final Object invoke(Object state, Object composer, Object changed) {
        ImageSlotScope imageScope = (ImageSlotScope) state;
        UiComposer uiComposer = (UiComposer) composer;
        // The caller's boxed changed flags; bit 0 and bits 1–3 are read below.
        int intValue = ((Integer) changed).intValue();
        VerticalArrangement arrangement = Arrangements.CENTER;
        HorizontalAlignment alignment = Alignments.CENTER_HORIZONTALLY;
        // Clear bits 1–2 mean the scope's status is unknown, so it is compared: 4 if changed, 2 if
        // equal.
        if ((intValue & 6) == 0) {
            intValue |= uiComposer.changed(imageScope) ? 4 : 2;
        }
        // Skips the whole body when shouldExecute returns false; for example, 16|2 masked by 19 is
        // 18, which passes false as the second argument.
        if (!uiComposer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            uiComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        MutableHolder cacheKey = this.cacheKey;
        // Collected on each composition; the branches below follow the state's runtime type.
        PainterState value = (PainterState) Flows.collectAsState(imageScope.painter.stateFlow, uiComposer).getValue();
        if (value instanceof LoadingState) {
            uiComposer.startGroup(-1291969014);
            UiModifier padded = Paddings.padding(EmptyModifier.INSTANCE, 16.0F);
            LayoutPolicy policy = ColumnLayout.columnMeasurePolicy(arrangement, alignment, uiComposer, 54);
            // The composer's long key hash is folded to an int for the node.
            int keyHash = Long.hashCode(uiComposer.compoundKeyHash);
            CompositionLocalMap locals = uiComposer.currentCompositionLocalMap();
            UiModifier materialized = FileIo.modifierFor(uiComposer, padded);
            NodeFactory constructor = NodeConstants.nodeFactory;
            // A node is created when the composer is inserting and reused otherwise; then its
            // policy, locals, key hash and modifier are set in that order.
            uiComposer.startReusableNode();
            if (uiComposer.inserting) {
                uiComposer.createNode(constructor);
            } else {
                uiComposer.useNode();
            }
            NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, uiComposer);
            NodeUpdater.set(locals, NodeConstants.setLocalValues, uiComposer);
            NodeUpdater.set(keyHash, NodeConstants.setKeyHash, uiComposer);
            NodeUpdater.update(uiComposer, NodeConstants.keyHashUpdate);
            NodeUpdater.set(materialized, NodeConstants.setModifier, uiComposer);

            LocalKey paletteKey = Themes.paletteLocal;
            ProgressSpinner.show(null, ((Palette) uiComposer.consume(paletteKey)).indicatorColor,
                    ((Palette) uiComposer.consume(paletteKey)).indicatorTrackColor, 56.0F, 32.0F,
                    "Loading Kavithai image", uiComposer, 224256);
            
            Spacers.spacer(uiComposer, Sizing.height(EmptyModifier.INSTANCE, 12.0F));
            
            TextAppearance labelStyle = ((TypeScale) uiComposer.consume(TypeScales.typeScaleLocal)).labelStyle;
            Texts.text("Loading Kavithai...", null, ((Palette) uiComposer.consume(paletteKey)).mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    labelStyle, uiComposer, 6, 0, 131066);
            // end(true) closes the column node, and end(false) closes the state group opened
            // above.
            uiComposer.end(true);
            uiComposer.end(false);
        } else {
            if (value instanceof SuccessState) {
                uiComposer.startGroup(-1290734284);
                DataSource loadedImage = ((SuccessState) value).result.dataSource;
                // The effect is rebuilt when the cache key, fetch key, data source ordinal or
                // retry callback changes; comparing the ordinal as an int covers a change of
                // source.
                boolean keyChanged = uiComposer.changed(cacheKey);
                MutableHolder fetchKey = this.fetchKey;
                int ordinal = loadedImage.ordinal();
                boolean keysChanged = keyChanged | uiComposer.changed(fetchKey) | uiComposer.changedInt(ordinal);
                MutableHolder ownCacheKey = this.cacheKey;
                Action onRetry = this.onRetry;
                boolean anyChanged = keysChanged | uiComposer.changed(onRetry);
                SharedConstant emptyMarker = Sentinels.EMPTY;
                Object remembered = uiComposer.rememberedValue();
                // Created on the first pass or after any key change, then stored back so later
                // passes reuse it.
                if (anyChanged || remembered == emptyMarker) {
                    SuccessEffect effect = new SuccessEffect(loadedImage, onRetry, ownCacheKey, fetchKey, null);
                    uiComposer.updateRememberedValue(effect);
                    remembered = effect;
                }
                // Launched with the data source as its key.
                Effects.launchedEffect(loadedImage, (CacheContinuation) remembered, uiComposer);
                // intValue & 14 passes only the scope's changed bits 1–3 to the image.
                ImageContent.draw(imageScope, null, null, null, null, null, 0.0f, false, uiComposer, intValue & 14);
                uiComposer.end(false);
            } else {
                MutableHolder errorCacheKey = this.cacheKey;
                SharedConstant emptyMarker = Sentinels.EMPTY;
                if (value instanceof ErrorState) {
                    uiComposer.startGroup(-1290024694);
                    boolean keyChanged = uiComposer.changed(errorCacheKey);
                    Object remembered = uiComposer.rememberedValue();
                    // The fetcher depends only on the cache key, and its effect uses Unit as a key
                    // that never changes.
                    if (keyChanged || remembered == emptyMarker) {
                        ImageFetcher fetcher = new ImageFetcher(errorCacheKey, null, (byte) 1);
                        uiComposer.updateRememberedValue(fetcher);
                        remembered = fetcher;
                    }
                    Effects.launchedEffect(Unit.INSTANCE, (CacheContinuation) remembered, uiComposer);
                    
                    // The error column fills the width with padding 24, unlike the padding of 16
                    // on the loading column.
                    UiModifier padded = Paddings.padding(Sizes.FILL_MAX_WIDTH, 24.0F);
                    LayoutPolicy policy = ColumnLayout.columnMeasurePolicy(arrangement, alignment, uiComposer, 54);
                    int keyHash = Long.hashCode(uiComposer.compoundKeyHash);
                    CompositionLocalMap locals = uiComposer.currentCompositionLocalMap();
                    UiModifier materialized = FileIo.modifierFor(uiComposer, padded);
                    NodeFactory constructor = NodeConstants.nodeFactory;
                    uiComposer.startReusableNode();
                    if (uiComposer.inserting) {
                        uiComposer.createNode(constructor);
                    } else {
                        uiComposer.useNode();
                    }
                    NodeUpdater.set(policy, NodeConstants.setMeasurePolicy, uiComposer);
                    NodeUpdater.set(locals, NodeConstants.setLocalValues, uiComposer);
                    NodeUpdater.set(keyHash, NodeConstants.setKeyHash, uiComposer);
                    NodeUpdater.update(uiComposer, NodeConstants.keyHashUpdate);
                    NodeUpdater.set(materialized, NodeConstants.setModifier, uiComposer);

                    RoundedShape circleShape = CornerShapes.rounded(18.0f);
                    LocalKey paletteKey = Themes.paletteLocal;
                    // A badge of size 56 with 18-radius corners, filled with the palette's error
                    // badge colour, holds the error icon.
                    Surfaces.surface(Sizing.size(EmptyModifier.INSTANCE, 56.0F), circleShape, ((Palette) uiComposer.consume(paletteKey)).errorBadgeColor, 0L, 0.0F, 0.0F, null, Effects.errorIconContent,
                            uiComposer, 12582918, 120);
                    
                    // The gaps between badge, title, hint and button are 14, 6 and 16.
                    Spacers.spacer(uiComposer, Sizing.height(EmptyModifier.INSTANCE, 14.0F));
                    
                    boolean isOffline = this.offline;
                    // For example, offline true gives the not-cached title and the reconnect hint,
                    // while false gives the load-failure title and the retry hint.
                    String title = isOffline ? "Not cached for offline viewing" : "Couldn't load this image";
                    TextAppearance titleStyle = ((TypeScale) uiComposer.consume(TypeScales.typeScaleLocal)).titleStyle;
                    Texts.text(title, null, ((Palette) uiComposer.consume(paletteKey)).textColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                            titleStyle, uiComposer, 0, 0, 130042);
                            
                    Spacers.spacer(uiComposer, Sizing.height(EmptyModifier.INSTANCE, 6.0F));
                    
                    String hint = isOffline ? "It will load and cache automatically once your internet reconnects."
                            : "Check your connection or tap retry to reload.";
                    TextAppearance bodyStyle = ((TypeScale) uiComposer.consume(TypeScales.typeScaleLocal)).bodyStyle;
                    Texts.text(hint, null, ((Palette) uiComposer.consume(paletteKey)).mutedTextColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                            bodyStyle, uiComposer, 0, 0, 130042);
                            
                    Spacers.spacer(uiComposer, Sizing.height(EmptyModifier.INSTANCE, 16.0F));
                    
                    RetryState retryState = this.retryAction;
                    boolean retryChanged = uiComposer.changed(retryState);
                    Object rememberedClick = uiComposer.rememberedValue();
                    // The click action is rebuilt only when the retry state changes.
                    if (retryChanged || rememberedClick == emptyMarker) {
                        SwitchTask click = new SwitchTask(retryState, (byte) 15);
                        uiComposer.updateRememberedValue(click);
                        rememberedClick = click;
                    }
                    // The button has fully rounded corners and a border of width 1 in the accent
                    // colour.
                    Buttons.button((Action) rememberedClick, null, false, CornerShapes.fullyRounded, null, Helpers.borderStroke(1.0F, ((Palette) uiComposer.consume(paletteKey)).accentColor), null, Effects.retryButtonContent,
                            uiComposer, 805306368, 438);
                    
                    // Closes the error column node and then the state group.
                    uiComposer.end(true);
                    uiComposer.end(false);
                } else if (value instanceof EmptyState) {
                    // Emits an empty group, so this state still opens and closes one group.
                    uiComposer.startGroup(-180045274);
                    uiComposer.end(false);
                } else {
                    uiComposer.startGroup(-180223409);
                    uiComposer.end(false);
                    // Unknown states reach the missing-branch error after their group is closed;
                    // null is returned only if that call returns.
                    Errors.noWhenBranch();
                    return null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
