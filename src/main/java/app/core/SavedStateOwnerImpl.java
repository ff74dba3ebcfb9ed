package app.core;

import android.os.Bundle;

import java.util.Map;

import app.core.bj0;
import app.core.dc;
import app.core.dl1;
import app.core.el1;
import app.core.j8;
import app.core.mt0;
import app.core.ol1;
import app.core.pl1;
import app.core.Action;

public final class SavedStateOwnerImpl implements dl1, pl1 {

  public mt0 defaultFactory;
  public bj0 registry;
  public final el1 owner;

  public SavedStateOwnerImpl(el1 owner) {
    this.owner = owner;

    // Saved state under this key is restored into a new registry only when it is a Bundle.
    // Otherwise the registry stays null until b() creates it.
    Object v = owner.f("androidx.savedstate.SavedStateRegistry");

    Bundle bundle = v instanceof Bundle ? (Bundle) v : null;
    if (bundle != null && registry == null) {
      ol1 registryOwner =
          new ol1(this, new j8(this, (byte) 27));
      bj0 newRegistry = new bj0(registryOwner, (byte) 22);
      registry = newRegistry;
      newRegistry.w(bundle);
    }

    // The save provider is registered under the same key that is read above, so the two keys must
    // match.
    owner.c("androidx.savedstate.SavedStateRegistry", new j8(this, (byte) 25));
  }

  @Override
  public final bj0 b() {
    bj0 registry = this.registry;
    // Without restored state, the registry starts empty through w(null).
    if (registry == null) {
      ol1 registryOwner = new ol1(this, new j8(this, (byte)27));
      bj0 newRegistry = new bj0(registryOwner, (byte)22);
      this.registry = newRegistry;
      newRegistry.w(null);
      registry = newRegistry;
    }
    return (bj0) registry.g;
  }

  @Override
  public final dc c(String key, Action provider) {
    return this.owner.c(key, provider);
  }

  @Override
  public final boolean d(Object key) {
    return this.owner.d(key);
  }

  @Override
  public final Map e() {
    return this.owner.e();
  }

  @Override
  public final Object f(String key) {
    return this.owner.f(key);
  }

  @Override
  public final mt0 g() {
    mt0 defaultFactory = this.defaultFactory;
    // The factory is created on first use and then reused.
    if (defaultFactory == null) {
      defaultFactory = new mt0(this, false);
      this.defaultFactory = defaultFactory;
    }
    return defaultFactory;
  }
}
