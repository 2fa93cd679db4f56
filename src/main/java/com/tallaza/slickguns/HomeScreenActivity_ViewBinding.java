/*
 * Looks up four home screen views by resource id in a root view and stores them straight into the
 * activity's fields. The root is the activity window's decor view unless another is passed. unbind
 * later sets those same fields to null. Each lookup is required and typed, so a layout that lacks
 * one of these ids, or has a view of another class under it, fails here instead of leaving a field
 * null.
 */
package com.tallaza.slickguns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the home screen's views from the decor view and clears them on unbind.
 */
public class HomeScreenActivity_ViewBinding implements Unbinder {
  private HomeScreenActivity target;

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target, View source) {
    this.target = target;

    target.mScanButton = Utils.findRequiredViewAsType(source, R.id.homeScanButton, "field 'mScanButton'", ConstraintLayout.class);
    target.mHistoryButton = Utils.findRequiredViewAsType(source, R.id.homeHistoryButton, "field 'mHistoryButton'", ConstraintLayout.class);
    target.mHomeScreenInfoText = Utils.findRequiredViewAsType(source, R.id.homeInfoText, "field 'mHomeScreenInfoText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.homeScreenToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenActivity target = this.target;
    // The target is cleared before the fields, so a second unbind stops here and does not null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanButton = null;
    target.mHistoryButton = null;
    target.mHomeScreenInfoText = null;
    target.mToolbar = null;
  }
}
