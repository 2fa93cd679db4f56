/*
 * Home screen that sends two tappable layouts to the barcode scanner and the history screen, puts
 * a custom view in the toolbar, and guards the app on Google Play Services. onCreate sets the
 * layout and runs injection before ButterKnife binding, because the click listeners and toolbar
 * setup use the bound and injected fields. On each onStart, if Play Services is not ready, the
 * check either shows the platform's error dialog or shows a toast and finishes the activity 3.5
 * seconds later. Back presses need two taps within three seconds to finish.
 */
package com.tallaza.slickguns;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaza.slickguns.app.Application;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Inject;

/**
 * The home screen of the app
 */

public class HomeScreenActivity extends AppCompatActivity {
    @BindView(R.id.homeScanButton)
    ConstraintLayout mScanButton;

    @BindView(R.id.homeHistoryButton)
    ConstraintLayout mHistoryButton;

    @BindView(R.id.homeInfoText)
    TextView mHomeScreenInfoText;

    @BindView(R.id.homeScreenToolbar)
    Toolbar mToolbar;

    @Inject
    HistoryRepository historyRepository;

    @Inject
    FirebaseHelper mFirebase;

    /**
     * Set by the first back press and cleared by a delayed task three seconds later; a second
     * press while it is true finishes the activity.
     */
    private Boolean exit = false;

    /** The request code used when starting an activity to update Google Play Services. */
    private static final int UPDATE_GOOGLE_PLAY_SERVICES = 1000;

    /** A dialog that requests the updating of Google Play Services. Null if not visible. */
    private Dialog mGoogleServicesDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        ((Application)getApplication()).getComponent().inject(this);

        // Binding needs the layout set above; running the listener setup below before this would
        // hit null view fields.
        ButterKnife.bind(this);

        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanBarcodeActivity(v);
            }
        });

        mHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory(v);
            }
        });

        // The toolbar becomes the action bar, its title is hidden, and the inflated action_bar
        // layout is shown as a full-width custom view instead.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar,null),layout);

            // Hide the home button
            View homeButton = mToolbar.findViewById(R.id.toolbarHomeButton);
            // The id is looked up inside mToolbar, which now holds the action_bar view just
            // attached.
            homeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning from the Play Services update screen checks again;
        // nothing happens once the status is SUCCESS.
        if (!googleServiceStateFinished()) {
            executeGoogleServicesCheckState();
        }
    }

    private void openScanBarcodeActivity(View view) {
        Intent intent = new Intent(this, BarcodeScannerActivity.class);
        startActivity(intent);
    }

    private void openHistory(View view) {
        // Logs the view with "home_screen" as its source before HistoryActivity starts.
        mFirebase.historyScreenViewed("home_screen");

        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * handle Google Play Services
     */

    /**
     * Returns whether the state started by {@link #executeGoogleServicesCheckState} has finished.
     *
     * @return true if the state is finished.
     */
    protected boolean googleServiceStateFinished() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Only ConnectionResult.SUCCESS counts as finished; any other status code sends onStart
        // into the check.
        return api.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Checks the current state of Google Play Services. If the problem can be resolved by the user,
     * an error dialog is shown that will close the app on cancel. Otherwise a message is shown and
     * the app is closed.
     */
    protected void executeGoogleServicesCheckState() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();

        int code = api.isGooglePlayServicesAvailable(this);
        if (api.isUserResolvableError(code)) {
            // The dialog is built once and reused, so repeated starts while it is up do not stack
            // dialogs; its cancel listener resets the field to null so the next check builds a new
            // one.
            if (mGoogleServicesDialog == null) {
                mGoogleServicesDialog = api.getErrorDialog(this, code, UPDATE_GOOGLE_PLAY_SERVICES,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog ends the same way as an unfixable error: a
                                // toast, then a delayed finish.
                                showToast(getString(R.string.error_message_google_play_services_required));

                                mGoogleServicesDialog = null;
                            }
                        });
            }

            // An already visible dialog is left alone rather than shown a second time.
            if (!mGoogleServicesDialog.isShowing()) {
                mGoogleServicesDialog.show();
            }
        } else {
            // Errors the user cannot fix go straight to the toast and a scheduled finish of this
            // activity.
            showToast(getString(R.string.error_message_google_play_services_unavailable));
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
                .show();

        // The Handler posts to the calling thread's looper, here the main thread, and finishes
        // this activity 3500 ms after the toast is shown.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 3500);
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to close the application.", Toast.LENGTH_SHORT).show();
            exit = true;
            // For example, presses at 0 s and 2 s finish the activity, while presses at 0 s and 4
            // s show the toast twice because the flag was reset at 3 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }

    }
}
