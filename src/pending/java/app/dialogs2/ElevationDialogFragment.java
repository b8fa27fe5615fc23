/*
 * Asks whether to fill in elevations for the tracks in selectedTracks. It offers a download when
 * altitudeData still lists areas without data, and an offline computation otherwise. The caller
 * must set activity, altitudeData and selectedTracks, and onAttach supplies hostActivity;
 * createDialog2 logs an error and returns null when the host, selectedTracks or activity is null.
 * The buttons are DialogButtonListener instances, and cancelling goes to DialogCancelListener type
 * 0. When Logger2 is not enabled, the dialog offers only an update and a cancel.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gui.activities.PressureValueUpdater;

import app.ui10.BaseActivity;
import app.common.ResourceStrings;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogBuilder;
import elevation.ElevationProcessor;
import hint.HintCloseListener;
import holder.HintButtonListener;
import logging.Logger2;
import app.coordinate.ServiceHelpers;
import text.StringHelper;
import app.ui4.AnalyticsParams;

import java.util.ArrayList;

public class ElevationDialogFragment extends BaseDialogFragment {
    public PressureValueUpdater activity;
    public ElevationProcessor altitudeData;
    public BaseActivity hostActivity;
    public ArrayList selectedTracks;

    @Override
    public final Dialog createDialog2(Bundle bundle) {
        BaseActivity baseActivity = this.hostActivity;
        if (baseActivity == null) {
            Logger.logError("showDialog(" + bundle + "), incorrect parent activity");
            return null;
        }
        if (this.selectedTracks == null || this.activity == null) {
            Logger.logError("showDialog(" + bundle + "), incorrect parameters:, " + this.selectedTracks + " or " + this.activity);
            return null;
        }
        View viewInflate = View.inflate(baseActivity, R.layout.get_elevation_dialog, null);
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.linear_layout_missing_data);
        boolean enabled = Logger2.INSTANCE.isEnabled();
        boolean featureEnabled = ServiceHelpers.getPrefs().getSyncManager().isFeatureEnabled(102);
        // When Logger2 is not enabled, the purchase note comes first, followed by a blank line and
        // then the general explanation.
        String string = StringHelper.newBuilder(!enabled ? ResourceStrings.getString(R.string.more_about_fill_elevation_purchase) + "\n\n" : "")
                .append(ResourceStrings.getString(R.string.more_about_fill_elevation)).toString();
        ColoredHintView coloredHintView = (ColoredHintView) viewInflate.findViewById(R.id.colored_hint_view_get_srtm);
        coloredHintView.setTextSec(string);
        // The more-info button depends on the sync feature check, and the close cross appears only
        // when Logger2 is enabled. With Logger2 enabled and the feature off, the hint is hidden.
        if (featureEnabled) {
            coloredHintView.setButton(R.string.more_info, new HintButtonListener(this, 14));
        }
        if (enabled) {
            coloredHintView.setButtonRight(R.drawable.ic_cross, new HintCloseListener(coloredHintView, 11));
        }
        if (enabled && !featureEnabled) {
            coloredHintView.hideHint();
        }
        DialogBuilder dialogBuilder = new DialogBuilder(this.hostActivity, true);
        dialogBuilder.customView = viewInflate;
        dialogBuilder.wrapContent = true;
        dialogBuilder.cancelListener = new DialogCancelListener(this, 0);
        TextView textView = (TextView) viewInflate.findViewById(R.id.text_view_missing_data);
        if (enabled) {
            // altitudeData must be non-null here. An empty area list means no download is needed:
            // the button reads offline and the missing-data block is hidden. Otherwise the button
            // reads download and the text shows altitudeData.getKey() through get_altitude_text_4.
            String positiveText = this.altitudeData.validAreas.isEmpty() ? ResourceStrings.getString(R.string.offline) : ResourceStrings.getString(R.string.download);
            if (this.altitudeData.validAreas.isEmpty()) {
                linearLayout.setVisibility(8);
            } else {
                linearLayout.setVisibility(0);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(ResourceStrings.getString(R.string.get_altitude_text_4, this.altitudeData.getKey()));
                textView.setText(spannableStringBuilder);
            }
            DialogButtonListener dialogButtonListener = new DialogButtonListener(this, 2);
            dialogBuilder.positiveText = positiveText;
            dialogBuilder.positiveAction = dialogButtonListener;
            dialogBuilder.setNegative(R.string.cancel, new DialogButtonListener(this, 3));
        } else {
            // Without Logger2 enabled, the missing-data text is hidden and the buttons map to
            // DialogButtonListener types 0 and 1.
            textView.setVisibility(8);
            dialogBuilder.setPositive(R.string.update_version, new DialogButtonListener(this, 0));
            dialogBuilder.setNegative(R.string.cancel, new DialogButtonListener(this, 1));
        }
        return dialogBuilder.build(dialogBuilder.size);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves hostActivity null, so createDialog2 then
        // returns null.
        if (context instanceof BaseActivity) {
            this.hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Get elevation", "GetElevationFragment", null, null);
    }

    /** The context this fragment is attached to; throws when detached. */
    public final Context getHostContext() {
        return requireContext();
    }
}
