/*
 * Shows an advert as a dialog fragment whose whole view is built in code. getInstance puts the
 * image and link urls into the fragment's arguments, and onCreateView reads them back when it
 * builds the view. That view is a centred column: the image, 280dp wide, with a white "×" close
 * button under it. onStart clears the window background, so only these two views show.
 */
package com.valnetia.findproperty.widgets;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Advert pop-up: the advert image with a close button under it. Tapping the image opens the
 * advert link in the app's web page and closes the pop-up.
 */
public class AdvertWindow extends DialogFragment {
    private static final String KEY_IMAGE = "image_url";
    private static final String KEY_LINK = "link_url";
    /**
     * The web screen is named by a text class name, so a rename compiles but makes startActivity
     * fail at run time.
     */
    private static final String WEB_ACTIVITY = "com.valnetia.findproperty.ui.activity.WebActivity";

    /**
     * The urls travel in the arguments bundle so that a fragment re-created by the system still
     * finds them.
     */
    public static AdvertWindow getInstance(String imageUrl, String linkUrl) {
        AdvertWindow window = new AdvertWindow();
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE, imageUrl);
        args.putString(KEY_LINK, linkUrl);
        window.setArguments(args);
        return window;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is dropped here, before the dialog gets its content, because a window feature
        // can only be requested at that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart because the dialog's window exists by then; without it the default
            // dialog frame would show around the image.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String imageUrl = getArguments() == null ? null : getArguments().getString(KEY_IMAGE);
        final String linkUrl = getArguments() == null ? null : getArguments().getString(KEY_LINK);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 280dp to pixels, for example 840 px at density 3; adjustViewBounds lets the
        // height follow the image's aspect ratio.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(image);
        }
        image.setOnClickListener(v -> {
            // With no link, a tap on the image only closes the pop-up.
            if (!TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(v.getContext().getPackageName(), WEB_ACTIVITY));
                intent.putExtra("target_url", linkUrl);
                startActivity(intent);
            }
            // The state-loss variant does not throw if the activity has already saved its state.
            dismissAllowingStateLoss();
        });
        TextView close = new TextView(inflater.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap scales with the image width, for example 840 / 16 = 52 px.
        closeLp.topMargin = width / 16;
        root.addView(close, closeLp);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
