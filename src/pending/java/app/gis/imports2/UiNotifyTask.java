/*
 * Runs one of two user-facing steps after a file action, chosen by mode. Mode 0 treats paths[0] as
 * an offline map file. If it parses, the map becomes the normal map of the main map view and a
 * success toast is shown; otherwise nothing happens. Any other mode needs at least four entries,
 * with a non-empty paths[3]. It passes that value, the folder of paths[0] as a file URL and a
 * display name taken from paths[2] to a DeferredTask on the UI thread.
 */
package app.gis.imports2;

import android.app.Activity;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.dispatch6.OfflineMapManager;
import app.map.FileMapSource;
import app.map.MapHelper;
import app.map.view.MapContent;
import app.startscreen.DeferredTask;
import app.toast.ToastUtils;

import com.dradenia.gis.t4gis.R;

import java.io.File;

public final class UiNotifyTask implements Runnable {
    public final int mode;
    public final String[] paths;

    public UiNotifyTask(String[] strArr, int i) {
        this.mode = i;
        this.paths = strArr;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String[] strArr = this.paths;
        switch (i) {
            case 0:
                String str = (String) strArr[0];
                FileMapSource mapSourceParseMapPath = OfflineMapManager.parseMapPath(str);
                if (mapSourceParseMapPath != null) {
                    MapContent mainTaskQueue = ServiceHelpers.getMainTaskQueue();
                    MapHelper.setMapNormal(mainTaskQueue, mapSourceParseMapPath);
                    ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
                }
                break;
            default:
                // Arrays with three or fewer entries, or with an empty fourth entry, are ignored.
                if (strArr.length > 3 && strArr[3].length() > 0) {
                    String str2 = strArr[2];
                    if (str2 == null || str2.length() == 0) {
                        // A null or empty name falls back to the localized unknown text.
                        str2 = ResourceStrings.getString(R.string.unknown);
                    }
                    Activity activity = AppContext.currentActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new DeferredTask(activity, strArr[3], "file://" + new File(strArr[0]).getParent(), str2, 2));
                    }
                }
                break;
        }
    }
}
