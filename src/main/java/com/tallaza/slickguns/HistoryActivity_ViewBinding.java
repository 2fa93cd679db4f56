/*
 * Looks up five views of the history layout by id and stores them in a HistoryActivity's fields,
 * then clears those fields again on unbind. The views must be bound before the activity touches
 * any of them.
 */
package com.tallaza.slickguns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is absent from the layout or its view has
    // a different type.
    target.mHistoryItemsList = Utils.findRequiredViewAsType(source, R.id.historyItemsList, "field 'mHistoryItemsList'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.historyToolbar, "field 'mToolbar'", Toolbar.class);
    target.mHistoryInfo = Utils.findRequiredViewAsType(source, R.id.historyInfo, "field 'mHistoryInfo'", TextView.class);
    target.mClearHistoryButton = Utils.findRequiredViewAsType(source, R.id.clearHistoryButton, "field 'mClearHistoryButton'", Button.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Only one unbind is allowed; target is cleared next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryItemsList = null;
    target.mToolbar = null;
    target.mHistoryInfo = null;
    target.mClearHistoryButton = null;
    target.mLoader = null;
  }
}
