/*
 * get calls AndroidModule.provideContext on each request and throws if it returns null, since that
 * provider is not marked Nullable. The constructor's null check is an assert, so it runs only when
 * assertions are enabled.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the application that the module was built with.
 */
public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideContextFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }
}
