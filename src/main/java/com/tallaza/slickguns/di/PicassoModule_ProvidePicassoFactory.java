/*
 * Exposes PicassoModule's providePicasso as a Factory<Picasso> and resolves the Context at each
 * get rather than at construction. A null Picasso from the module fails at once with a
 * NullPointerException carrying the fixed message, so injection sites never receive null.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls providePicasso with the Context from contextProvider.
 */
public final class PicassoModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final PicassoModule module;

  private final Provider<Context> contextProvider;

  public PicassoModule_ProvidePicassoFactory(PicassoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        module.providePicasso(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<Picasso> create(PicassoModule module, Provider<Context> contextProvider) {
    return new PicassoModule_ProvidePicassoFactory(module, contextProvider);
  }
}
