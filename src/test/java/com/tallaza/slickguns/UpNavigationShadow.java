package com.tallaza.slickguns;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records where the Up navigation, which the app asks of NavUtils, leads: under Robolectric the
 * system's part of it records nothing.
 */
@Implements(NavUtils.class)
public class UpNavigationShadow {
    static Intent sUpIntent;

    @Implementation
    protected static void navigateUpTo(Activity sourceActivity, Intent upIntent) {
        sUpIntent = upIntent;
    }

    /** The screen the last Up navigation led to; forgets it. */
    static String wentUpTo() {
        String target = sUpIntent.getComponent().getClassName();
        sUpIntent = null;
        return target;
    }
}
