/*
 * Handles the download dialog's buttons, with actionId picking one of four reactions. Ids 0 and 1
 * open a follow-up question whose confirming button is another listener of this class, id 3 for
 * the first question and id 2 for the second. Ids 2 and 3 set the service's abort reason and hide
 * the dialog's buttons.
 */
package app.mapdownload;

import android.text.Html;
import android.text.Spanned;

import app.colors.ColorPalette;
import app.common.ResourceStrings;
import app.dialog.ButtonAction;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.dialog.SidePanelDialog;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadService;

import flags.FlagStore;

public final class MapDownloadButtonListener implements ButtonAction {
    public final int actionId;
    public final MapDownloadCreatingFragment fragment;

    public MapDownloadButtonListener(MapDownloadCreatingFragment mapDownloadCreatingFragment, int i) {
        this.actionId = i;
        this.fragment = mapDownloadCreatingFragment;
    }

    @Override
    public final boolean onClick(final SidePanelDialog alertDialog, final int n) {
        final MapDownloadCreatingFragment fragment = this.fragment;
        switch (this.actionId) {
            case 0: {
                final app.ui4.DialogBuilder dialogBuilder = new app.ui4.DialogBuilder(fragment.host, app.ui4.DialogType.QUESTION);
                dialogBuilder.setMessageRes(R.string.do_you_really_want_to_end_download);
                // Confirming lands in the default branch, which sets abort reason 2.
                dialogBuilder.onConfirm = new MapDownloadButtonListener(fragment, 3);
                app.ui4.DialogBuilder.show(dialogBuilder);
                break;
            }
            case 1: {
                final DialogBuilder dialogBuilder2 = new DialogBuilder(fragment.host, DialogType.QUESTION);
                dialogBuilder2.setMessage(R.string.do_you_want_to_finish_download);
                final Spanned abortText = Html.fromHtml(ResourceStrings.getString(R.string.abort));
                final MapDownloadButtonListener abortAction = new MapDownloadButtonListener(fragment, 2);
                dialogBuilder2.positiveText = abortText;
                dialogBuilder2.positiveAction = abortAction;
                dialogBuilder2.positiveColor = ColorPalette.warning;
                // The negative button gets SidePanelDialog.NO_ACTION, so choosing it leaves the
                // service flags untouched.
                dialogBuilder2.setNegative(R.string.continu, SidePanelDialog.NO_ACTION);
                DialogBuilder.showDefault(dialogBuilder2);
                break;
            }
            case 2: {
                // Both the abort flag and the stop flag are raised before the reason is recorded.
                FlagStore.setFlag(MapDownloadService.abortRequested, true);
                FlagStore.setFlag(MapDownloadService.stopRequested, true);
                MapDownloadService.setAbortReason(1);
                fragment.hideDialog();
                return true;
            }
            // Every id other than 0 to 2 ends here, including the 3 built in case 0.
            default: {
                MapDownloadService.setAbortReason(2);
                fragment.hideDialog();
                return true;
            }
        }
        return false;
    }
}
