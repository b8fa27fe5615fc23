/*
 * Shows an information dialog with a slope legend when clicked. Kind 0 lists five colored slope
 * bands from 30° to 90°; any other kind shows one legend image. Both branches build a vertical,
 * centered layout with 16dp padding and hand it to DialogBuilder as its custom view.
 */
package app;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.ScreenMetrics;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.dialogs.PrefMapShading;

public final class LegendClickHandler implements android.view.View.OnClickListener {
    public final int kind;
    public final PrefMapShading.ShadingPrefFragment owner;

    public LegendClickHandler(PrefMapShading.ShadingPrefFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View clickedView) {
        int kind = this.kind;
        DialogType dialogType = DialogType.INFO;
        PrefMapShading.ShadingPrefFragment owner = this.owner;
        switch (kind) {
            case 0: {
                android.content.Context ctx = owner.getDialogContext();
                LinearLayout root = new LinearLayout(ctx);
                // 1 is LinearLayout.VERTICAL and 17 is Gravity.CENTER, so items stack in the
                // middle.
                root.setOrientation(1);
                root.setGravity(17);
                // dpToPixels returns a float; the cast drops any fractional pixel.
                int padding = (int) ScreenMetrics.dpToPixels(16.0f);
                root.setPadding(padding, padding, padding, padding);
                // Bands are contiguous and the green channel drops by 50 per band, 250 down to 50,
                // shading from yellow toward red as slope grows.
                root.addView(PrefMapShading.ShadingPrefFragment.createColorItem(owner, "30° - 35°", android.graphics.Color.rgb(255, 250, 0)));
                root.addView(PrefMapShading.ShadingPrefFragment.createColorItem(owner, "35° - 40°", android.graphics.Color.rgb(255, 200, 0)));
                root.addView(PrefMapShading.ShadingPrefFragment.createColorItem(owner, "40° - 45°", android.graphics.Color.rgb(255, 150, 0)));
                root.addView(PrefMapShading.ShadingPrefFragment.createColorItem(owner, "45° - 50°", android.graphics.Color.rgb(255, 100, 0)));
                root.addView(PrefMapShading.ShadingPrefFragment.createColorItem(owner, "50° - 90°", android.graphics.Color.rgb(255, 50, 0)));
                DialogBuilder builder = new DialogBuilder(owner.requireHostActivity(), dialogType);
                builder.customView = root;
                builder.wrapContent = false;
                DialogBuilder.showDefault(builder);
                return;
            }
            // Every kind other than 0 takes this branch, showing the slope-aspect legend drawable.
            default: {
                android.content.Context ctx = owner.getDialogContext();
                LinearLayout root = new LinearLayout(ctx);
                root.setOrientation(1);
                root.setGravity(17);
                int padding = (int) ScreenMetrics.dpToPixels(16.0f);
                root.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(root.getContext());
                image.setImageResource(R.drawable.var_legend_slope_aspect);
                // The image is fixed at 256dp square, whatever the drawable's own size.
                root.addView(image, (int) ScreenMetrics.dpToPixels(256.0f), (int) ScreenMetrics.dpToPixels(256.0f));
                DialogBuilder builder = new DialogBuilder(owner.requireHostActivity(), dialogType);
                builder.customView = root;
                builder.wrapContent = false;
                DialogBuilder.showDefault(builder);
                return;
            }
        }
    }
}
