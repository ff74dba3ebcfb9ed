package app.core;

// The value a screen row hands to its content (no members are read from it).
final class ItemRowScope {}

// The app's screen row: runs its content with the row's value; the screen name, bottom-bar flag and action are for the renderer.
final class ItemRow {
    static void render(String screen, boolean showBottomNav, ItemRowScope mod, UiModifier modifier, ComposeContentFunction content, Action onAction, UiComposer c, int flags) {
        content.invoke(mod, c, 0);
    }
}
