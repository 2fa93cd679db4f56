/*
 * Asks for camera permission inside a BarcodeScannerActivity and hands control back to it once
 * permission is granted. On attach it refuses any other host and refuses to attach while
 * permission is already held. onCreateView then either sends the request at once behind a spinner
 * or shows the explanation screen. The request result and each onResume call executeNextState on
 * the activity when permission is granted; a denial reveals the explanation views. After the first
 * resume, if the system offers no rationale, the button and text switch to sending the user to the
 * app's settings page.
 */
package com.tallaza.slickguns;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Fragment for requesting permissions on API level M+. The only supported permission request is for
 * Manifest.permission.CAMERA.
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class PermissionRequestFragment extends Fragment {

  @BindView(R.id.requestPermissionButton)
  Button mRequestPermissionButton;

  @BindView(R.id.permissionBarcodeImage)
  ImageView mBarcodeImage;

  @BindView(R.id.mainMessage)
  TextView mMainMessage;

  @BindView(R.id.detailMessage)
  TextView mDetailMessage;

  @BindView(R.id.permissionToolbar)
  Toolbar mToolbar;

  @BindView(R.id.progress)
  ProgressBar mProgress;

  /**
   * Request code matched in onRequestPermissionsResult; results carrying any other code are
   * ignored there.
   */
  private static final int PERMISSION_REQUEST_CAMERA = 1;

  private BarcodeScannerActivity mBarcodeScannerActivity;
  /**
   * True until the end of the first onResume, so the settings wording is only applied on later
   * resumes, after a request has had a chance to finish.
   */
  private boolean mCreating = true;

  /**
   * Creates a new instance of a fragment. This method does not check if permission should
   * actually be requested.
   *
   * @return new instance of a permission request fragment
   */
  public static PermissionRequestFragment newInstance() {
    return new PermissionRequestFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host is read through getActivity rather than the context argument, and a wrong host
    // throws before any state is stored.
    if (!(getActivity() instanceof BarcodeScannerActivity)) {
      throw new UnsupportedOperationException(String.format(
              "%s only supports attaching to %s or child classes, but attaching to %s attempted.",
              getClass().getCanonicalName(),
              BarcodeScannerActivity.class.getCanonicalName(),
              getActivity().getClass().getCanonicalName()));
    }
    mBarcodeScannerActivity = (BarcodeScannerActivity) getActivity();

    // Attaching with permission already granted throws, so callers must check before adding this
    // fragment.
    if (isPermissionGranted()) {
      throw new RuntimeException(String.format(
              "%s can not be attached if permission has been granted already.",
              getClass().getCanonicalName()));
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_permission_request, container, false);

    ButterKnife.bind(this, rootView);

    ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
    ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);

      ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
              ActionBar.LayoutParams.MATCH_PARENT,
              ActionBar.LayoutParams.WRAP_CONTENT);
      actionBar.setCustomView(inflater.inflate(R.layout.action_bar,null),layout);

      // Here the toolbar's home button is kept and wired to navigate up.
      View homeButton = mToolbar.findViewById(R.id.toolbarHomeButton);
      homeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          returnHome(v);
        }
      });
    }

    // shouldRequestPermission is true whenever permission is missing, so on a first visit the
    // request starts right away with the spinner showing, and the explanation views only appear
    // through showPermissionInfo.
    if (shouldRequestPermission(Manifest.permission.CAMERA)) {
      mProgress.setVisibility(View.VISIBLE);
      requestPermissions(new String[] {Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
    } else {
      showPermissionInfo();
    }

    mRequestPermissionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // While the system still offers a rationale, tapping asks again; otherwise the tap opens
        // the app's system details page, where the permission can be switched on by hand.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
          mProgress.setVisibility(View.VISIBLE);
          requestPermissions(new String[] {Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        } else {
          Intent intent = new Intent(
                  Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                  Uri.parse("package:" + getActivity().getApplicationContext().getPackageName()));
          // FLAG_ACTIVITY_NEW_DOCUMENT opens the settings page as its own task; if no activity can
          // handle the intent, the tap does nothing.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
          }
        }
      }
    });

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Covers a user coming back from the settings page with permission now granted, so the host
    // moves on to its next state.
    if (isPermissionGranted()) {
      mBarcodeScannerActivity.executeNextState();
    }

    // Skipped on the first resume; on later resumes with no rationale offered, the button label
    // and detail text point to the settings page instead of a new request.
    if (!mCreating && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
      // A fontScale above 1.0 means the user chose a larger system font.
      if (getResources().getConfiguration().fontScale > 1.0f) {
        // hide the image in large font mode
        mBarcodeImage.setVisibility(View.GONE);
      }

      mRequestPermissionButton.setText(R.string.request_permission_button_from_settings);
      mDetailMessage.setText(getString(R.string.request_permission_from_settings_info) + "\n\n"
              + getString(R.string.request_permission_details));
    }

    mCreating = false;
  }

  /*
   * Result callback after permission request
   */

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CAMERA:
        // An empty grantResults array counts as a denial, as does any first result other than
        // PERMISSION_GRANTED.
        boolean permissionGranted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
          mBarcodeScannerActivity.executeNextState();
        } else {
          showPermissionInfo();
        }
        break;
    }
  }

  /*
   * Helper methods
   */

  private void showPermissionInfo() {
    // Swaps the spinner for the explanation image, both messages and the request button.
    mProgress.setVisibility(View.GONE);
    mBarcodeImage.setVisibility(View.VISIBLE);
    mMainMessage.setVisibility(View.VISIBLE);
    mDetailMessage.setVisibility(View.VISIBLE);
    mRequestPermissionButton.setVisibility(View.VISIBLE);
  }

  private boolean isPermissionGranted() {
    // Activity.checkSelfPermission exists from API 23, which matches the class's RequiresApi level
    // M.
    return getActivity().checkSelfPermission(Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Returns whether a permission request should be issued. This is true if permission is not
   * granted or if a rationale should be shown.
   */
  private boolean shouldRequestPermission(String permission) {
    return !isPermissionGranted() || shouldShowRequestPermissionRationale(permission);
  }

  public void returnHome(View v) {
    // Navigates up to the parent activity declared for the host in the manifest.
    NavUtils.navigateUpFromSameTask(getActivity());
  }
}
