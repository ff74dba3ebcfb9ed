/*
 * Builds the app's composed UI from a PageViewModel, whose PageState flow drives every screen. app
 * collects the theme flag and restarts an activity effect whenever the flag flips. It provides the
 * palette, theme colours and colour scheme as locals. screen then reads PageState and the message
 * flow, and stacks these in one box: the gallery or settings, the jump dialog, the preview, and a
 * bottom message. Buttons and cards only call model methods; the model replaces PageState, and
 * that recomposes these functions.
 */
package app.core

import android.graphics.BitmapFactory
import android.view.Gravity
import com.santhoshveer.kavithaiimages.MainActivity

/**
 * Top and end edges, shared by the card's full-screen button and the preview's Save and close row.
 */
private val topEnd = Gravity.TOP or Gravity.END

// The app's screens: the gallery with its page cards and controls, the full-screen preview, the Jump to Page dialog.
internal object GalleryScreen {
    /**
     * The first call for this store creates the model and starts load(). Later calls find it under
     * the key "gallery" and return it without loading again.
     */
    @JvmStatic fun model(activity: ComponentActivity) = activity.viewModelStore.getOrPut("gallery") { PageViewModel(activity).also { it.load() } } as PageViewModel

    // The root content: bar styles and theme locals, then the gallery or the About & Settings destination.
    @JvmStatic fun app(activity: MainActivity, model: PageViewModel, c: UiComposer) {
        // Reading the theme flow through collectAsState makes this function recompose whenever the
        // dark flag changes.
        val dark = Flows.collectAsState(model.theme.dark, c).getValue() as Boolean
        // Keyed on dark, so ActivityJob is started again each time the theme flips.
        Effects.launchedEffect(dark, ActivityJob(dark, activity, null), c)
        // The three locals nest around screen, so every child that consumes them sees the same
        // light or dark set.
        c.provide(Themes.paletteLocal, if (dark) Palette.dark else Palette.light) { _, _ ->
            c.provide(AppThemeLocals.appTheme, if (dark) ThemeColors.dark else ThemeColors.light) { _, _ ->
                c.provide(ColorSchemeLocals.LOCAL_COLOR_SCHEME, if (dark) AppColorSchemes.dark else AppColorSchemes.light) { _, _ -> screen(model, c) }
            }
        }
    }

    private fun screen(model: PageViewModel, c: UiComposer) {
        val s = Flows.collectAsState(model.state, c).getValue() as PageState
        val message = Flows.collectAsState(model.messages.current, c).getValue() as String?
        val settings = remember(c, null) { MutableHolder(false) }
        val colors = Themes.colors(c)
        val root = Paddings.background(Widgets.fillMaxSize, colors.surfaceContainerLowest, Paddings.rectangleShape).then(UiModifier("contentColor", colors.onSurface))
        Widgets.box(c, root, Alignments.TOP) {
            // Group keys 1 and 2 keep the remembered state of the two branches apart. The overlays
            // below are drawn later in the same box, so they lie on top of it.
            if (settings.getValue() == true) group(c, 1) { SettingsScreen.screen(model, s, { settings.setValue(false) }, c) } else group(c, 2) { gallery(model, s, settings, c) }
            if (s.jumpDialog) group(c, 3) { jumpDialog(model, c) }
            s.preview?.let { group(c, 4) { preview(model, it, c) } }
            // The message from save() shows as a surface along the bottom edge while
            // messages.current is non-null.
            if (message != null) group(c, 5) {
                Surfaces.surface(Paddings.padding(Widgets.align(Sizes.FILL_MAX_WIDTH, Gravity.BOTTOM), 12f), RoundedCorners.shape(12f), colors.onSurface,
                    colors.surfaceContainerLowest, 0f, 0f, null, { _, _ -> Widgets.text(c, message, null, Paddings.padding(EmptyModifier.INSTANCE, 14f)) }, c, 0, 112)
            }
        }
    }

