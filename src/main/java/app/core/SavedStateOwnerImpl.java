/*
 * Adapts a SaveableStateRegistry into a SavedStateRegistryOwner. Calls of the registry interface
 * go straight to the wrapped owner, while a saved-state registry and a lifecycle are created here
 * on demand. At construction it takes any Bundle stored under the saved-state key to restore the
 * registry, then registers a provider under that same key.
 */
package app.core;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateOwnerImpl implements SaveableStateRegistry, SavedStateRegistryOwner {

  /**
   * Both fields start null and are filled on first use by getLifecycle and getSavedStateRegistry.
   * The constructor may fill controller early.
   */
  public LifecycleRegistry lifecycleRegistry;
  public SavedStateRegistryController controller;
  public final SaveableStateRegistry owner;

  public SavedStateOwnerImpl(SaveableStateRegistry owner) {
    this.owner = owner;

    // Saved state under this key is restored into a new registry only when it is a Bundle.
    // Otherwise the registry stays null until getSavedStateRegistry() creates it.
    Object v = owner.consumeRestored("androidx.savedstate.SavedStateRegistry");

    Bundle bundle = v instanceof Bundle ? (Bundle) v : null;
    if (bundle != null && controller == null) {
      // The restored registry is built with the same action and controller codes as in
      // getSavedStateRegistry, so both paths yield the same kind of registry.
      SavedStateRegistryImpl registryImpl =
          new SavedStateRegistryImpl(this, new SavedStateAction(this, (byte) 27));
      SavedStateRegistryController newController = new SavedStateRegistryController(registryImpl, (byte) 22);
      controller = newController;
      newController.performRestore(bundle);
    }

    owner.registerProvider("androidx.savedstate.SavedStateRegistry", new SavedStateAction(this, (byte) 25));
  }

  @Override
  public final SavedStateRegistry getSavedStateRegistry() {
    SavedStateRegistryController controller = this.controller;
    // Without restored state, the registry starts empty through performRestore(null).
    if (controller == null) {
      SavedStateRegistryImpl registryImpl = new SavedStateRegistryImpl(this, new SavedStateAction(this, (byte)27));
      SavedStateRegistryController newController = new SavedStateRegistryController(registryImpl, (byte)22);
      this.controller = newController;
      newController.performRestore(null);
      controller = newController;
    }
    return controller.savedStateRegistry;
  }

  /**
   * The four registry methods forward to owner unchanged and add no state of their own.
   */
  @Override
  public final SaveableStateRegistry.Entry registerProvider(String key, Action provider) {
    return this.owner.registerProvider(key, provider);
  }

  @Override
  public final boolean canBeSaved(Object value) {
    return this.owner.canBeSaved(value);
  }

  @Override
  public final Map performSave() {
    return this.owner.performSave();
  }

  @Override
  public final Object consumeRestored(String key) {
    return this.owner.consumeRestored(key);
  }

  @Override
  public final LifecycleRegistry getLifecycle() {
    LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
    // The lifecycle is created on first use and then reused.
    if (lifecycleRegistry == null) {
      lifecycleRegistry = new LifecycleRegistry(this, false);
      this.lifecycleRegistry = lifecycleRegistry;
    }
    return lifecycleRegistry;
  }
}
