/*
 * Gives an ImageDialogFragment its Picasso instance from a single Dagger provider, either through
 * injectMembers, which rejects a null fragment, or through the static injectMPicasso, which
 * assigns the field with no null check.
 */
package com.tallaza.slickguns;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDialogFragment_MembersInjector implements MembersInjector<ImageDialogFragment> {
  private final Provider<Picasso> mPicassoProvider;

  public ImageDialogFragment_MembersInjector(Provider<Picasso> mPicassoProvider) {
    // Checked only when assertions are enabled at runtime.
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<ImageDialogFragment> create(Provider<Picasso> mPicassoProvider) {
    return new ImageDialogFragment_MembersInjector(mPicassoProvider);
  }

  @Override
  public void injectMembers(ImageDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPicasso = mPicassoProvider.get();
  }

  public static void injectMPicasso(
      ImageDialogFragment instance, Provider<Picasso> mPicassoProvider) {
    instance.mPicasso = mPicassoProvider.get();
  }
}
