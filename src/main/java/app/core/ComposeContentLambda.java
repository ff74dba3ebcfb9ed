/*
 * Adapts a seven-argument function call to ItemRow.render. It unboxes and casts the arguments,
 * works out which parameters changed, and then either renders or skips this group of the composer.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function7;

public final class ComposeContentLambda implements Function7<String, Boolean, ItemRowScope, Object, Object, UiComposer, Integer, Object> {

  @Override
  public final Object invoke(String screen, Boolean showBottomNavValue, ItemRowScope mod,
      Object content, Object onAction, UiComposer composer, Integer flags) {
    boolean showBottomNav = showBottomNavValue;
    ComposeContentFunction bodyContent = (ComposeContentFunction) content;
    Action actions = (Action) onAction;
    int state = flags;
    UiModifier baseModifier = EmptyModifier.INSTANCE;

    // For each parameter whose bit pair is 0 in the incoming flags, the composer is asked. The
    // higher bit of the pair is set when the value changed, the lower when it did not, and pairs
    // already given are kept. Example: an unseen, changed screen adds 32.
    int newFlags;

    // Adjust state flags based on changes and composition behavior
    if ((state & 6) == 0) {
      newFlags = (composer.changed(baseModifier) ? 4 : 2) | state;
    } else {
      newFlags = state;
    }
    if ((state & 48) == 0) {
      newFlags |= composer.changed(screen) ? 32 : 16;
    }
    if ((state & 384) == 0) {
      newFlags |= composer.changedBoolean(showBottomNav) ? 256 : 128;
    }
    if ((state & 3072) == 0) {
      newFlags |= composer.changed(mod) ? 2048 : 1024;
    }
    if ((state & 24576) == 0) {
      newFlags |= composer.changedInstance(bodyContent) ? 16384 : 8192;
    }
    if ((state & 196608) == 0) {
      newFlags |= composer.changedInstance(actions) ? 131072 : 65536;
    }
    // shouldExecute gets the lowest flag bit and whether the masked flags differ from a fixed
    // pattern, and render runs only when it returns true.
    if (composer.shouldExecute(newFlags & 1, (599187 & newFlags) != 599186)) {
      ItemRow.render(
          screen, showBottomNav, mod, baseModifier, bodyContent, actions, composer,
          newFlags & 458752
              | (newFlags >> 3 & 1022 | newFlags << 9 & 7168 | 57344 & newFlags)
      );
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
