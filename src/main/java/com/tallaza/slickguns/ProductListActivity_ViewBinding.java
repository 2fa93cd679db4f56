/*
 * Finds twenty-three product list views by resource id in a root view, which is the activity
 * window's decor view unless another is passed, and assigns them directly to the activity's
 * fields. unbind sets those same fields back to null. Every lookup is required and typed, so a
 * missing id or a view of the wrong class fails in the constructor. The fields set in the
 * constructor and those cleared in unbind must stay in step when the layout changes.
 */
package com.tallaza.slickguns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the product list's views from the decor view and clears them on unbind.
 */
public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind treats null here as a second
   * call.
   */
  private ProductListActivity target;

  /**
   * Use only after setContentView, because before that the decor view holds none of these ids and
   * the first required lookup throws.
   */
  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in order and the first missing id throws, which leaves the fields assigned
   * before it already set.
   */
  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'mErrorMessage'", TextView.class);
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'mErrorImage'", ImageView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", ProgressBar.class);
    target.mLoaderUpc = Utils.findRequiredViewAsType(source, R.id.loaderUpc, "field 'mLoaderUpc'", TextView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'mProductTitle'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'mProductImage'", ImageView.class);
    // The stock lists come as header and container pairs, one pair for in-stock and one for
    // out-of-stock.
    target.mInStockProductListHeader = Utils.findRequiredViewAsType(source, R.id.inStockProductListHeader, "field 'mInStockProductListHeader'", TextView.class);
    target.mInStockProductListContainer = Utils.findRequiredViewAsType(source, R.id.inStockProductListContainer, "field 'mInStockProductListContainer'", LinearLayout.class);
    target.mOutOfStockProductListHeader = Utils.findRequiredViewAsType(source, R.id.outOfStockProductListHeader, "field 'mOutOfStockProductListHeader'", TextView.class);
    target.mOutOfStockProductListContainer = Utils.findRequiredViewAsType(source, R.id.outOfStockProductListContainer, "field 'mOutOfStockProductListContainer'", LinearLayout.class);
    // Zip code views are an add section with input and button, a text with remove and edit
    // buttons, and an edit section with a cancel button. Both sections are typed only as
    // ViewGroup, so any container class fits.
    target.mZipCodeAddSection = Utils.findRequiredViewAsType(source, R.id.zipCodeAdd, "field 'mZipCodeAddSection'", ViewGroup.class);
    target.mZipCodeInput = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'mZipCodeInput'", EditText.class);
    target.mZipCodeButton = Utils.findRequiredViewAsType(source, R.id.zipCodeButton, "field 'mZipCodeButton'", Button.class);
    target.mZipCodeText = Utils.findRequiredViewAsType(source, R.id.zipCodeText, "field 'mZipCodeText'", TextView.class);
    target.mZipCodeRemoveButton = Utils.findRequiredViewAsType(source, R.id.zipCodeRemoveButton, "field 'mZipCodeRemoveButton'", Button.class);
    target.mZipCodeEditButton = Utils.findRequiredViewAsType(source, R.id.zipCodeEditButton, "field 'mZipCodeEditButton'", Button.class);
    target.mZipCodeEditSection = Utils.findRequiredViewAsType(source, R.id.zipCodeEdit, "field 'mZipCodeEditSection'", ViewGroup.class);
    target.mZipCodeCancelButton = Utils.findRequiredViewAsType(source, R.id.zipCodeCancelButton, "field 'mZipCodeCancelButton'", Button.class);
    // Typed as ScrollView, so switching this layout element to another container class breaks the
    // lookup.
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mMainContent'", ScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Back and history are bound as ConstraintLayout containers, not Button views.
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'mBackButton'", ConstraintLayout.class);
    target.mHistoryButton = Utils.findRequiredViewAsType(source, R.id.historyButton, "field 'mHistoryButton'", ConstraintLayout.class);
    target.mScanButtonDescription = Utils.findRequiredViewAsType(source, R.id.productScanButtonDescription, "field 'mScanButtonDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference set in the constructor, so the activity no longer holds its views
    // once unbound.
    target.mErrorMessage = null;
    target.mErrorImage = null;
    target.mLoader = null;
    target.mLoaderUpc = null;
    target.mProductTitle = null;
    target.mProductImage = null;
    target.mInStockProductListHeader = null;
    target.mInStockProductListContainer = null;
    target.mOutOfStockProductListHeader = null;
    target.mOutOfStockProductListContainer = null;
    target.mZipCodeAddSection = null;
    target.mZipCodeInput = null;
    target.mZipCodeButton = null;
    target.mZipCodeText = null;
    target.mZipCodeRemoveButton = null;
    target.mZipCodeEditButton = null;
    target.mZipCodeEditSection = null;
    target.mZipCodeCancelButton = null;
    target.mMainContent = null;
    target.mToolbar = null;
    target.mBackButton = null;
    target.mHistoryButton = null;
    target.mScanButtonDescription = null;
  }
}
