/*
 * Shows the deals for one scanned UPC. onCreate wires the zip-code, navigation and toolbar
 * controls, reads the saved zip code and the UPC from the launching intent, then fetches the
 * product on a background thread. loadProduct asks the product repository, saves a non-null result
 * to history when the intent allows it, logs the scan and passes the result to the UI thread,
 * where bindProductData fills the in-stock and out-of-stock lists or shows an error. Setting or
 * removing a zip code stores it in this activity's preferences and restarts the activity through
 * reloadPage, so prices and taxes are fetched again. SHOULD_GO_TO_HOME survives recreation through
 * the saved-state bundle and decides whether Back goes up to the parent screen.
 */
package com.tallaza.slickguns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaza.slickguns.app.Application;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.entity.ProductVariant;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import javax.inject.Inject;

public class ProductListActivity extends AppCompatActivity {

    /**
     * Request code for both the scanner and the history screens; any result that comes back with
     * it sets SHOULD_GO_TO_HOME, whatever the result code.
     */
    public static final int OPEN_NEW_ACTIVITY = 100;
    public static final String EXTRA_UPC = "upc";
    /**
     * Read with a default of true, so an intent without this extra saves the scan to history;
     * reloadPage sets it to false.
     */
    public static final String EXTRA_STORE_IN_HISTORY = "store_in_history";

    private static final String GO_TO_HOME_KEY = "goToHome";

    private String mUpc;
    private boolean mStoreInHistory;

    /**
     * Zero means no zip code. onCreate loads it from preferences, where a missing entry also reads
     * as 0.
     */
    private Integer mZipCode;
    /**
     * Written on the background thread in loadProduct and read on the UI thread after it is posted
     * back; null until the load ends, or when the repository found nothing.
     */
    private Product mProduct;

    /**
     * The injected fields are filled by the application component's inject call in onCreate,
     * before any of them is used.
     */
    @Inject
    FirebaseHelper mFirebase;
    @Inject
    ProductRepositoryInterface mProductRepository;
    @Inject
    HistoryRepository mHistoryRepository;
    @Inject
    Picasso mPicasso;

