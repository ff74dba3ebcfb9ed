/*
 * Draws the About & Settings screen inside the gallery's composition. It reads the theme flag from
 * ThemeSettings and the cache size from PageState.cacheBytes. Tapping the theme row writes the
 * flipped flag through model.scope. Clear only opens a confirm dialog held in a remembered flag.
 * Confirming calls clearCache, which measures the cache again afterwards, so the card's size
 * updates. back is the caller's action and closes the screen.
 */
package app.core

import android.text.format.Formatter
import android.view.Gravity
import kotlinx.coroutines.launch

// About & Settings: the bar with Back and the version, the Theme Appearance, Cache Storage and Storage & Privacy
// cards, and the "Clear Cached Images?" dialog over them.
internal object SettingsScreen {
    /**
     * Places the theme switch's thumb at the end, centred vertically, when dark.
     */
    private val end = HorizontalAlignment(Gravity.END or Gravity.CENTER_VERTICAL)

    @JvmStatic fun screen(model: PageViewModel, s: PageState, back: Action, c: UiComposer) {
        val dark = Flows.collectAsState(model.theme.dark, c).getValue() as Boolean
        // Whether the confirm dialog is open lives only in this remembered holder, not in
        // PageState.
        val clearing = remember(c, null) { MutableHolder(false) }
        val colors = Themes.colors(c)
        Widgets.column(c, Widgets.fillMaxSize, Alignments.START) {
            Widgets.row(c, Paddings.paddingSymmetric(Sizes.FILL_MAX_WIDTH, 8f, 8f, 0)) {
                Widgets.iconButton(c, EmptyModifier.INSTANCE, back, IconPreviewLambda(5))
                Widgets.box(c, RowContentScope.weightedModifier(), Alignments.START) { IconPreviewLambda(2).invoke(c, 0) }
                IconPreviewLambda(6).invoke(c, 0)
            }
            // A fixed 0 where the gallery passes its scroll request, so nothing here asks the list
            // to scroll.
            Widgets.lazyColumn(c, Widgets.fillMaxSize, 0) {
                Widgets.column(c, Paddings.padding(Sizes.FILL_MAX_WIDTH, 16f), Alignments.START) {
                    // The whole row switches the theme; the track shows it, its thumb at the end when dark.
                    val toggle = Widgets.clickable(Sizes.FILL_MAX_WIDTH) { model.scope.launch { model.theme.setDark(!dark).join() } }
                    card(IconPreviewLambda(7), "Theme Appearance", if (dark) "Dark" else "Light", toggle, c) {
                        // The track is 52 wide: primary when dark, outline variant when light. The
                        // 4 padding keeps the thumb inset from its edges.
                        val track = Paddings.background(Sizes.width(52f), if (dark) colors.primary else colors.outlineVariant, CornerShapes.fullyRounded)
                        Widgets.box(c, Paddings.padding(track, 4f), if (dark) end else Alignments.START) { IconPreviewLambda(10).invoke(c, 0) }
                    }
                    Spacers.spacer(c, Sizes.height(EmptyModifier.INSTANCE, 16f))
                    // formatFileSize turns cacheBytes into a readable size. The default 0 is shown
                    // until loadCacheSize stores a measured size.
                    card(IconPreviewLambda(8), "Cache Storage", Formatter.formatFileSize(model.repository.context, s.cacheBytes), Sizes.FILL_MAX_WIDTH, c) {
                        Widgets.button(c, { clearing.setValue(true) }, true, true, Content { Widgets.text(c, "Clear", null, null) })
                    }
                    Spacers.spacer(c, Sizes.height(EmptyModifier.INSTANCE, 16f))
                    ScreenContent(1).invoke(null, c, 0)
                }
            }
        }
        // The dialog sits outside the column, so it is drawn over the whole screen.
        if (clearing.getValue() == true) group(c, 1) {
            Widgets.dialog(c) {
                IconPreviewLambda(3).invoke(c, 0)
                IconPreviewLambda(4).invoke(c, 0)
                Widgets.row(c, Widgets.align(EmptyModifier.INSTANCE, Gravity.END)) {
                    Widgets.button(c, { clearing.setValue(false) }, true, false, ScreenContent(7))
                    // The flag is cleared before clearCache starts, so the dialog closes at once
                    // while clearing runs in the model's scope.
                    Widgets.button(c, { clearing.setValue(false); model.clearCache() }, true, false, ScreenContent(6))
                }
            }
        }
    }

    // A card drawn as ScreenContent 1 draws Storage & Privacy: its icon box, title and line, then its control.
    private fun card(icon: CacheContinuation, title: String, line: String, m: UiModifier, c: UiComposer, control: () -> Unit) {
        val colors = Themes.colors(c)
        val border = Decorations.border(1f, Colors.withAlpha(0.65f, colors.outlineVariant))
        MaterialComponents.card(Sizes.FILL_MAX_WIDTH, RoundedCorners.shape(26f), CardDefaults.cardColors(colors.surfaceContainerLowest, c), 0f, border, Content {
            // m comes before the 20 padding, so a clickable m also covers the padding.
            Widgets.row(c, Paddings.padding(m, 20f)) {
                Surfaces.surface(Sizes.size(EmptyModifier.INSTANCE, 44f), RoundedCorners.shape(14f), colors.secondaryContainer, 0L, 0f, 0f, null, icon, c, 0, 120)
                Spacers.spacer(c, Sizes.width(14f))
                // The weighted text column takes the free width, which pushes the control to the
                // row's end.
                Widgets.column(c, RowContentScope.weightedModifier(), Alignments.START) {
                    Widgets.text(c, title, Themes.typography(c).titleMedium, null)
                    Widgets.text(c, line, Themes.typography(c).bodyMedium, null)
                }
                control()
            }
        }, c, 0)
    }
}
