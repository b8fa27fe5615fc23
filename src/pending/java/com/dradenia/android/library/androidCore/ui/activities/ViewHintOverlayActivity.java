/*
 * Builds a semi-transparent overlay from intent extras: an icon from a resource id or from bitmap
 * bytes, a title and a description. Each part is hidden when its extra is absent or empty. The OK
 * button gets an ActionClickListener, and the icon gets the transition name the caller passed. The
 * root is inflated with no parent, filled and given a ViewHandler before setContentView attaches
 * it.
 */
package com.dradenia.android.library.androidCore.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenia.gis.t4gis.R;

import app.list2.ActionClickListener;

import app.handlers.ViewHandler;

import app.dialog.SidePanelActivity;

import app.ui4.AnalyticsParams;

import app.common.ResourceStrings;

import app.util10.ViewUtils;

import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.colors.ButtonStyle;
import app.colors.ColorUtils;
import app.colors.BitmapUtils;

/**
 * Overlay activity which displays simple semi-transparent overlay with icon, name and description.
 */
public final class ViewHintOverlayActivity extends SidePanelActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare overlay view
        View root = View.inflate(this, R.layout.layout_view_hint_overlay, null);

        // prepare background
        int bgColor = ResourceStrings.getColor(R.color.grey_dark);
        // Alpha 200 of 255 keeps the dark grey mostly opaque, so the content underneath shows only
        // faintly.
        root.setBackgroundColor(ColorUtils.withAlpha(bgColor, 200));

        // prepare image
        ImageView imageView = (ImageView) root.findViewById(R.id.image_view_icon);
        // The resource id takes precedence over the bitmap; with neither extra the icon view is
        // hidden.
        if (getIntent().hasExtra("EXTRA_ICON_RES_ID")) {
            int iconResId = getIntent().getIntExtra("EXTRA_ICON_RES_ID", 0);
            IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            // A resource id of 0 falls back to the var_empty drawable, so an empty icon is applied
            // rather than an invalid resource.
            iconBuilder.iconRes = iconResId != 0 ? iconResId : R.drawable.var_empty;
            iconBuilder.tint = ColorPalette.icon;
            iconBuilder.style = ButtonStyle.PRIMARY;
            iconBuilder.applyTo(imageView);
        } else if (getIntent().hasExtra("EXTRA_ICON_BITMAP")) {
            imageView.setImageBitmap(BitmapUtils.decodeBitmapFromBytes(getIntent().getByteArrayExtra("EXTRA_ICON_BITMAP")));
        } else {
            ViewUtils.hideViewWithCallback(
                    imageView, null);
        }

        // prepare title
        TextView titleView = (TextView) root.findViewById(R.id.text_view_01);
        CharSequence title = getIntent().getCharSequenceExtra("EXTRA_NAME");
        // A null or zero-length title hides the view instead of showing an empty line; the
        // description below follows the same rule.
        if (title == null || title.length() == 0) {
            ViewUtils.hideViewWithCallback(
                    titleView, null);
        } else {
            titleView.setText(title);
        }

        // prepare description
        TextView descriptionView = (TextView) root.findViewById(R.id.text_view_02);
        CharSequence description = getIntent().getCharSequenceExtra("EXTRA_DESCRIPTION");
        if (description == null || description.length() == 0) {
            ViewUtils.hideViewWithCallback(
                    descriptionView, null);
        } else {
            descriptionView.setText(description);
        }

        // handle click on OK button
        Button button = (Button) root.findViewById(R.id.button_ok);
        button.setOnClickListener(new ActionClickListener(this, 8));

        // setup transition name
        String transitionName = getIntent().getStringExtra("EXTRA_VIEW_TRANSITION_NAME");
        // Copies the caller's transition name onto the icon so that an activity transition with a
        // matching shared element can animate it; without the extra the name is set to null.
        imageView.setTransitionName(transitionName);

        // setup view
        ViewUtils.applyHandler(root, new ViewHandler(13));
        setContentView(root);
    }

    @Override
    public final AnalyticsParams getAnalyticsParams() {
        return new AnalyticsParams("View hint overlay", "ViewHintOverlayActivity", null, null);
    }
}
