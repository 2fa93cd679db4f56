/*
 * Builds the search-history screen as a list of inflated rows, rebuilt on every onStart. If the
 * repository has no history, example products are loaded on a background thread and posted back to
 * the UI thread; otherwise the stored history is read directly and a clear button is offered.
 * Tapping a row logs an event and opens ProductListActivity for a result, and that result sets a
 * static flag that makes Back navigate up to the parent. Clearing asks for confirmation, logs the
 * item count, clears the repository and navigates up on success.
 */
package com.tallaza.slickguns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaza.slickguns.app.Application;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.tallaza.slickguns.util.ExampleHistoryUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * The activity that shows the search history list
 */
public class HistoryActivity extends AppCompatActivity
{
    @Inject HistoryRepository mHistoryRepository;
    @Inject FirebaseHelper mFirebase;
    @Inject Picasso mPicasso;

    /**
     * Used only when the repository reports an empty history.
     */
    @Inject ExampleHistoryUtil exampleHistoryUtil;

    @BindView(R.id.loader) ProgressBar mLoader;
    @BindView(R.id.historyInfo) TextView mHistoryInfo;
    @BindView(R.id.clearHistoryButton) Button mClearHistoryButton;
    @BindView(R.id.historyItemsList) LinearLayout mHistoryItemsList;
    @BindView(R.id.historyToolbar) Toolbar mToolbar;