    /**
     * The view fields are bound by ButterKnife.bind in onCreate, which runs after setContentView
     * so that the views exist.
     */
    @BindView(R.id.errorMessage)
    TextView mErrorMessage;
    @BindView(R.id.errorImage)
    ImageView mErrorImage;
    @BindView(R.id.loader)
    ProgressBar mLoader;
    @BindView(R.id.loaderUpc)
    TextView mLoaderUpc;
    @BindView(R.id.productTitle)
    TextView mProductTitle;
    @BindView(R.id.productImage)
    ImageView mProductImage;
    @BindView(R.id.inStockProductListHeader)
    TextView mInStockProductListHeader;
    @BindView(R.id.inStockProductListContainer)
    LinearLayout mInStockProductListContainer;
    @BindView(R.id.outOfStockProductListHeader)
    TextView mOutOfStockProductListHeader;
    @BindView(R.id.outOfStockProductListContainer)
    LinearLayout mOutOfStockProductListContainer;
    @BindView(R.id.zipCodeAdd)
    ViewGroup mZipCodeAddSection;
    @BindView(R.id.zipCode)
    EditText mZipCodeInput;
    @BindView(R.id.zipCodeButton)
    Button mZipCodeButton;
    @BindView(R.id.zipCodeText)
    TextView mZipCodeText;
    @BindView(R.id.zipCodeRemoveButton)
    Button mZipCodeRemoveButton;
    @BindView(R.id.zipCodeEditButton)
    Button mZipCodeEditButton;
    @BindView(R.id.zipCodeEdit)
    ViewGroup mZipCodeEditSection;
    @BindView(R.id.zipCodeCancelButton)
    Button mZipCodeCancelButton;
    @BindView(R.id.mainContent)
    ScrollView mMainContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.backButton)
    ConstraintLayout mBackButton;
    @BindView(R.id.historyButton)
    ConstraintLayout mHistoryButton;
    @BindView(R.id.productScanButtonDescription)
    TextView mScanButtonDescription;

    /**
     * returns an instance of the current product on the page.
     */

    public Product getProduct() {
        // Null until loadProduct has finished, and also when no product matched the UPC.
        return mProduct;
    }

    /**
     * Set when a screen started with OPEN_NEW_ACTIVITY returns; onBackPressed reads and clears it,
     * and onSaveInstanceState keeps it across recreation.
     */
    private boolean SHOULD_GO_TO_HOME = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the flag after recreation, such as a rotation, so that Back behaves as it did
        // before.
        if (savedInstanceState != null) {
            SHOULD_GO_TO_HOME = savedInstanceState.getBoolean(GO_TO_HOME_KEY);
        }

        setContentView(R.layout.activity_product_list);

        ((Application) getApplication()).getComponent().inject(this);
        ButterKnife.bind(this);

        // Large text settings hide the scan button's caption: a fontScale of 1.3 hides it, while
        // 1.0 keeps it.
        if (getResources().getConfiguration().fontScale > 1) {
            mScanButtonDescription.setVisibility(View.GONE);
        }

        // Valid input is saved and the page reloads. Invalid input only shows a toast. An empty
        // field clears a zip code that is already set.
        mZipCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String zipCodeString = mZipCodeInput.getText().toString();

                if (!zipCodeString.isEmpty() && !zipCodeString.equals("")) {
                    int zipCode;
                    try {
                        // Text that is not a whole number, such as "12a45", or that is too large
                        // for an int becomes 0, so the check below refuses it.
                        zipCode = Integer.parseInt(mZipCodeInput.getText().toString());
                    } catch (NumberFormatException e) {
                        zipCode = 0;
                    }

                    // Only five typed digits with a positive value pass, so "01234" is accepted
                    // and text that isn't a number is refused.
                    if (zipCode > 0 && zipCodeString.length() == 5) {
                        mZipCode = zipCode;

                        // Hides the cancel button first; showZipCode then swaps the add section
                        // for the edit section.
                        makeAddSectionVisible();

                        // Must be saved before reloadPage, because the restarted activity reads
                        // the zip code from preferences in onCreate.
                        saveZipCodeToPreferences(mZipCode);

                        showZipCode();
                        reloadPage();
                    }

                    else {
                        Toast.makeText(getApplicationContext(), R.string.zip_code_invalid_message, Toast.LENGTH_SHORT).show();
                    }

                    // The keyboard is hidden for valid and invalid input alike, but not for an
                    // empty field.
                    hideVirtualKeyboard();
                }

                else if(mZipCode != 0) {
                    removeZipCode();
                    reloadPage();
                }
            }
        });

        // The keyboard's Done key runs the same path as tapping the zip button. Other actions are
        // returned unhandled, so their default behaviour still applies.
        mZipCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mZipCodeButton.performClick();
                    handled = true;
                }

                return handled;
            }
        });

        mZipCodeRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeZipCode();
                reloadPage();
            }
        });

        mZipCodeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editZipCode();
            }
        });

        mZipCodeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelZipCodeEdit();
            }
        });

        // Starts the barcode scanner for a result; when it returns, Back goes up to the parent
        // screen.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanAgain(v);
            }
        });

        mHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory(v);
            }
        });

        // Swaps the toolbar's title for the custom action_bar view, which fills the toolbar's
        // width.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null){
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.action_bar, null);

            actionBar.setCustomView(customView, layout);

            // The home button is looked up only after setCustomView has added the inflated view to
            // the toolbar.
            mToolbar.findViewById(R.id.toolbarHomeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFirebase.homeButtonTapped("deal_screen");

                    returnHome(v);
                }
            });
        }

        // Stays 0 when no zip code was ever saved or when it was removed.
        mZipCode = getZipCodeFromPreferences();

        mUpc = getIntent().getStringExtra(EXTRA_UPC);
        mStoreInHistory = getIntent().getBooleanExtra(EXTRA_STORE_IN_HISTORY, true);

        // Without a network the load is skipped entirely and the loader is never shown.
        if (!isNetworkAvailable()) {
            showErrorMessage(R.string.error_message_no_network_connection , R.drawable.ic_no_network);
        }

        else {
            showLoader(true, mUpc);

            // The repository call runs off the main thread; loadProduct posts every view change
            // back through runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    // Without a zip code the string "0" is sent; otherwise the five-digit text is
                    // sent, so 2134 becomes "02134".
                    loadProduct(mUpc, mZipCode > 0 ? zipCodeText() : "0");
                }
            }).start();
        }
    }

    /**
     * Hides every product section and shows the error image and text. The loader is left as it is,
     * so callers hide it first.
     */
    private void showErrorMessage(int messageResource, int imageResource) {
        mErrorImage.setImageResource(imageResource);
        mErrorMessage.setText(messageResource);

        mProductTitle.setVisibility(View.GONE);
        mProductImage.setVisibility(View.GONE);
        mInStockProductListHeader.setVisibility(View.GONE);
        mInStockProductListContainer.setVisibility(View.GONE);
        mOutOfStockProductListHeader.setVisibility(View.GONE);
        mOutOfStockProductListContainer.setVisibility(View.GONE);

        mErrorImage.setVisibility(View.VISIBLE);
        mErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the background thread. A null result means no match, and bindProductData turns that
     * into the no-results error.
     */
    private void loadProduct(final String upc, String zipCode){
        try {
            mProduct = mProductRepository.getProductByUpc(upc, zipCode);

            if(mProduct != null && mStoreInHistory){
                // We only want to store the search in local storage if the result isn't empty.
                mHistoryRepository.saveSearchToDatabase(mProduct);
            }

            // Logged whether or not a product was found.
            mFirebase.scanPerformed(upc, mProduct);

            // Views may only be touched on the main thread, so the result is handed back there.
            runOnUiThread(new Runnable() {
                public void run() {
                    showLoader(false, mUpc);
                    bindProductData(mProduct);
                }
            });
        } catch (RepositoryException e) {
            // A repository failure is logged with its message and shown as a server error instead
            // of the product.
            mFirebase.scanPerformedWithServerError(upc, e.getMessage());

            runOnUiThread(new Runnable() {
                public void run() {
                    showLoader(false, mUpc);
                    showErrorMessage(R.string.error_message_api_error, R.drawable.ic_server_error);
                }
            });
        }
    }

    /**
     * Runs on the UI thread right after showLoader(false) has made every section visible; sections
     * without variants are hidden again near the end.
     */
    private void bindProductData(final Product product) {
        if (product == null) {
            showErrorMessage(R.string.error_message_no_data, R.drawable.ic_no_results);
        } else {
            LayoutInflater inflater = getLayoutInflater();

            mProductTitle.setText(product.getTitle());

            // The tap-to-enlarge listener is attached only once the image has loaded, so a failed
            // image never opens the dialog.
            if (product.getImageUrl() != null) {
                mPicasso.load(product.getImageUrl())
                        .placeholder(R.drawable.image_loading_placeholder)
                        .error(android.R.drawable.ic_menu_report_image)
                        .into(mProductImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                mProductImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(product.getImageUrl());
                                        dialogFragment.show(getFragmentManager(), "image_dialog");
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                mProductImage.setVisibility(View.GONE);
            }

            int inStockCount = 0;
            int outOfStockCount = 0;

            // Each variant is inflated into one of the two lists by its status; any status other
            // than IN_STOCK counts as out of stock.
            for(final ProductVariant variant : product.getVariants()){
                LinearLayout productListContainer;

                if(variant.getStatus() == ProductVariant.Status.IN_STOCK){
                    productListContainer = mInStockProductListContainer;
                    inStockCount++;
                }
                else {
                    productListContainer = mOutOfStockProductListContainer;
                    outOfStockCount++;
                }

                // Inflated without attaching, so the row can be filled and given listeners before
                // addView puts it in the list.
                View view = inflater.inflate(R.layout.item_product, productListContainer, false);

                TextView storeNameView = view.findViewById(R.id.productStoreName);
                ViewGroup shippingRateContainer = view.findViewById(R.id.productShippingRateContainer);
                final TextView shippingRateView = view.findViewById(R.id.productShippingRate);
                final TextView shippingRateMoreText = view.findViewById(R.id.shippingRateMoreText);
                TextView salesTaxView = view.findViewById(R.id.productSalesTax);
                TextView priceView = view.findViewById(R.id.productPrice);

                storeNameView.setText(variant.getStore());

                String variantShippingRate = variant.getShippingRate();
                
                if(variantShippingRate != null && !variantShippingRate.equals("")){
                    // Capitalises only the first letter, so "free over $99" becomes "Free over
                    // $99"; a one-letter rate also works, since substring(1) is then empty.
                    String finalShippingRate = variantShippingRate.substring(0, 1).toUpperCase() + variantShippingRate.substring(1);

                    shippingRateView.setText(finalShippingRate);
                    // Whether the line is cut off is only known after layout, which is when the
                    // "more" text is shown.
                    addMoreOnTextAfterElipsis(shippingRateView, shippingRateMoreText);

                    shippingRateContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleCollapseShippingRateInfo(shippingRateView, shippingRateMoreText);
                        }
                    });
                }

                else {
                    shippingRateView.setText(R.string.shipping_rate_no_information);
                }

                // The tax line is filled only when a zip code is set; otherwise the view keeps its
                // text from the layout.
                if(mZipCode > 0) {
                    String salesTaxString = "No info";

                    if(variant.getSalesTax() != null){
                        // For example, 1.5 gives "+ $1.50 Tax"; Locale.US keeps a dot as the
                        // decimal separator.
                        salesTaxString = "+ $" + String.format(Locale.US, "%.02f", variant.getSalesTax()) + " Tax";
                    }

                    salesTaxView.setText(salesTaxString);
                }

                // For example, 19.9 gives "$19.90".
                String price = "$" + String.format(Locale.US, "%.2f", variant.getPrice());
                priceView.setText(price);

                if(variant.getStatus() == ProductVariant.Status.IN_STOCK){
                    // setTextAppearance(int) exists from API 23 (M) on; older devices need the
                    // overload that takes a Context.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        priceView.setTextAppearance(R.style.InStockPrice);
                    }
                    else {
                        priceView.setTextAppearance(getApplicationContext(), R.style.InStockPrice);
                    }
                }
                else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        priceView.setTextAppearance(R.style.OutOfStockPrice);
                    }
                    else {
                        priceView.setTextAppearance(getApplicationContext(), R.style.OutOfStockPrice);
                    }
                }

                // Logs the tap, then opens the deal's URL in whichever app handles ACTION_VIEW; if
                // no app can, the tap does nothing more.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFirebase.dealLinkTapped(product, variant);

                        Uri variantUri = Uri.parse(variant.getUrl());
                        Intent sendIntent  = new Intent(Intent.ACTION_VIEW, variantUri);

                        if (sendIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(sendIntent);
                        }
                    }
                });

                productListContainer.addView(view);
            }

            // A list with no variants is hidden together with its header.
            if(inStockCount == 0){
                mInStockProductListContainer.setVisibility(View.GONE);
                mInStockProductListHeader.setVisibility(View.GONE);
            }

            if(outOfStockCount == 0){
                mOutOfStockProductListContainer.setVisibility(View.GONE);
                mOutOfStockProductListHeader.setVisibility(View.GONE);
            }

            // With a zip code set, the saved code is shown with its edit controls; without one,
            // the entry field is shown.
            if(mZipCode != 0){
                showZipCode();
            }

            else{
                mZipCodeAddSection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A network that is still connecting also counts as available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Switches between the loader, which shows the UPC being looked up, and the product sections;
     * exactly one of the two groups is visible afterwards.
     */
    private void showLoader(boolean showLoader, String upc) {
        if (showLoader) {
            mLoaderUpc.setText(upc);
            mLoaderUpc.setVisibility(View.VISIBLE);
            mLoader.setVisibility(View.VISIBLE);

            mProductTitle.setVisibility(View.GONE);
            mProductImage.setVisibility(View.GONE);
            mInStockProductListHeader.setVisibility(View.GONE);
            mInStockProductListContainer.setVisibility(View.GONE);
            mOutOfStockProductListHeader.setVisibility(View.GONE);
            mOutOfStockProductListContainer.setVisibility(View.GONE);

        } else {
            mLoaderUpc.setText(null);
            mLoaderUpc.setVisibility(View.GONE);
            mLoader.setVisibility(View.GONE);

            mProductTitle.setVisibility(View.VISIBLE);
            mProductImage.setVisibility(View.VISIBLE);
            mInStockProductListHeader.setVisibility(View.VISIBLE);
            mInStockProductListContainer.setVisibility(View.VISIBLE);
            mOutOfStockProductListHeader.setVisibility(View.VISIBLE);
            mOutOfStockProductListContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set for any result with this request code, including a cancelled one.
        if (requestCode == OPEN_NEW_ACTIVITY){
            SHOULD_GO_TO_HOME = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putBoolean(GO_TO_HOME_KEY, SHOULD_GO_TO_HOME);
    }

    /**
     * After a return from the scanner or history, Back goes up to the parent screen instead of the
     * previous one, and the flag is cleared for the next press.
     */
    @Override
    public void onBackPressed() {
        hideVirtualKeyboard();

        if(SHOULD_GO_TO_HOME){
            NavUtils.navigateUpFromSameTask(this);
            SHOULD_GO_TO_HOME = false;
        }
        else {
            super.onBackPressed();
        }
    }

    private void saveZipCodeToPreferences(int zipCode) {
        // getPreferences is scoped to this activity; apply writes to disk asynchronously, while
        // the in-memory value changes at once.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(getString(R.string.preferences_zip_code), zipCode);
        editor.apply();
    }

    private int getZipCodeFromPreferences() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getInt(getString(R.string.preferences_zip_code), 0);
    }

    /**
     * Stores 0 instead of deleting the key, which reads the same as a code that was never set.
     */
    private void removeZipCodeFromPreferences() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(getString(R.string.preferences_zip_code), 0);
        editor.apply();
    }

    private void showZipCode() {
        mZipCodeAddSection.setVisibility(View.GONE);
        mZipCodeText.setText(zipCodeText());
        mZipCodeEditSection.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the field with the current code and shows the cancel button, so the user can return to
     * the saved code.
     */
    private void editZipCode() {
        mZipCodeInput.setText(zipCodeText());

        mZipCodeAddSection.setVisibility(View.VISIBLE);
        mZipCodeCancelButton.setVisibility(View.VISIBLE);
        mZipCodeEditSection.setVisibility(View.GONE);
    }

    private void cancelZipCodeEdit() {
        showZipCode();
        hideVirtualKeyboard();
    }

    /**
     * Does not reload; the remove button and the empty-field submit both call reloadPage
     * afterwards.
     */
    private void removeZipCode() {
        removeZipCodeFromPreferences();
        mZipCodeInput.setText("");
        makeAddSectionVisible();
        // Only the saved value and the input are cleared here. The callers reload the list.
        mZipCode = 0;
    }

    /**
     * The zip code with its five digits, leading zeros included.
     */
    private String zipCodeText() {
        // For example, 2134 gives "02134".
        return String.format(Locale.US, "%05d", mZipCode);
    }

    private void makeAddSectionVisible() {
        mZipCodeAddSection.setVisibility(View.VISIBLE);
        mZipCodeCancelButton.setVisibility(View.GONE);
        mZipCodeEditSection.setVisibility(View.GONE);
    }

    /**
     * Started for a result, so that onActivityResult sets SHOULD_GO_TO_HOME when the scanner
     * returns.
     */
    private void scanAgain(View view) {
        Intent intent = new Intent(this, BarcodeScannerActivity.class);
        startActivityForResult(intent, OPEN_NEW_ACTIVITY);
    }

    private void openHistory(View view) {
        // Logs the history screen as opened from the deal screen before starting it for a result.
        mFirebase.historyScreenViewed("deal_screen");

        Intent intent = new Intent(this, HistoryActivity.class);
        startActivityForResult(intent, OPEN_NEW_ACTIVITY);
    }

    public void returnHome(View v) {
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Restarts the activity with its own intent, so the same UPC is loaded again. The scan was
     * already saved, so the restart does not save it to history again.
     */
    private void reloadPage(){
        // Changes the activity's own intent, so the UPC extra carries over to the restart.
        Intent intent = getIntent().putExtra(EXTRA_STORE_IN_HISTORY, false);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // This instance finishes before the new one starts, and NO_ANIMATION keeps the swap from
        // showing a transition.
        finish();
        startActivity(intent);
    }

    /**
     * More than one allowed line means the rate is expanded; a tap then collapses it to one line
     * and shows the "more" text, and another tap expands it again.
     */
    private void toggleCollapseShippingRateInfo(final TextView view, final TextView button){
        // Takes focus off the zip field so a tap on a row does not leave it in editing.
        mZipCodeInput.clearFocus();

        if(view.getMaxLines() > 1){
            view.setSingleLine(true);
            button.setVisibility(View.VISIBLE);
        }
        else {
            view.setSingleLine(false);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * getLayout is null before layout, so the check waits for the first global layout. The
     * listener removes itself so the check runs once, and only the first line is tested for an
     * ellipsis.
     */
    private void addMoreOnTextAfterElipsis(final TextView textView, final TextView moreText){
        ViewTreeObserver vto = textView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = textView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);

                Layout l = textView.getLayout();

                if (l != null && l.getEllipsisCount(0) > 0) {
                    moreText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Uses the zip field's window token, which belongs to this activity's window whichever view
     * has focus.
     */
    private void hideVirtualKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
        {
            imm.hideSoftInputFromWindow(mZipCodeInput.getWindowToken(), 0);
        }
    }
}