    private fun gallery(model: PageViewModel, s: PageState, settings: MutableHolder, c: UiComposer) {
        Widgets.column(c, Widgets.fillMaxSize, Alignments.START) {
            Widgets.row(c, Paddings.paddingSymmetric(Sizes.FILL_MAX_WIDTH, 16f, 8f, 0)) {
                Widgets.text(c, "Kavithai Images", (c.consume(StringLocals.strings) as AppStrings).aboutStyle, RowContentScope.weightedModifier())
                // ComposeEffectTask kind 2 draws the bar's actions. Its three Actions shuffle,
                // refresh the current page, and open settings. The third also starts a cache-size
                // measurement for the Cache Storage card.
                ComposeEffectTask(s, Action { model.shuffle() }, Action { model.refreshPage() }, Action { settings.setValue(true); model.loadCacheSize() }, 2).invoke(RowContentScope(), c, 0)
            }
            if (s.offline) group(c, 6) { ScreenContent(3).invoke(null, c, 0) }
            // pageCount is read once and passed to controls, so the label and the Next and Random
            // buttons use the same count.
            val count = model.pageCount()
            // Order matters. An error replaces the list only when no images are loaded. With no
            // images and no error, the spinner shows, which also covers the starting state where
            // loading is true.
            when {
                s.images.isEmpty() && s.error != null -> group(c, 7) {
                    Widgets.column(c, Paddings.padding(Sizes.FILL_MAX_WIDTH, 24f), Alignments.CENTER_HORIZONTALLY) {
                        Widgets.text(c, s.error, null, Paddings.padding(EmptyModifier.INSTANCE, 16f))
                        // Try Again is disabled while s.loading is set.
                        Widgets.button(c, { model.load() }, !s.loading, true, ScreenContent(8))
                    }
                }
                s.images.isEmpty() -> group(c, 8) {
                    Widgets.box(c, Widgets.fillMaxSize, Keys.contentAlignment) {
                        ProgressSpinner.show(null, Themes.colors(c).primary, 0L, 48f, 4f, "Loading catalog", c, 0)
                    }
                }
                else -> group(c, 9) {
                    // The weighted modifier gives this box the space left under the bar and any
                    // offline banner.
                    Widgets.box(c, RowContentScope.weightedModifier().then(Sizes.FILL_MAX_WIDTH), Alignments.TOP) {
                        // s.scrollRequest is handed to the list. goTo and scrollToTop each raise
                        // it by one.
                        Widgets.lazyColumn(c, Widgets.fillMaxSize, s.scrollRequest) {
                            // Each card group is keyed by its file name's hash, so a card's
                            // remembered holders stay with its item when the page's order changes.
                            for (item in model.pageItems()) group(c, item.fileName.hashCode()) { card(model, s, item, c) }
                            // The page controls come after the cards, as the list's last entry.
                            controls(model, s, count, c)
                        }
                        Widgets.iconButton(c, Paddings.padding(Widgets.align(EmptyModifier.INSTANCE, Gravity.BOTTOM or Gravity.END), 16f), { model.scrollToTop() }, IconPreviewLambda(14))
                    }
                }
            }
        }
    }

    /**
     * Remembered per key: the same ImageRequest is reused across recompositions until the key
     * changes. A new key builds a new request with both cache policies enabled, and so a fresh
     * load.
     */
    private fun request(model: PageViewModel, url: String, key: Any, c: UiComposer) = remember(c, key) {
        val store = ImageLoaders.get(model.repository.context).config.diskCache.value as ImageDiskCache
        ImageRequest(store, url, ImageOptions(null, CachePolicy.ENABLED, CachePolicy.ENABLED, BitmapFactory.Options()))
    }

    // One image card: the image through ImageLoadStateContent, the "Cached" badge, the full-screen button.
    private fun card(model: PageViewModel, s: PageState, item: CacheItem, c: UiComposer) {
        val cached = remember(c, null) { MutableHolder(false) }
        val loaded = remember(c, null) { MutableHolder(false) }
        val retry = remember(c, null) { RetryState() }
        // The key joins the URL, the page-wide imageReloads count and this card's retry version.
        // For example, imageReloads going from 2 to 3 after a refresh, or a Retry bumping the
        // version, changes the key and rebuilds the request.
        val request = request(model, item.imageUrl, "${item.imageUrl} ${s.imageReloads} ${retry.state.version}", c)
        val m = Paddings.paddingSymmetric(Sizes.FILL_MAX_WIDTH, 16f, 8f, 0)
        MaterialComponents.card(m, RoundedCorners.shape(20f), CardDefaults.cardColors(Themes.colors(c).secondaryContainer, c), 0f, null, Content {
            Widgets.box(c, Sizes.FILL_MAX_WIDTH, Keys.contentAlignment) {
                // ImageLoadStateContent writes cached and loaded, which the badge and the button
                // below read. The empty Action is its owner callback.
                AsyncImages.subcomposeAsyncImage(request, item.fileName, ImageLoadStateContent(cached, loaded, Action { }, s.offline, retry), c)
                if (cached.getValue() == true) group(c, 10) {
                    Surfaces.surface(Paddings.padding(Widgets.align(EmptyModifier.INSTANCE, Gravity.TOP or Gravity.START), 8f), RoundedCorners.shape(12f),
                        Themes.colors(c).surfaceContainerLowest, 0L, 0f, 0f, null, IconPreviewLambda(17), c, 0, 120)
                }
                // The full-screen button appears only after this card's image has loaded.
                if (loaded.getValue() == true) group(c, 11) {
                    Widgets.iconButton(c, Paddings.padding(Widgets.align(EmptyModifier.INSTANCE, topEnd), 8f), { model.openPreview(item) }, IconPreviewLambda(18))
                }
            }
        }, c, 0)
    }

