// Stands in for kotlin.jvm.functions.Function7 as a composable lambda (five values, the composer, change flags), typed as its implementer overrides it.
package app.core;

interface pc0 {
    Object h(String screen, Boolean showBottomNav, tr mod, Object content, Object onAction, UiComposer composer, Integer flags);
}
