/*
 * Builds one Picasso per component whose image downloads go through an OkHttp3Downloader created
 * from the same Context. That Picasso is shared by the history screen, the product list and the
 * image dialog.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PicassoModule {

    @Provides
    @Singleton
    public Picasso providePicasso(Context context) {
        return new Picasso.Builder(context).downloader(new OkHttp3Downloader(context)).build();
    }
}