    /**
     * This list is static, so it is shared by every instance. onCreate resets it, and it is set
     * only in the non-empty branch of onStart, which is also the only place the clear button is
     * shown. clearHistoryAndGoBack reads its size, so that read depends on this order.
     */
    private static List<HistoryProduct> mHistoryProducts;
    private static final String GO_TO_HOME_HISTORY_KEY = "goToHomeHistory";
    private static final int OPEN_NEW_ACTIVITY_FROM_HISTORY = 102;
    /**
     * Set when ProductListActivity, opened from a row here, returns with any result code, and
     * cleared by onBackPressed once it has navigated up.
     */
    public static boolean SHOULD_GO_TO_HOME_HISTORY = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_screen);

        // inject dependencies
        ((Application) getApplication()).getComponent().inject(this);

        // Must follow setContentView, because the bound views are looked up in the content view.
        ButterKnife.bind(this);

        if (savedInstanceState != null)
        {
            // The flag is also saved in the bundle, so it survives when the activity is re-created
            // with a saved state.
            SHOULD_GO_TO_HOME_HISTORY = savedInstanceState.getBoolean(GO_TO_HOME_HISTORY_KEY);
        }

        // Drops any list left by an earlier instance until onStart loads fresh data.
        mHistoryProducts = null;

        setSupportActionBar(mToolbar);

        // make it the custom action bar
        ActionBar actionBar = getSupportActionBar();

        // If there is no action bar, the toolbar home button gets no click listener.
        if (actionBar != null)
        {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);

            // Explicit layout params are passed because the view is inflated without a parent, and
            // the custom view is stretched to the full toolbar width.
            actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), layout);

            // The custom view sits inside the toolbar, so the button is found through mToolbar.
            mToolbar.findViewById(R.id.toolbarHomeButton).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mFirebase.homeButtonTapped("history_screen");
                    returnHome(v);
                }
            });
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // onStart runs on every return to this screen, so the old rows are removed at once rather
        // than left visible while the loader shows.
        mHistoryItemsList.removeAllViews();

        if (mHistoryRepository.isSearchHistoryEmpty())
        {
            mClearHistoryButton.setVisibility(View.GONE);
            mLoader.setVisibility(View.VISIBLE);
            // The example products are fetched off the UI thread, and the rows are then built on
            // the UI thread via runOnUiThread.
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    final List<HistoryProduct> historyProducts = exampleHistoryUtil.getExampleProducts();

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Passing true shows the example caption instead of a date and tags
                            // taps as example products.
                            createHistoryProductViews(historyProducts, true);
                            mLoader.setVisibility(View.GONE);
                        }
                    });
                }
            });
            thread.start();
        }
        else
        {

            mClearHistoryButton.setVisibility(View.VISIBLE);
            mLoader.setVisibility(View.GONE);
            // This is set again on every onStart, replacing the earlier listener.
            mClearHistoryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clear dialog
                    clearAllHistory();
                }
            });

            // Kept in the static field so the clear dialog can report how many items are removed.
            mHistoryProducts = mHistoryRepository.getSearchHistory();

            createHistoryProductViews(mHistoryProducts, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result code is ignored, so returning by Back from the product list also sets the
        // flag.
        if (requestCode == OPEN_NEW_ACTIVITY_FROM_HISTORY)
        {
            SHOULD_GO_TO_HOME_HISTORY = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(GO_TO_HOME_HISTORY_KEY, SHOULD_GO_TO_HOME_HISTORY);
    }


    @Override
    public void onBackPressed()
    {
        // Once an item has been opened from here, Back goes up to the parent activity instead of
        // the previous back-stack entry, and the flag is then reset.
        if (SHOULD_GO_TO_HOME_HISTORY)
        {
            NavUtils.navigateUpFromSameTask(this);
            SHOULD_GO_TO_HOME_HISTORY = false;
        }
        else
        {
            super.onBackPressed();
        }
    }

    public void returnHome(View v)
    {
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Replaces the list contents with one row per product. exampleProducts selects the date
     * caption and the analytics label for every row.
     */
    private void createHistoryProductViews(List<HistoryProduct> historyProducts, final boolean exampleProducts)
    {
        mHistoryItemsList.removeAllViews();

        for (final HistoryProduct historyProduct : historyProducts)
        {
            final View view = getLayoutInflater().inflate(R.layout.item_history_search_product,
                    mHistoryItemsList,
                    false
            );

            TextView historyItemTitle = view.findViewById(R.id.historyProductTitle);
            TextView historyItemDate = view.findViewById(R.id.historyProductDate);
            ImageView historyImageView = view.findViewById(R.id.historyProductImage);
            // A product with no image hides the image view. Otherwise Picasso shows the
            // placeholder while loading and a report icon if loading fails.
            if (historyProduct.getImage() != null)
            {
                mPicasso.load(historyProduct.getImage())
                        .placeholder(R.drawable.image_loading_placeholder)
                        .error(android.R.drawable.ic_menu_report_image)
                        .into(historyImageView);
            }
            else
            {
                historyImageView.setVisibility(View.GONE);
            }

            historyItemTitle.setText(historyProduct.getTitle());

            CharSequence timePassedString;

            if (exampleProducts)
            {
                timePassedString = getString(R.string.example_product_caption);
            }
            else
            {
                long epoch = historyProduct.getDate().getTime();

                // The minimum resolution is one second, so a date 30 seconds ago gives "30 seconds
                // ago" and one 90 seconds ago gives "1 minute ago" (90000 ms divided by 60000,
                // truncated).
                timePassedString = DateUtils.getRelativeTimeSpanString(epoch, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            }

            historyItemDate.setText(timePassedString);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (exampleProducts)
                    {
                        mFirebase.historyProductTapped(historyProduct, "example_product");
                    }
                    else
                    {
                        mFirebase.historyProductTapped(historyProduct, "history_product");
                    }

                    Intent intent = new Intent(getApplication(), ProductListActivity.class);
                    intent.putExtra(ProductListActivity.EXTRA_UPC, historyProduct.getUpc());
                    // Passes false, while the scanner passes true for a newly detected barcode.
                    intent.putExtra(ProductListActivity.EXTRA_STORE_IN_HISTORY, false);
                    startActivityForResult(intent, OPEN_NEW_ACTIVITY_FROM_HISTORY);
                }
            });

            // The row was inflated without being attached, so it is added here once it is fully
            // set up.
            mHistoryItemsList.addView(view);
        }
    }

    private void clearAllHistory()
    {
        AlertDialog.Builder builder;

        // Uses the Material alert theme on Lollipop and later, and the default dialog theme on
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(HistoryActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        }
        else
        {
            builder = new AlertDialog.Builder(HistoryActivity.this);
        }
        builder.setTitle(R.string.clear_history_title)
                .setMessage(R.string.clear_history_info)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        clearHistoryAndGoBack();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing if they tap no
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void clearHistoryAndGoBack()
    {
        // The clear button is wired only after mHistoryProducts is loaded in onStart, so the list
        // is set when this runs.
        mFirebase.clearHistoryTapped(mHistoryProducts.size());
        // The screen navigates up only if the repository reports that clearing succeeded;
        // otherwise it stays with the old rows shown.
        if (mHistoryRepository.clearSearchHistory())
        {
            NavUtils.navigateUpFromSameTask(this);
        }
    }
}
