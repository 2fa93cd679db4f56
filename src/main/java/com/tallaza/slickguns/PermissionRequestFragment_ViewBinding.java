/*
 * Finds six views of the permission screen inside the fragment's inflated root and assigns them to
 * the fragment's fields, then nulls them on unbind. Only the two-argument constructor exists, so
 * the root view has to be passed in, as ButterKnife.bind(this, rootView) does.
 */
package com.tallaza.slickguns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PermissionRequestFragment_ViewBinding implements Unbinder {
  private PermissionRequestFragment target;

  @UiThread
  public PermissionRequestFragment_ViewBinding(PermissionRequestFragment target, View source) {
    this.target = target;

    // Any missing id or wrong view type makes the lookup fail at bind time, before onCreateView
    // goes on to use these fields.
    target.mRequestPermissionButton = Utils.findRequiredViewAsType(source, R.id.requestPermissionButton, "field 'mRequestPermissionButton'", Button.class);
    target.mBarcodeImage = Utils.findRequiredViewAsType(source, R.id.permissionBarcodeImage, "field 'mBarcodeImage'", ImageView.class);
    target.mMainMessage = Utils.findRequiredViewAsType(source, R.id.mainMessage, "field 'mMainMessage'", TextView.class);
    target.mDetailMessage = Utils.findRequiredViewAsType(source, R.id.detailMessage, "field 'mDetailMessage'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.permissionToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the IllegalStateException above
    // instead of silently nulling again.
    this.target = null;

    target.mRequestPermissionButton = null;
    target.mBarcodeImage = null;
    target.mMainMessage = null;
    target.mDetailMessage = null;
    target.mProgress = null;
    target.mToolbar = null;
  }
}
