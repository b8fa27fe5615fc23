/*
 * Serves as one checkbox listener for three settings screens, with kind choosing the branch and
 * target and payload cast to that branch's types. Kind 0 stores the custom point-size flag, kind 1
 * stores the scaled-resolution flag and refreshes the slider, and any other kind copies the
 * container's checkboxes into a matching list of download configs. Each branch marks its screen as
 * needing a refresh.
 */
package app;

import android.widget.CompoundButton;

import app.handler.AppTaskHandler;
import app.notify.PreferenceDialog;

import com.dradenia.locus.features.mapDownload.MapDownloadConfig;
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;
import com.dradenia.locus.settings.dialogs.PrefMapLoPointsSize;
import com.dradenia.locus.settings.dialogs.PrefMapResolution;

import java.util.List;

public final class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CheckedChangeHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PrefMapLoPointsSize pointsSize = (PrefMapLoPointsSize) target;
                PreferenceDialog dialog = (PrefMapLoPointsSize.LoPointsSizeFragment) payload;
                // Throws NullPointerException on a null button before any state changes.
                buttonView.getClass();
                pointsSize.useCustomSize = isChecked;
                dialog.refreshPending = true;
                return;
            }
            case 1: {
                PrefMapResolution.PrefFragment fragment = (PrefMapResolution.PrefFragment) target;
                AppTaskHandler handler = (AppTaskHandler) payload;
                buttonView.getClass();
                ((PrefMapResolution) fragment.getFactory()).scaledEnabled = ((CompoundButton) handler.extra).isChecked();
                fragment.refreshPending = true;
                fragment.updateSliderState();
                return;
            }
            default: {
                MapDownloadConfigActivity activity = (MapDownloadConfigActivity) target;
                List configs = (List) payload;
                // While the activity's updatingUi flag is set, checkbox changes are not
                // copied back.
                if (!activity.updatingUi) {
                    // Child index i is also the config index, so the list needs an entry at every
                    // checkbox's position; non-checkbox children are skipped but still count.
                    int count = activity.checkboxContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        android.view.View child = activity.checkboxContainer.getChildAt(i);
                        if (child instanceof android.widget.CheckBox) {
                            CompoundButton checkBox = (android.widget.CheckBox) child;
                            ((MapDownloadConfig) configs.get(i)).selected = checkBox.isChecked();
                        }
                    }
                    // Runs once, after all selections are copied.
                    activity.updateSummary(true);
                }
                return;
            }
        }
    }
}
