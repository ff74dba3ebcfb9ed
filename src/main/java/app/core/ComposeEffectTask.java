/*
 * Packs a kind byte and four captured arguments into a content function whose invoke runs one of
 * five composable bodies. Kind 0 sets up a subcompose layout with optional prefetching. Kind 1
 * decorates a label that must not be blank. Kind 2 lays out two or three icon buttons from page
 * state. Kind 3 pushes scope constraints to a sizer before drawing image content. Any other kind
 * returns a modifier that draws a cursor only when focus, selection and colour allow. Each body
 * rebuilds a remembered value only when it is missing or one of its inputs changed.
 */
package app.core;

import android.view.View;

import com.santhoshveer.kavithaiimages.R;

import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

public final class ComposeEffectTask implements ComposeContentFunction {
    
    /**
     * Picks the invoke branch: 0 to 3 select their own cases, and every other value reaches the
     * cursor branch.
     */
    public final byte kind;
    
    /**
     * The four captured inputs, whose types depend on kind; each branch casts them, so arguments
     * that don't match the kind fail with ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    
    public ComposeEffectTask(CacheContinuation label, LabelHost host, ComposeContentFunction content, Action onClick) {
        this.kind = 1;
        this.arg0 = label;
        this.arg1 = host;
        this.arg2 = content;
        this.arg3 = onClick;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // OR-ed into the changed bits when the scope compares equal; 4 is used when it changed.
        int notChangedFlag = 2;
        // Base for the button sizes in kind 2, and the value the cursor branch returns when it
        // draws nothing.
        UiModifier modifier = EmptyModifier.INSTANCE;
        PrefetchRunner foundScheduler = null;
        SharedConstant empty = Sentinels.EMPTY;
        switch (this.kind) {
            case 0: {
                PrefetchTracker tracker = (PrefetchTracker) this.arg0;
                UiModifier baseModifier = (UiModifier) this.arg1;
                LayoutContent content = (LayoutContent) this.arg2;
                MutableHolder selectedItemKey = (MutableHolder) this.arg3;
                StateRegistry registry = (StateRegistry) first;
                UiComposer c = (UiComposer) second;
                // Created only when nothing is remembered, so later changes to registry or
                // selectedItemKey don't replace the factory.
                Object it = c.rememberedValue();
                if (it == empty) {
                    it = new ItemFactory(registry, new StateLambda(selectedItemKey, (byte) 11));
                    c.updateRememberedValue(it);
                }
                ItemFactory factory = (ItemFactory) it;
                Object layoutState = c.rememberedValue();
                // Same rule: built once around the remembered factory and then reused.
                if (layoutState == empty) {
                    layoutState = new SlotLayoutState(new ReusePolicy(factory));
                    c.updateRememberedValue(layoutState);
                }
                SlotLayoutState slotState = (SlotLayoutState) layoutState;
                // Prefetch wiring runs only with a tracker; without one, an empty group is opened
                // and closed in its place.
                if (tracker != null) {
                    c.startGroup(1743490539);
                    c.startGroup(887527095);
                    // A global default scheduler wins; otherwise one is found on the host view's
                    // tag, or created and tagged onto it, so later lookups on that view return the
                    // same instance.
                    PrefetchRunner scheduler = Schedulers.defaultScheduler;
                    if (scheduler != null) {
                        c.startGroup(1345554384);
                    } else {
                        c.startGroup(1345603457);
                        View view = (View) c.consume(AndroidLocals.localView);
                        boolean viewChanged = c.changed(view);
                        Object cached = c.rememberedValue();
                        // Resolved again only when the view changes or nothing is remembered.
                        if (viewChanged || cached == empty) {
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            if (tag instanceof PrefetchRunner) {
                                foundScheduler = (PrefetchRunner) tag;
                            }
                            if (foundScheduler == null) {
                                cached = new ViewScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, cached);
                            } else {
                                cached = foundScheduler;
                            }
                            c.updateRememberedValue(cached);
                        }
                        scheduler = (PrefetchRunner) cached;
                    }
                    // Closes the scheduler group and the group opened before it; the outermost
                    // prefetch group stays open until the effect is remembered.
                    c.end(false);
                    c.end(false);
                    Object[] keys = {tracker, factory, slotState, scheduler};
                    // The non-short-circuit | makes every changed call run, even after one returns
                    // true.
                    boolean setupChanged = c.changed(tracker) | c.changedInstance(factory) | c.changedInstance(slotState)
                            | c.changedInstance(scheduler);
                    Object setup = c.rememberedValue();
                    // A new PrefetchSetup replaces the old one when any of the four inputs
                    // changed.
                    if (setupChanged || setup == empty) {
                        PrefetchSetup created = new PrefetchSetup(tracker, factory, slotState, scheduler, (byte) 3);
                        c.updateRememberedValue(created);
                        setup = created;
                    }
                    Callback effect = (Callback) setup;
                    // Each key is compared again, one changed call apiece, to decide whether to
                    // remember a new DisposeEffect wrapping the current setup.
                    Object[] keyCopy = Arrays.copyOf(keys, 4);
                    boolean keysChanged = false;
                    for (Object key : keyCopy) {
                        keysChanged |= c.changed(key);
                    }
                    Object disposable = c.rememberedValue();
                    if (keysChanged || disposable == empty) {
                        c.updateRememberedValue(new DisposeEffect(effect));
                    }
                    c.end(false);
                } else {
                    c.startGroup(1744076749);
                    c.end(false);
                }
                int defaultValue = LayoutDefaults.initialValue;
                if (tracker != null) {
                    // With a tracker, a TraversalElement is chained onto the base modifier; a null
                    // result keeps the base as it was.
                    UiModifier withPrefetch = baseModifier.then(new TraversalElement(tracker));
                    if (withPrefetch != null) {
                        baseModifier = withPrefetch;
                    }
                }
                boolean measureChanged = c.changed(factory) | c.changed(content);
                Object measure = c.rememberedValue();
                // The measure lambda is rebuilt when the factory or the content changes.
                if (measureChanged || measure == empty) {
                    measure = new MeasureLambda(factory, content, (byte) 16);
                    c.updateRememberedValue(measure);
                }
                // Draws the subcompose layout from the remembered state, the final modifier and
                // the measure lambda.
                Helpers.subcomposeLayout(slotState, baseModifier, (CacheContinuation) measure, c, 8);
                return Unit.INSTANCE;
            }
            case 1: {
                CacheContinuation label = (CacheContinuation) this.arg0;
                ComposeContentFunction content = (ComposeContentFunction) this.arg2;
                Action onClick = (Action) this.arg3;
                FieldScope scope = (FieldScope) first;
                UiComposer c = (UiComposer) second;
                int intValue = (Integer) third;
                // Clear bits 1–2 mean the caller left the scope's status open, so it is compared
                // here.
                if ((intValue & 6) == 0) {
                    intValue |= c.changed(scope) ? 4 : notChangedFlag;
                }
                // The second argument is false only when the masked bits equal 18, which is bit 4
                // plus the unchanged flag 2. For example, 16|2 = 18 gives false, while 16|4 = 20
                // gives true. When shouldExecute returns false, the group is skipped.
                if (c.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // The label text comes from invoking label with the composer and a zero flags
                    // value.
                    String text = (String) label.invoke(c, 0);
                    // Blank text goes to ResultUnwrapper.fail with a fixed message before
                    // decorating.
                    if (StringUtils.isBlank(text)) {
                        ResultUnwrapper.fail("Label must not be blank");
                    }
                    // The shift moves the scope's bits 1–3 to bits 10–12 for the decorator; for
                    // example, 4 << 9 = 0x800, which lies inside mask 0x1c00.
                    LabelDecorator.INSTANCE.decorate(text, Boolean.TRUE, scope, content, onClick, c, intValue << 9 & 0x1c00);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PageState toolbar = (PageState) this.arg0;
                Action onFirst = (Action) this.arg1;
                Action onSecond = (Action) this.arg2;
                Action onThird = (Action) this.arg3;
                RowContentScope row = (RowContentScope) first;
                UiComposer c = (UiComposer) second;
                int intValue = (Integer) third;
                // Here the second argument is false only when bit 4 is set and bit 0 is clear, so
                // that 0x11 masks the value to 16.
                if (c.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    List items = toolbar.images;
                    boolean loading = toolbar.loading;
                    boolean busy = toolbar.shuffling;
                    boolean refreshing = toolbar.refreshing;
                    // The first button and its spacer appear only with more than one image;
                    // otherwise an empty group holds their place.
                    if (items.size() > 1) {
                        c.startGroup(1958464744);
                        boolean enabled = !refreshing && !busy && !loading;
                        UiModifier buttonSize = Sizing.size(modifier, 40.0F);
                        RoundedShape shape = CornerShapes.fullyRounded;
                        LocalKey paletteKey = Themes.paletteLocal;
                        IconButtons.iconButton(onFirst, buttonSize, enabled, shape,
                                Flows.buttonColors(((Palette) c.consume(paletteKey)).secondaryButtonColor,
                                        ((Palette) c.consume(paletteKey)).onSecondaryButtonColor, c),
                                Helpers.firstIconContent, c, 1572912, 32);
                        Spacers.spacer(c, Sizing.width(6.0F));
                        c.end(false);
                    } else {
                        c.startGroup(1959449769);
                        c.end(false);
                    }
                    // The second button uses the same enable rule as the first: off while
                    // refreshing, shuffling or loading.
                    boolean enabled = !busy && !loading && !refreshing;
                    UiModifier buttonSize = Sizing.size(modifier, 40.0F);
                    RoundedShape shape = CornerShapes.fullyRounded;
                    LocalKey paletteKey = Themes.paletteLocal;
                    IconButtons.iconButton(onSecond, buttonSize, enabled, shape,
                            Flows.buttonColors(((Palette) c.consume(paletteKey)).neutralButtonColor,
                                    ((Palette) c.consume(paletteKey)).textColor, c),
                            Helpers.secondIconContent, c, 1572912, 32);
                    Spacers.spacer(c, Sizing.width(6.0F));
                    // The third button gets end padding of 8 and is passed false for enabled,
                    // whatever the page state.
                    IconButtons.iconButton(onThird,
                            Sizing.size(Paddings.paddingWithMask(modifier, 0.0F, 0.0F, 8.0F, 11), 40.0F), false, shape,
                            Flows.buttonColors(((Palette) c.consume(paletteKey)).neutralButtonColor,
                                    ((Palette) c.consume(paletteKey)).textColor, c),
                            Helpers.thirdIconContent, c, 1572912, 36);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ImageSizer sizer = (ImageSizer) this.arg0;
                ComposeContentFunction content = (ComposeContentFunction) this.arg1;
                ImagePainter painter = (ImagePainter) this.arg2;
                String description = (String) this.arg3;
                ConstrainedScope scope = (ConstrainedScope) first;
                UiComposer c = (UiComposer) second;
                int intValue = (Integer) third;
                if ((intValue & 6) == 0) {
                    intValue |= c.changed(scope) ? 4 : notChangedFlag;
                }
                if (c.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    ((ConstraintSizer) sizer).applyConstraints(scope.constraints);
                    content.invoke(new ImageSlotScope(scope, painter, description), c, 0);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ColorSpec cursorColor = (ColorSpec) this.arg0;
                FieldFocus focus = (FieldFocus) this.arg1;
                FieldValue fieldValue = (FieldValue) this.arg2;
                long selection = fieldValue.selection;
                PositionMapper mapper = (PositionMapper) this.arg3;
                UiModifier base = (UiModifier) first;
                UiComposer c = (UiComposer) second;
                c.startGroup(-84507373);
                boolean blinkEnabled = (Boolean) c.consume(PlatformLocals.blinkLocal);
                boolean blinkChanged = c.changedBoolean(blinkEnabled);
                Object animation = c.rememberedValue();
                // A new CursorAnimation is built when the blink setting changes.
                if (blinkChanged || animation == empty) {
                    animation = new CursorAnimation(blinkEnabled);
                    c.updateRememberedValue(animation);
                }
                CursorAnimation cursor = (CursorAnimation) animation;
                // This is 0 only when the colour value is exactly 16L, and the cursor needs 1.
                int hasColor = cursorColor.color == 16L ? 0 : 1;
                // Drawing requires a focused window, a focused field, a collapsed selection and a
                // colour.
                if ((Boolean) ((WindowFocusInfoImpl) c.consume(PlatformLocals.windowLocal)).focused.getValue()
                        && focus.hasFocus() && RangeValue.isCollapsed(selection) && hasColor != 0) {
                    c.startGroup(-707487962);
                    RichText text = fieldValue.text;
                    RangeValue range = new RangeValue(selection);
                    boolean cursorChanged = c.changedInstance(cursor);
                    Object effect = c.rememberedValue();
                    // The cursor effect is rebuilt only for a new animation instance, and it is
                    // launched with the text and selection range as its keys.
                    if (cursorChanged || effect == empty) {
                        effect = new CursorEffect(cursor, null, (byte) 7);
                        c.updateRememberedValue(effect);
                    }
                    Effects.launchedEffectTwoKeys(text, range, (CacheContinuation) effect, c);
                    // The draw callback is rebuilt when the cursor, mapper, field value, focus or
                    // colour changes.
                    boolean drawChanged = c.changedInstance(cursor) | c.changedInstance(mapper) | c.changed(fieldValue)
                            | c.changedInstance(focus) | c.changed(cursorColor);
                    Object drawer = c.rememberedValue();
                    if (drawChanged || drawer == empty) {
                        drawer = new CursorDrawer(cursor, mapper, fieldValue, focus, cursorColor);
                        c.updateRememberedValue(drawer);
                    }
                    modifier = Helpers.drawWithContent(base, (Callback) drawer);
                    c.end(false);
                } else {
                    c.startGroup(-705473241);
                    c.end(false);
                }
                // Closes the group opened at the start of this branch, whichever inner path ran.
                c.end(false);
                return modifier;
            }
        }
    }

    /**
     * General constructor for every kind; the arguments must be in the order the matching branch
     * casts them.
     */
    public ComposeEffectTask(Object arg0, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
