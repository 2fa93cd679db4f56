/*
 * Reports whether the Play services package is installed and enabled, and builds a dialog whose
 * button opens that package's store page.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for Play services' availability check (play-services-base answers SERVICE_MISSING on a
 * device without Play services). It asks the device's package manager whether the Play services
 * package is installed and enabled, and its error dialog offers that package's store page.
 */
public class GoogleApiAvailability {

    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            // Unlike the library, which also compares the installed version with the one the app
            // needs, this stub never answers that an update is required.
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
                return true;
            default:
                return false;
        }
    }

    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode,
                                 DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(errorCode == ConnectionResult.SERVICE_DISABLED
                        ? "This app won't run unless you enable Google Play services."
                        : "This app won't run without Google Play services, which are missing from your phone.")
                .setPositiveButton(errorCode == ConnectionResult.SERVICE_DISABLED ? "Enable" : "Get",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE));
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            }
                        })
                .create();
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