    private fun controls(model: PageViewModel, s: PageState, count: Int, c: UiComposer) {
        Widgets.column(c, Paddings.padding(Sizes.FILL_MAX_WIDTH, 16f), Alignments.CENTER_HORIZONTALLY) {
            Widgets.row(c, EmptyModifier.INSTANCE) {
                Widgets.iconButton(c, EmptyModifier.INSTANCE, { model.firstPage() }, IconPreviewLambda(20))
                // Previous is enabled from page 2 on, and Next up to count - 1. goTo also clamps
                // into 1..pageCount, so a tap never leaves that range.
                Widgets.button(c, { model.previousPage() }, s.page > 1, false, ScreenContent(10))
                // Tapping the page label opens the Jump to Page dialog.
                Widgets.text(c, "Page ${s.page} of $count", null, Widgets.clickable(Paddings.padding(EmptyModifier.INSTANCE, 8f)) { model.showJumpDialog(true) })
                Widgets.button(c, { model.nextPage() }, s.page < count, false, ScreenContent(11))
                Widgets.iconButton(c, EmptyModifier.INSTANCE, { model.lastPage() }, IconPreviewLambda(21))
            }
            // Random needs at least two pages, because randomPage picks a page other than the
            // current one.
            Widgets.button(c, { model.randomPage() }, count > 1, true, ScreenContent(12))
        }
    }

    private fun jumpDialog(model: PageViewModel, c: UiComposer) = Widgets.dialog(c) {
        IconPreviewLambda(22).invoke(c, 0)
        val text = remember(c, null) { MutableHolder("") }
        Widgets.textField(c, text, IconPreviewLambda(23))
        // Whitespace is trimmed, and anything that is not a number gives null, which disables Go.
        // For example, " 12 " gives 12 and "1a" gives null. A number out of range, such as 99 with
        // 5 pages, is clamped by goTo to page 5.
        val page = (text.getValue() as String).trim().toIntOrNull()
        Widgets.row(c, Widgets.align(EmptyModifier.INSTANCE, Gravity.END)) {
            Widgets.button(c, { model.showJumpDialog(false) }, true, false, ScreenContent(14))
            // Go is enabled only when page is non-null, which the !! relies on.
            Widgets.button(c, { model.jumpToPage(page!!) }, page != null, false, ScreenContent(13))
        }
    }

    // Full screen: the image (ScreenContent's item content; IconPreviewLambda 16 when it fails), Save and close.
    private fun preview(model: PageViewModel, item: CacheItem, c: UiComposer) {
        val black = Paddings.background(Widgets.fillMaxSize, Colors.BLACK, Paddings.rectangleShape)
        // The content colour makes icons and text inside draw white over the black background.
        Widgets.box(c, black.then(UiModifier("contentColor", packColor(0xFFFFFFFF))), Keys.contentAlignment) {
            // The request is keyed by the URL alone, so it ignores the cards' reload and retry
            // counters.
            AsyncImages.subcomposeAsyncImage(request(model, item.imageUrl, item.imageUrl, c), item.fileName, Content { scope ->
                val state = Flows.collectAsState((scope as ImageSlotScope).painter.stateFlow, c).getValue()
                if (state is ErrorState) group(c, 12) { IconPreviewLambda(16).invoke(c, 0) } else group(c, 13) { ScreenContent(15).invoke(scope, c, 0) }
            }, c)
            Widgets.row(c, Paddings.padding(Widgets.align(EmptyModifier.INSTANCE, topEnd), 8f)) {
                Widgets.button(c, { model.save(item) }, true, true, Content { Widgets.text(c, "Save", null, null) })
                Widgets.iconButton(c, EmptyModifier.INSTANCE, { model.closePreview() }, IconPreviewLambda(19))
            }
        }
    }
}
