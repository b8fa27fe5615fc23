/*
 * One checked-change listener class serves eleven unrelated screens. kind picks which of them
 * target is and what the new checked state z changes there, from enabling buttons, sliders and
 * date controls to writing settings fields and view-model state. Each case casts target to its own
 * type, so pairing a kind with the wrong object throws ClassCastException on the first toggle.
 * Kinds 0 to 9 have their own cases, and any other value falls to the map download case.
 */
package app.ui4;

import android.view.View;
import android.widget.CompoundButton;

import app.attr.editor.BaseLayerFragment;
import app.attr.editor.LayerDetailsFragment;
import app.chips.GroupCheckedListener;
import app.locus.delegates.DelegateHolder;
import app.dialog.SidePanelDialog;
import app.dialogs.SoundVibrateNotifyPref;
import app.linestyle.LineStyleEditDialog;
import app.map.download.MapDownloadViewModel;
import app.nogo.NoGoSettingsFragment;
import app.ui10.DateTimePanel;
import app.wire.ChipCheckTracker;
import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;
import com.dradenia.locus.settings.custom.SliderPreference;
import com.dradenia.locus.settings.dialogs.PrefAutoZoom;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Its type depends on kind; see the cast in each case.
     */
    public final Object target;
    public final int kind;


    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SidePanelDialog dialog = (SidePanelDialog) target;
                // Inverted: checking the box disables button -2, and unchecking enables it again.
                dialog.getButtonsPanel().setButtonEnabled(-2, !z);
                return;
            case 1:
                NoGoSettingsFragment noGoSettingsFragment = (NoGoSettingsFragment) target;
                DateTimePanel dateTimePanel = noGoSettingsFragment.dateTimePicker;
                // The date and time controls are usable only while the box is checked.
                dateTimePanel.setControlsEnabled(z);
                return;
            case 2:
                PanelButtons panelButtons = (PanelButtons) target;
                panelButtons.setButtonState(-1, z, 0);
                return;

            case 3:
                BaseLayerFragment layerFragment = (LayerDetailsFragment) target;
                layerFragment.getViewModel().settings.setPairedDeviceAutoSaveMode(z);
                return;
            case 4:
                Slider slider = (Slider) target;
                int initMarker = SliderPreference.initMarker;
                slider.setEnabled(z);
                return;

            case 5:
                Chip chip = (Chip) target;
                // When chip.F is set, its delegate is cast to ChipCheckTracker.
                // notifyCheckedChanged runs only when check, or uncheck with requireSelection,
                // returns true.
                DelegateHolder delegateHolder = chip.F;
                if (delegateHolder != null) {
                    ChipCheckTracker chipCheckTracker = (ChipCheckTracker) ((GroupCheckedListener) delegateHolder).delegate;
                    if (z ? chipCheckTracker.check(chip) : chipCheckTracker.uncheck(chip, chipCheckTracker.requireSelection)) {
                        chipCheckTracker.notifyCheckedChanged();
                    }
                }
                // After the tracker step, chip.E, when non-null, receives the same button and
                // state.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.E;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
            case 6:
                PrefAutoZoom.PrefFragment prefFragment = (PrefAutoZoom.PrefFragment) target;

                prefFragment.setAutoZoomEnabled(z);
                return;
            case 7:
                PrefAutoZoom prefAutoZoom = (PrefAutoZoom) target;
                prefAutoZoom.zoomOnCommandRescale = z;
                return;
            case 8:
                SoundVibrateNotifyPref soundVibrateNotifyPref = (SoundVibrateNotifyPref) target;
                soundVibrateNotifyPref.applyNotifyEnabled(z);
                return;
            case 9:
                LineStyleEditDialog lineStyleEditDialog = (LineStyleEditDialog) target;
                // Inverted like case 0: a checked box means setDisabled(false).
                lineStyleEditDialog.getViewModel().setDisabled(!z);
                return;
            default:
                // Any kind other than 0 to 9, e.g. 10 or -1, lands here.
                MapDownloadConfigActivity mapDownloadConfigActivity = (MapDownloadConfigActivity) target;
                MapDownloadViewModel mapDownloadViewModel = mapDownloadConfigActivity.viewModel;
                mapDownloadViewModel.lowSize = z;
                int mode = mapDownloadViewModel.downloadMode;
                // The low-size options appear only for download modes 0 and 3, and the detail view
                // then follows the value just stored. For example, mode 3 with z true shows the
                // options with the detail enabled, while mode 1 hides them although lowSize is
                // still saved.
                boolean enable = (mode == 0) || (mode == 3);
                View lowSizeOptionsView = mapDownloadConfigActivity.lowSizeOptionsView;
                if (enable) {
                    lowSizeOptionsView.setVisibility(View.VISIBLE);
                    mapDownloadConfigActivity.lowSizeDetailView.setEnabled(mapDownloadConfigActivity.viewModel.lowSize);
                } else {
                    lowSizeOptionsView.setVisibility(View.GONE);
                }
        }
    }
}
