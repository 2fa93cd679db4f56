/*
 * A dialog fragment that shows one image fetched by URL through the injected Picasso instance.
 * newInstance stores the URL in the argument bundle, and onCreate injects Picasso from the
 * application component. onCreateView then reads the URL back and starts the load into the
 * inflated ImageView. The injection in onCreate has to happen before onCreateView uses mPicasso.
 */
package com.tallaza.slickguns;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.tallaza.slickguns.app.Application;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Shows a product image large.
 */
public class ImageDialogFragment extends DialogFragment {

    private static final String ARG_IMAGE_URL = "imageUrl";

    @Inject
    Picasso mPicasso;

    /**
     * Build through this factory, because the URL travels in the arguments, which the framework
     * keeps when it recreates the fragment.
     */
    public static ImageDialogFragment newInstance(String imageUrl) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_image, container, false);
        ImageView imageView = view.findViewById(R.id.dialogImage);

        // The placeholder shows while loading, and the platform's broken-image icon replaces it if
        // the load fails.
        mPicasso.load(getArguments().getString(ARG_IMAGE_URL))
                .placeholder(R.drawable.image_loading_placeholder)
                .error(android.R.drawable.ic_menu_report_image)
                .into(imageView);

        return view;
    }
}
