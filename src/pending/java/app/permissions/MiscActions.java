/*
 * Runs one of several context-bound actions, picked by the variant passed to the constructor. The
 * actions are: open the app settings, resolve one of two data-store files under the context, show
 * the CRS picker dialog, or open a project web page. Cases 1 and 2 return the resolved File. Every
 * other case returns Unit.
 */
package app.permissions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.common.Registry;
import app.crs.CrsPickerFragment;
import app.dialog.SidePanelActivity;
import app.media.AppUtils;

import app.helper.FragmentHelper;

import kotlin.jvm.functions.Function0;

import java.io.File;

import kotlin.Unit;

public final class MiscActions implements Function0 {
    public final int variant;
    /**
     * Used for every action; cases 1–3 read it for file lookup or to find the hosting activity.
     */
    public final Context context;

    public MiscActions(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        // Variant 4 and any value not matched by a case fall through to the default link-opening
        // branch.
        switch (i) {
            case 0:
                Registry.dispatcher.openAppSettings(context);
                return unit;
            case 1:
                // The file is resolved relative to the context and passed to i30.p_2.c before
                // being returned as the result.
                File dataStoreFile = t00.b_2.B(context, "firebaseSessions/sessionConfigsDataStore.data");
                i30.p_2.c(dataStoreFile);
                return dataStoreFile;
            case 2:
                File dataStoreFile2 = t00.b_2.B(context, "firebaseSessions/sessionDataStore.data");
                i30.p_2.c(dataStoreFile2);
                return dataStoreFile2;
            case 3:
                androidx.fragment.app.FragmentActivity activity = app.util.ContextUtils.findActivity(context, false);
                // The dialog opens only when the context leads to a SidePanelActivity; otherwise
                // nothing happens and Unit is returned.
                SidePanelActivity sidePanelActivity = activity instanceof SidePanelActivity ? (SidePanelActivity) activity : null;
                if (sidePanelActivity != null) {
                    // The current time becomes the dialog's instance id, so each opening gets a
                    // distinct id.
                    long currentTimeMillis = System.currentTimeMillis();
                    androidx.fragment.app.DialogFragment crsPickerFragment = new CrsPickerFragment();
                    Bundle bundle = new Bundle();
                    // The request code travels in the arguments bundle, so the result can be
                    // matched back to this request.
                    bundle.putInt("requestCode", 30005);
                    bundle.putLong("instanceId", currentTimeMillis);
                    crsPickerFragment.setArguments(bundle);
                    FragmentHelper.showDialog(sidePanelActivity, crsPickerFragment, "DIALOG_TAG_CRS_PICKER");
                }
                return unit;
            default:
                Registry.dispatcher.openLink(context, Uri.parse("https://crowdin.com/project/example-app"));
                return unit;
        }
    }
}
