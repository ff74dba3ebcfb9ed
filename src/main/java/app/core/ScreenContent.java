/*
 * Implements a single ComposeContentFunction whose three-argument invoke switches on the byte kind
 * fixed at construction, so one class serves as many different content lambdas. Kinds 0 to 3, 6 to
 * 14 and every other value are composable bodies: they cast the first argument to a scope, the
 * second to a UiComposer and the third to an Integer of packed change flags, and then either emit
 * UI or tell the composer to skip the group. Kinds 4 and 5 are layout measure lambdas instead:
 * they take a MeasureScope, a Measurable and Constraints and return the result of layout. Icon
 * vectors are built on first use into static fields and reused on later calls.
 */
package app.core;

import java.util.ArrayList;
import kotlin.Unit;

/**
 * Callers must pass the argument types that the chosen kind expects. A mismatch fails with
 * ClassCastException at the first cast in the branch, before anything is emitted or measured.
 */
public final class ScreenContent implements ComposeContentFunction {
    // Selects which composable lambda this instance stands for
    public final byte kind;

    /**
     * The selector is stored as given, with no range check. Any byte is accepted, and values
     * outside 0 to 14, including negative bytes, reach the default image-slot branch.
     */
    public ScreenContent(byte b) {
        this.kind = b;
    }

