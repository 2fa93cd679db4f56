package com.tallaza.slickguns;

import android.app.DialogFragment;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class ImageDialogFragment extends DialogFragment {

    @Inject
    Picasso mPicasso;

    public static ImageDialogFragment newInstance(String imageUrl) {
        return new ImageDialogFragment();
    }
}
