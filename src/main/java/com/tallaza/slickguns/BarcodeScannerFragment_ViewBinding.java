/*
 * Looks up the fragment's camera surface, flash toggle and home button in a root view and stores
 * them in the fragment's fields; unbind clears those fields and can run once.
 */
package com.tallaza.slickguns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BarcodeScannerFragment_ViewBinding implements Unbinder {
  private BarcodeScannerFragment target;

  @UiThread
  public BarcodeScannerFragment_ViewBinding(BarcodeScannerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view is not of the expected
    // type, and the quoted field name is used in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", SurfaceView.class);
    target.mToggleFlashButton = Utils.findRequiredViewAsType(source, R.id.toggleFlashButton, "field 'mToggleFlashButton'", ToggleButton.class);
    target.mHomeButton = Utils.findRequiredViewAsType(source, R.id.homeButton, "field 'mHomeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeScannerFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mToggleFlashButton = null;
    target.mHomeButton = null;
  }
}
