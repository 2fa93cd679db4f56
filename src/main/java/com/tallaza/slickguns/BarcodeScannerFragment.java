package com.tallaza.slickguns;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaza.slickguns.app.Application;
import com.tallaza.slickguns.barcode.BarcodeScanner;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.google.android.gms.common.images.Size;

import javax.inject.Inject;

/**
 * This class created the fragment which will implement the barcode scanner.
 */
public class BarcodeScannerFragment extends Fragment
{
    private static final String GO_TO_HOME_SCANNER_KEY = "goToHome";
    /**
     * Marks results coming back from the product list. HistoryActivity uses 102 for its own flow.
     */
    private static final int OPEN_NEW_ACTIVITY_FROM_SCANNER = 101;
    /**
     * Static, so it outlives this fragment instance. BarcodeScannerActivity.onBackPressed reads it
     * and resets it.
     */
    public static boolean SHOULD_GO_TO_HOME_SCANNER = false;

    @Inject BarcodeScanner mBarcodeScanner;
    @Inject HistoryRepository mHistoryRepository;
    @Inject FirebaseHelper mFirebase;

    @BindView(R.id.cameraView) SurfaceView mCameraView;
    @BindView(R.id.toggleFlashButton) ToggleButton mToggleFlashButton;
    @BindView(R.id.homeButton) Button mHomeButton;

    // Helper fields for keeping dimensions of the surface holder
    private int mSurfaceHolderHeight;
    private int mSurfaceHolderWidth;
    /**
     * Tracks whether the surface exists, so onResume only starts the camera when there is a
     * surface to draw on.
     */
    private boolean mIsSurfaceHolderCreated;

    /**
     * @return a new instance of this fragment
     */
    public static BarcodeScannerFragment newInstance()
    {
        return new BarcodeScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_barcode_scanner, container, false);

        // inject dependencies
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        ButterKnife.bind(this, rootView);

        if (savedInstanceState != null)
        {
            // A static field is lost if the process is recreated, so the flag is restored from the
            // saved bundle.
            SHOULD_GO_TO_HOME_SCANNER = savedInstanceState.getBoolean(GO_TO_HOME_SCANNER_KEY);
        }

        // Enable flash only if it exists.
        if (mBarcodeScanner.isFlashSupported())
        {
            mToggleFlashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    mBarcodeScanner.setFlashEnabled(isChecked);
                }
            });
        }
        else // flash isn't available, don't show flash button
        {
            mToggleFlashButton.setVisibility(View.GONE);
        }

        mHomeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFirebase.homeButtonTapped("scanner_screen");
                returnHome();
            }
        });

        mBarcodeScanner.attachSurfaceHolder(mCameraView.getHolder());
        mBarcodeScanner.setCallback(new BarcodeScanner.Callback()
        {
            @Override
            public void onBarcodeDetected(String barcode)
            {
                // Open product list and indicate to store this upc to history
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra(ProductListActivity.EXTRA_UPC, barcode);
                intent.putExtra(ProductListActivity.EXTRA_STORE_IN_HISTORY, true);
                startActivityForResult(intent, OPEN_NEW_ACTIVITY_FROM_SCANNER);
            }

            @Override
            public void onCameraStarted()
            {
                Size size = mBarcodeScanner.getCameraSource().getPreviewSize();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCameraView.getLayoutParams();

                // With the "W," prefix, ConstraintLayout computes the width from the height. The
                // preview height and width are swapped: a 1280x720 preview gives "W,720:1280", so
                // the width is height × 720 / 1280.
                String aspectRatioString = "W,";
                aspectRatioString += size.getHeight() + ":" + size.getWidth();
                params.dimensionRatio = aspectRatioString;

                mCameraView.setLayoutParams(params);
            }

            @Override
            public void onCameraStopped()
            {
            }

            @Override
            public void onCameraPermissionNotGranted()
            {
                // Access to Camera permission wasn't given
                // Show toast saying user needs to allow app to use camera
                showToast(getString(R.string.error_message_camera_permission));
                // Close the activity
                getActivity().finish();
            }

            @Override
            public void onCameraError(Exception exception)
            {
                // Some sort of error happened.
                // Show error message and finish activity.
                showToast(getString(R.string.error_message_camera_error));
                getActivity().finish();
            }
        });

        // Reset on every view creation. Only surfaceCreated sets it back to true.
        mIsSurfaceHolderCreated = false;
        mCameraView.getHolder().addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                mIsSurfaceHolderCreated = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
                // Keeps the latest surface size, which onResume passes to start().
                mSurfaceHolderHeight = height;
                mSurfaceHolderWidth = width;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                mIsSurfaceHolderCreated = false;
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // If the surface has not been created yet, start() is skipped on this resume.
        if (mIsSurfaceHolderCreated)
        {
            mBarcodeScanner.start(mCameraView.getHolder(), mSurfaceHolderWidth, mSurfaceHolderHeight);
        }

        // Reapplies the toggle's state on every resume, after the stop() done in onPause.
        mBarcodeScanner.setFlashEnabled(mToggleFlashButton.isChecked());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the start() call in onResume.
        mBarcodeScanner.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == OPEN_NEW_ACTIVITY_FROM_SCANNER)
        {
            // Any return from the product list sets the flag, whatever the result code, so the
            // next back press goes up to the parent.
            SHOULD_GO_TO_HOME_SCANNER = true;
        }
    }

    /**
     * Required to retain the state of the fragment, when returning from product list.
     * This ensures that when this fragment is restarted it will be able to go back to
     * the parent activity if popping from the backstack.
     * @param outState the bundle where we will store data when the fragment is destroyed
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean(GO_TO_HOME_SCANNER_KEY, SHOULD_GO_TO_HOME_SCANNER);
    }

    private void showToast(final String message)
    {
        // Posts the toast to the UI thread, so scanner callbacks running on other threads can show
        // it.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void returnHome()
    {
        NavUtils.navigateUpFromSameTask(getActivity());
    }
}
