package com.tallaza.slickguns;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the system's part in up navigation, which Robolectric leaves out: the parent screen is
 * started and this one finishes, so tests read it as a started activity.
 */
@Implements(Activity.class)
public class UpNavigationShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }
}