    /**
     * Body for kind 14. It emits the same plain "Cancel" label as kind 7 and uses the same flag
     * test, so the two kinds render identically.
     */
    private final Object renderCancelButton(Object obj, Object obj2, Object obj3) {
        RowContentScope rowScope = (RowContentScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        // Skip test shared by the simple bodies. The first argument is bit 0 of the flags, and the
        // second is true unless bits 0x11 equal exactly 16. Example: flags 16 give 16 & 0x11 = 16,
        // so shouldExecute gets (0, false). Flags 17 give (1, true). When shouldExecute returns
        // false, the else branch runs.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            // Every color, style and size argument is 0L or null here, so the label takes its
            // defaults from the surrounding button content.
            TextComposables.text("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
        } else {
            // Skipping still moves the composer past this group, which keeps the group structure
            // in step with the earlier composition even though nothing is emitted.
            composer.skipToGroupEnd();
        }
        // Composable bodies return Unit. Only the measure kinds 4 and 5 return a real value.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        // Empty base modifier. Every size, spacer and node modifier in the branches below starts
        // from it.
        UiModifier Companion = EmptyModifier.INSTANCE;
        // Shared return value for every composable branch.
        Unit unit = Unit.INSTANCE;
        // Every case ends in a return, so no case falls through into the next.
        switch (b) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The outer column fills the available width and is padded by 20. The
                    // arrangement on the next line spaces its children 14 apart.
                    UiModifier padding = Paddings.padding(Sizes.FILL_MAX_WIDTH, 20.0F);
                    SpacedArrangement spacing = new SpacedArrangement(14.0F, new AlignmentLambda((byte) 3));
                    HorizontalAlignment start = Alignments.START;
                    ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(spacing, start, composer, 6);
                    // The compound key hash is folded to an int and the composition locals are
                    // captured before the node is opened. Each nested node below repeats this same
                    // order.
                    int hashKey = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                    // The modifier is materialized against the composer before startReusableNode,
                    // and the result is written into the node last.
                    UiModifier materialized = FileIo.modifierFor(composer, padding);
                    NodeFactory constructor = NodeConstants.nodeFactory;
                    // Opens the outer column node. It stays open until the last end(true) in this
                    // branch, so everything emitted in between becomes its child.
                    composer.startReusableNode();
                    // On first composition a new node is built from the factory. On recomposition
                    // the existing node is reused, and the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The setters are looked up once and reused by all six nested nodes in this
                    // branch.
                    NodeSetter setMeasurePolicy = NodeConstants.setMeasurePolicy;
                    Updater.set(columnPolicy, setMeasurePolicy, composer);
                    NodeSetter setLocalMap = NodeConstants.setLocalValues;
                    Updater.set(localMap, setLocalMap, composer);
                    Integer boxedHashKey = hashKey;
                    NodeSetter setCompositeKeyHash = NodeConstants.setKeyHash;
                    // The boxed key hash is written first, and the keyHashUpdate callback is
                    // applied right after it. The nested nodes do both steps through
                    // KeyHashUpdater.updateWithKey.
                    Updater.set(boxedHashKey, setCompositeKeyHash, composer);
                    NodeCallback keyHashCheck = NodeConstants.keyHashUpdate;
                    Updater.update(composer, keyHashCheck);
                    NodeSetter setModifier = NodeConstants.setModifier;
                    Updater.set(materialized, setModifier, composer);

                    // Header row: icon box and title texts
                    VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
                    HorizontalArrangement arrangeStart = Arrangements.START;
                    // The header row starts at the leading edge and centers its children
                    // vertically, so the 44-unit icon box and the two-line title column share a
                    // middle line.
                    RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(arrangeStart, centerVertically, composer, 48);
                    int hashKey1 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap1 = composer.currentCompositionLocalMap();
                    UiModifier materialized1 = FileIo.modifierFor(composer, Companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(rowPolicy, setMeasurePolicy, composer);
                    Updater.set(localMap1, setLocalMap, composer);
                    // A single helper call takes the key hash, the setter and the update callback
                    // together, in place of the separate set and update calls used for the outer
                    // column.
                    KeyHashUpdater.updateWithKey(hashKey1, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized1, setModifier, composer);
                    RoundedShape iconBoxShape = RoundedCorners.shape(14.0F);
                    long iconBoxColor = Themes.colors(composer).secondaryContainer;
                    // A 44-unit square surface with corners rounded by 14, filled with the
                    // secondary container color. Its content is the preset
                    // CardDefaults.iconBoxContent lambda.
                    Surfaces.surface(Sizes.size(Companion, 44.0F), iconBoxShape, iconBoxColor, 0L, 0.0F, 0.0F, null, CardDefaults.iconBoxContent, composer, 12582918, 120);
                    // The 14-unit horizontal gap matches the column's vertical spacing.
                    Spacers.spacer(composer, Sizes.width(14.0F));
                    VerticalArrangement arrangeTop = Arrangements.TOP;
                    // The title column stacks from the top and aligns its texts to the start, with
                    // no extra spacing between title and subtitle.
                    ColumnMeasurePolicy columnPolicy1 = ColumnLayout.columnMeasurePolicy(arrangeTop, start, composer, 0);
                    int hashKey2 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap2 = composer.currentCompositionLocalMap();
                    UiModifier materialized2 = FileIo.modifierFor(composer, Companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(columnPolicy1, setMeasurePolicy, composer);
                    Updater.set(localMap2, setLocalMap, composer);
                    KeyHashUpdater.updateWithKey(hashKey2, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized2, setModifier, composer);
                    TextStyle headerStyle = Themes.typography(composer).titleMedium;
                    // The title uses titleMedium in onSurface. The subtitle below uses bodyMedium
                    // in the softer onSurfaceVariant color.
                    TextComposables.text("Storage & Privacy", null, Themes.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 6,
                            0, 131066);
                    TextStyle subtitleStyle = Themes.typography(composer).bodyMedium;
                    TextComposables.text("Zero dangerous permissions & zero tracking", null, Themes.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, subtitleStyle, composer, 6, 0, 131066);
                    // The first end closes the title column and the second closes the header row.
                    // The outer column stays open for the divider and the two detail rows.
                    composer.end(true);
                    composer.end(true);
                    // The divider between the header and the detail rows is drawn in
                    // outlineVariant at 70% alpha.
                    MaterialComponents.divider(null, 0.0F, Colors.withAlpha(0.7F, Themes.colors(composer).outlineVariant), composer, 0);

                    // Storage row
                    VerticalAlignment alignTop = Alignments.TOP;
                    RowMeasurePolicy rowPolicy1 = RowLayout.rowMeasurePolicy(arrangeStart, alignTop, composer, 48);
                    int hashKey3 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap3 = composer.currentCompositionLocalMap();
                    UiModifier materialized3 = FileIo.modifierFor(composer, Companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(rowPolicy1, setMeasurePolicy, composer);
                    Updater.set(localMap3, setLocalMap, composer);
                    KeyHashUpdater.updateWithKey(hashKey3, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized3, setModifier, composer);
                    // Static cache shared by all instances. Null means the vector has not been
                    // built yet in this process.
                    ImageVector folderIcon = RoundedIcons.folderSpecial;
                    // Build the icon once and cache it
                    if (folderIcon == null) {
                        // A new builder is created only on the path where the cache was empty.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.FolderSpecial", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColor fill = new SolidColor(Colors.BLACK);
                        // The path is built one command at a time, and its node list is handed to
                        // the builder below.
                        PathBuilder path = new PathBuilder((byte) 22);
                        path.moveTo(20.0F, 6.0F);
                        path.horizontalLineToRelative(-8.0F);
                        path.lineToRelative(-1.41F, -1.41F);
                        path.curveTo(10.21F, 4.21F, 9.7F, 4.0F, 9.17F, 4.0F);
                        path.lineTo(4.0F, 4.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(12.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(22.0F, 8.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(16.94F, 16.41F);
                        path.lineTo(15.0F, 15.28F);
                        path.lineToRelative(-1.94F, 1.13F);
                        path.curveToRelative(-0.38F, 0.22F, -0.84F, -0.12F, -0.74F, -0.55F);
                        path.lineToRelative(0.51F, -2.2F);
                        path.lineToRelative(-1.69F, -1.46F);
                        path.curveToRelative(-0.33F, -0.29F, -0.16F, -0.84F, 0.28F, -0.88F);
                        path.lineToRelative(2.23F, -0.19F);
                        path.lineToRelative(0.88F, -2.06F);
                        path.curveToRelative(0.17F, -0.4F, 0.75F, -0.4F, 0.92F, 0.0F);
                        path.lineToRelative(0.88F, 2.06F);
                        path.lineToRelative(2.23F, 0.19F);
                        path.curveToRelative(0.44F, 0.04F, 0.62F, 0.59F, 0.28F, 0.88F);
                        path.lineToRelative(-1.69F, 1.46F);
                        path.lineToRelative(0.51F, 2.2F);
                        path.curveToRelative(0.11F, 0.43F, -0.35F, 0.77F, -0.72F, 0.55F);
                        path.close();
                        // The path gets a solid black fill. The icon call further down passes its
                        // own color separately.
                        ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        folderIcon = builder.build();
                        // The stored vector lets later compositions skip the whole path
                        // construction.
                        RoundedIcons.folderSpecial = folderIcon;
                    }
                    long primaryColor = Themes.colors(composer).primary;
                    // A 22-unit icon in the theme's primary color. The description is null, while
                    // the arrow icons in kinds 10 and 11 pass description text.
                    IconComposables.icon(folderIcon, null, Sizes.size(Companion, 22.0F), primaryColor, composer, 432, 0);
                    Spacers.spacer(composer, Sizes.width(12.0F));
                    // The text column gets the row's weighted modifier, and it is materialized in
                    // the same way as the other node modifiers.
                    UiModifier weighted = RowContentScope.weightedModifier();
                    ColumnMeasurePolicy columnPolicy2 = ColumnLayout.columnMeasurePolicy(arrangeTop, start, composer, 0);
                    int hashKey4 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap4 = composer.currentCompositionLocalMap();
                    UiModifier materialized4 = FileIo.modifierFor(composer, weighted);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(columnPolicy2, setMeasurePolicy, composer);
                    Updater.set(localMap4, setLocalMap, composer);
                    KeyHashUpdater.updateWithKey(hashKey4, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized4, setModifier, composer);
                    TextStyle itemTitleStyle = Themes.typography(composer).titleSmall;
                    // The item title uses titleSmall in onSurface. A 4-unit spacer follows, then
                    // the bodyMedium body text in onSurfaceVariant.
                    TextComposables.text("No Broad Storage Permission Needed", null, Themes.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, itemTitleStyle, composer, 6, 0, 131066);
                    Spacers.spacer(composer, Sizes.height(Companion, 4.0F));
                    TextStyle itemBodyStyle = Themes.typography(composer).bodyMedium;
                    TextComposables.text("This app uses Android's secure Scoped MediaStore API to save downloaded images directly to Pictures/KavithaiImages without requesting access to your personal files or photos.",
                            null, Themes.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, itemBodyStyle, composer, 6, 0, 131066);
                    // Closes the text column first and then the storage row, which is the reverse
                    // of the order they were opened.
                    composer.end(true);
                    composer.end(true);

                    // Privacy row
                    RowMeasurePolicy rowPolicy2 = RowLayout.rowMeasurePolicy(arrangeStart, alignTop, composer, 48);
                    int hashKey5 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap5 = composer.currentCompositionLocalMap();
                    UiModifier materialized5 = FileIo.modifierFor(composer, Companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(rowPolicy2, setMeasurePolicy, composer);
                    Updater.set(localMap5, setLocalMap, composer);
                    KeyHashUpdater.updateWithKey(hashKey5, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized5, setModifier, composer);
                    // A separate static cache holds this icon, and it is filled with the same
                    // check-build-store pattern.
                    ImageVector privacyIcon = PrivacyIcons.privacyTip;
                    // Build the icon once and cache it
                    if (privacyIcon == null) {
                        // Like the folder icon, the builder is only created on the first pass,
                        // when the cache was empty.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.PrivacyTip", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColor fill = new SolidColor(Colors.BLACK);
                        PathBuilder path = new PathBuilder((byte) 22);
                        path.moveTo(4.19F, 4.47F);
                        path.curveTo(3.47F, 4.79F, 3.0F, 5.51F, 3.0F, 6.3F);
                        path.verticalLineTo(11.0F);
                        path.curveToRelative(0.0F, 5.55F, 3.84F, 10.74F, 9.0F, 12.0F);
                        path.curveToRelative(5.16F, -1.26F, 9.0F, -6.45F, 9.0F, -12.0F);
                        path.verticalLineTo(6.3F);
                        path.curveToRelative(0.0F, -0.79F, -0.47F, -1.51F, -1.19F, -1.83F);
                        path.lineToRelative(-7.0F, -3.11F);
                        path.curveToRelative(-0.52F, -0.23F, -1.11F, -0.23F, -1.62F, 0.0F);
                        path.lineTo(4.19F, 4.47F);
                        path.close();
                        path.moveTo(12.0F, 7.0F);
                        path.lineTo(12.0F, 7.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        path.verticalLineToRelative(0.0F);
                        path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                        path.horizontalLineToRelative(0.0F);
                        path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        path.verticalLineToRelative(0.0F);
                        path.curveTo(11.0F, 7.45F, 11.45F, 7.0F, 12.0F, 7.0F);
                        path.close();
                        path.moveTo(12.0F, 11.0F);
                        path.lineTo(12.0F, 11.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        path.verticalLineToRelative(4.0F);
                        path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                        path.horizontalLineToRelative(0.0F);
                        path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        path.verticalLineToRelative(-4.0F);
                        path.curveTo(11.0F, 11.45F, 11.45F, 11.0F, 12.0F, 11.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        // Assigned to both the local and the static field, so this call and every
                        // later one draw the same vector instance.
                        privacyIcon = builder.build();
                        PrivacyIcons.privacyTip = privacyIcon;
                    }
                    long tertiaryColor = Themes.colors(composer).tertiary;
                    // The same 22-unit size as the storage icon, but tinted with the theme's
                    // tertiary color.
                    IconComposables.icon(privacyIcon, null, Sizes.size(Companion, 22.0F), tertiaryColor, composer, 432, 0);
                    Spacers.spacer(composer, Sizes.width(12.0F));
                    // The body column again takes the row's weighted modifier.
                    UiModifier weighted1 = RowContentScope.weightedModifier();
                    ColumnMeasurePolicy columnPolicy3 = ColumnLayout.columnMeasurePolicy(arrangeTop, start, composer, 0);
                    int hashKey6 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap6 = composer.currentCompositionLocalMap();
                    UiModifier materialized6 = FileIo.modifierFor(composer, weighted1);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(columnPolicy3, setMeasurePolicy, composer);
                    Updater.set(localMap6, setLocalMap, composer);
                    KeyHashUpdater.updateWithKey(hashKey6, composer, setCompositeKeyHash, composer, keyHashCheck);
                    Updater.set(materialized6, setModifier, composer);
                    TextStyle itemTitleStyle1 = Themes.typography(composer).titleSmall;
                    // Same title and body styles as the storage row, so the two rows read as a
                    // pair.
                    TextComposables.text("Privacy First \u2014 100% Free & Ad-Free", null, Themes.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, itemTitleStyle1, composer, 6, 0, 131066);
                    Spacers.spacer(composer, Sizes.height(Companion, 4.0F));
                    TextStyle itemBodyStyle1 = Themes.typography(composer).bodyMedium;
                    TextComposables.text("No account login, no analytics trackers, and no personal data collection. All network requests use encrypted HTTPS, and cached images remain strictly on your device.",
                            null, Themes.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, itemBodyStyle1, composer, 6, 0, 131066);
                    // Three ends close the text column, the privacy row and then the outer column
                    // opened at the top of this branch. Across the branch there are seven
                    // startReusableNode calls and seven end(true) calls, and each end closes the
                    // most recently opened node.
                    composer.end(true);
                    composer.end(true);
                    composer.end(true);
                } else {
                    // When skipped, none of the seven nodes are opened, so no end calls are
                    // needed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                LayoutScope layoutScope = (LayoutScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                // Same skip test as the other simple bodies. The layout scope is not read.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    UiModifier fillMaxWidth = Sizes.FILL_MAX_WIDTH;
                    RoundedShape cardShape = RoundedCorners.shape(26.0F);
                    LocalKey localColorScheme = ColorSchemeLocals.LOCAL_COLOR_SCHEME;
                    // Card colors come from the color scheme's surfaceContainerLowest, which is
                    // read through the composition local.
                    CardColors cardColors = CardDefaults.cardColors(((ColorScheme) composer.consume(localColorScheme)).surfaceContainerLowest, composer);
                    // A 1-unit border in outlineVariant at 65% alpha. The color scheme local is
                    // consumed a second time to get it.
                    BorderStroke border = Decorations.border(1.0F, Colors.withAlpha(0.65F, ((ColorScheme) composer.consume(localColorScheme)).outlineVariant));
                    // Full-width card with corners rounded by 26, default elevation and the preset
                    // CardDefaults.cardContent as its body.
                    MaterialComponents.card(fillMaxWidth, cardShape, cardColors, CardDefaults.cardElevation(), border, CardDefaults.cardContent, composer, 196614);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ColoredScope coloredScope = (ColoredScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                // This body reads its scope, so it records the scope's change state when the
                // caller left bits 2 and 4 unset: it adds 4 if the composer reports the scope
                // changed, and 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(coloredScope) ? 4 : 2;
                }
                // The mask 0x13 also covers the scope bit, so the second argument is false only
                // for flags that mean "unchanged scope". Example: incoming 16 with an unchanged
                // scope becomes 18, and 18 & 0x13 = 18 gives false. A changed scope gives 20, and
                // 20 & 0x13 = 16 gives true.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // A full-width box of height IndicatorDefaults.height, padded symmetrically
                    // using IndicatorDefaults.topPadding, with a rectangular background in the
                    // scope's color. The modifiers are chained in that order: padding, then width,
                    // then height, then background.
                    Boxes.box(Paddings.background(Sizes.height(Paddings.paddingSymmetric(Companion, 0.0F, IndicatorDefaults.topPadding, 1).then(Sizes.FILL_MAX_WIDTH), IndicatorDefaults.height), coloredScope.color, Paddings.rectangleShape), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                ContainerScope containerScope = (ContainerScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The secondary container color is read straight from the color scheme local
                    // rather than through Themes.colors.
                    long containerColor = ((ColorScheme) composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME)).secondaryContainer;
                    // A full-width surface with no shape argument, whose body is the preset
                    // Decorations.surfaceContent.
                    Surfaces.surface(Sizes.FILL_MAX_WIDTH, null, containerColor, 0L, 0.0F, 0.0F, null, Decorations.surfaceContent, composer, 12582918, 122);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                MeasureScope measureScope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                // Converts 10 units to whole pixels using the measure scope's density.
                int inset = measureScope.roundToPx(10.0F);
                long constraintsValue = constraints.value;
                // Shifting left by one doubles the inset, covering one inset on each side.
                int doubleInset = inset << 1;
                // Measure with horizontal insets removed, then report the narrower width
                Placeable placeable = measurable.measure(ConstraintOffsets.offset(doubleInset, 0, constraintsValue));
                int height = placeable.height;
                // Example: if roundToPx yields 25, doubleInset is 50, and a placeable 300 pixels
                // wide is reported as 250 wide while its height is reported unchanged.
                int width = placeable.width - doubleInset;
                // The placement lambda receives the measured placeable and the single inset. Its
                // byte selector is 1 here and 0 in kind 5.
                PlacementLambda placement = new PlacementLambda(placeable, inset, (byte) 1);
                // The empty map means this layout reports no alignment lines.
                return measureScope.layout(width, height, Maps.EMPTY, placement);
            }
            case 5: {
                MeasureScope measureScope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                // The same 10-unit inset in pixels as kind 4, but applied on the vertical axis.
                int inset = measureScope.roundToPx(10.0F);
                long constraintsValue = constraints.value;
                int doubleInset = inset << 1;
                // Measure with vertical insets removed, then report the shorter height
                Placeable placeable = measurable.measure(ConstraintOffsets.offset(0, doubleInset, constraintsValue));
                // Example: with inset 25 and a placeable 120 pixels tall, the reported height is
                // 120 - 50 = 70, and the width passes through unchanged.
                int height = placeable.height - doubleInset;
                int width = placeable.width;
                // Placement uses selector 0, the vertical counterpart of kind 4's selector 1.
                PlacementLambda placement = new PlacementLambda(placeable, inset, (byte) 0);
                return measureScope.layout(width, height, Maps.EMPTY, placement);
            }
            case 6: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Plain label with default styling. It uses the same flag test as the other
                    // row-scoped button bodies.
                    TextComposables.text("Confirm & Clear", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Kind 14 reaches an identical body through renderCancelButton.
                    TextComposables.text("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // An 18-unit refresh icon with no explicit color, followed by an 8-unit gap
                    // and the label.
                    IconComposables.icon(CommonComposables.refreshIcon(), null, Sizes.size(Companion, 18.0F), 0L, composer, 432, 8);
                    Spacers.spacer(composer, Sizes.width(8.0F));
                    TextComposables.text("Try Again", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Same icon as kind 8, but with a narrower 6-unit gap and the shorter "Retry"
                    // label.
                    IconComposables.icon(CommonComposables.refreshIcon(), null, Sizes.size(Companion, 18.0F), 0L, composer, 432, 8);
                    Spacers.spacer(composer, Sizes.width(6.0F));
                    TextComposables.text("Retry", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The left arrow is cached on RoundedIcons, next to the folder icon.
                    ImageVector arrowLeft = RoundedIcons.keyboardArrowLeft;
                    // Build the icon once and cache it
                    if (arrowLeft == null) {
                        // Unlike the kind 0 and kind 12 icons, this builder passes true for its
                        // boolean argument.
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Rounded.KeyboardArrowLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                0, true, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColor fill = new SolidColor(Colors.BLACK);
                        PathBuilder path = new PathBuilder((byte) 22);
                        path.moveTo(14.71F, 15.88F);
                        path.lineTo(10.83F, 12.0F);
                        path.lineToRelative(3.88F, -3.88F);
                        path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.lineTo(8.71F, 11.3F);
                        path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.lineToRelative(4.59F, 4.59F);
                        path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.curveToRelative(0.38F, -0.39F, 0.39F, -1.03F, 0.0F, -1.42F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        arrowLeft = builder.build();
                        RoundedIcons.keyboardArrowLeft = arrowLeft;
                    }
                    // A 20-unit arrow with the description "Previous Page" comes before a 2-unit
                    // gap and the label.
                    IconComposables.icon(arrowLeft, "Previous Page", Sizes.size(Companion, 20.0F), 0L, composer, 432, 8);
                    Spacers.spacer(composer, Sizes.width(2.0F));
                    // Unlike the plain labels, this text passes 1 in two of its integer slots and
                    // uses different trailing flag masks.
                    TextComposables.text("Prev", null, 0L, 0L, null, 0L, null, 0L, 1, false, 1, 0, null, composer, 6, 28032, 233470);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The order is reversed from kind 10: the label comes first and the arrow
                    // follows after a 2-unit gap.
                    TextComposables.text("Next", null, 0L, 0L, null, 0L, null, 0L, 1, false, 1, 0, null, composer, 6, 28032, 233470);
                    Spacers.spacer(composer, Sizes.width(2.0F));
                    // The right arrow is cached on Materializer rather than next to the left
                    // arrow, so the two vectors are stored and filled independently.
                    ImageVector arrowRight = Materializer.keyboardArrowRight;
                    // Build the icon once and cache it
                    if (arrowRight == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Rounded.KeyboardArrowRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                0, true, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColor fill = new SolidColor(Colors.BLACK);
                        PathBuilder path = new PathBuilder((byte) 22);
                        path.moveTo(9.29F, 15.88F);
                        path.lineTo(13.17F, 12.0F);
                        path.lineTo(9.29F, 8.12F);
                        path.curveToRelative(-0.39F, -0.39F, -0.39F, -1.02F, 0.0F, -1.41F);
                        path.curveToRelative(0.39F, -0.39F, 1.02F, -0.39F, 1.41F, 0.0F);
                        path.lineToRelative(4.59F, 4.59F);
                        path.curveToRelative(0.39F, 0.39F, 0.39F, 1.02F, 0.0F, 1.41F);
                        path.lineTo(10.7F, 17.3F);
                        path.curveToRelative(-0.39F, 0.39F, -1.02F, 0.39F, -1.41F, 0.0F);
                        path.curveToRelative(-0.38F, -0.39F, -0.39F, -1.03F, 0.0F, -1.42F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        arrowRight = builder.build();
                        Materializer.keyboardArrowRight = arrowRight;
                    }
                    // Described as "Next Page", at the same 20-unit size as the left arrow.
                    IconComposables.icon(arrowRight, "Next Page", Sizes.size(Companion, 20.0F), 0L, composer, 432, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // This icon has its own static cache on ExtraIcons.
                    ImageVector casinoIcon = ExtraIcons.casino;
                    // Build the icon once and cache it
                    if (casinoIcon == null) {
                        // Like the folder and privacy icons, this builder passes false for its
                        // boolean argument.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.Casino", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColor fill = new SolidColor(Colors.BLACK);
                        PathBuilder path = new PathBuilder((byte) 22);
                        path.moveTo(19.0F, 3.0F);
                        path.lineTo(5.0F, 3.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(14.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(21.0F, 5.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(7.5F, 18.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(6.67F, 15.0F, 7.5F, 15.0F);
                        path.reflectiveCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveTo(8.33F, 18.0F, 7.5F, 18.0F);
                        path.close();
                        path.moveTo(7.5F, 9.0F);
                        path.curveTo(6.67F, 9.0F, 6.0F, 8.33F, 6.0F, 7.5F);
                        path.reflectiveCurveTo(6.67F, 6.0F, 7.5F, 6.0F);
                        path.reflectiveCurveTo(9.0F, 6.67F, 9.0F, 7.5F);
                        path.reflectiveCurveTo(8.33F, 9.0F, 7.5F, 9.0F);
                        path.close();
                        path.moveTo(12.0F, 13.5F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveToRelative(0.67F, -1.5F, 1.5F, -1.5F);
                        path.reflectiveCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveToRelative(-0.67F, 1.5F, -1.5F, 1.5F);
                        path.close();
                        path.moveTo(16.5F, 18.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveToRelative(0.67F, -1.5F, 1.5F, -1.5F);
                        path.reflectiveCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveToRelative(-0.67F, 1.5F, -1.5F, 1.5F);
                        path.close();
                        path.moveTo(16.5F, 9.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(15.67F, 6.0F, 16.5F, 6.0F);
                        path.reflectiveCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveTo(17.33F, 9.0F, 16.5F, 9.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        casinoIcon = builder.build();
                        ExtraIcons.casino = casinoIcon;
                    }
                    // An 18-unit icon with no description and no explicit color, followed by an
                    // 8-unit gap.
                    IconComposables.icon(casinoIcon, null, Sizes.size(Companion, 18.0F), 0L, composer, 432, 8);
                    Spacers.spacer(composer, Sizes.width(8.0F));
                    // The labelLarge style is read directly from the typography composition local
                    // rather than through Themes.typography.
                    TextStyle labelStyle = ((Typography) composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).labelLarge;
                    // The label is semi-bold. Its integer arguments 2 and 1 and its flag masks
                    // differ from those of the plain labels.
                    TextComposables.text("Jump to Random Page", null, 0L, 0L, FontWeights.SEMI_BOLD, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer, 1572870,
                            24960, 110526);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                RowContentScope rowScope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Single-word label with default styling.
                    TextComposables.text("Go", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14:
                // Delegates to the helper, whose output matches kind 7.
                return renderCancelButton(obj, obj2, obj3);
            // Handles every kind not matched above, including negative bytes, and expects an
            // ImageSlotScope as its first argument.
            default: {
                ImageSlotScope itemScope = (ImageSlotScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                // Same scope change bookkeeping as kind 2: it adds 4 if the scope changed and 2 if
                // not, and only when the caller left those bits unset.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(itemScope) ? 4 : 2;
                }
                // Same skip test as kind 2, using mask 0x13 against 18.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // Only bits 1 to 3 are forwarded. Example: flags 20 become 20 & 0xe = 4, so
                    // itemContent sees the scope change state computed above.
                    CommonComposables.itemContent(itemScope, null, null, null, null, null, 0.0F, false, composer, intValue & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
