/*
 * Launcher activity that injects itself, starts the home screen and finishes at once, so back from
 * the home screen does not return here.
 */
package com.tallaza.slickguns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tallaza.slickguns.app.Application;

/**
 * The launcher: hands over to the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getApplication()).getComponent().inject(this);

        startActivity(new Intent(this, HomeScreenActivity.class));
        finish();
    }
}
