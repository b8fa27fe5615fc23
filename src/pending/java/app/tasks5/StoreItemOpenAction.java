/*
 * Opens a store item when invoked, on one of two paths fixed by which constructor built it. Mode 0
 * finds the item's online map through MapItemRegistry and OnlineManager and opens it. Failing
 * that, it asks the callback to finish the current activity and opens the map manager. The other
 * mode opens the item's downloaded offline file, falling back to any other downloaded file that is
 * a valid map, and if none is found it returns to the map. In every case invoke returns Unit, and
 * the outcome travels through the callback or the handlers that receive it.
 */
package app.tasks5;

import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v2.server.data.StoreItemFile;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

import app.ui4.ViewUtils;

import app.map.MapHelper;
import app.map.NotifyMode;

import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;

import app.store.ActivityAction;

import app.util5.AppUtils;

import app.file.LocusFile;

import app.handler.AppTaskHandler;

import app.coordinate.ServiceHelpers;

import app.map.view.MapContent;

import app.dispatch6.OfflineMapManager;

import app.misc.MapItemRegistry;

import app.callbacks.OpenMapCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Iterator;

import kotlin.Unit;

/**
 * Action that opens a store item: online maps by their ID, offline maps by their file.
 */
public final class StoreItemOpenAction implements Function0 {

    public final FragmentActivity activity;
    public final StoreDataItemDetail item;
    public final Function1 callback;
    public final int mode;

    /**
     * Passing the callback before the activity selects mode 1, the offline-file path.
     */
    public StoreItemOpenAction(StoreDataItemDetail item, Function1 callback, FragmentActivity activity) {
        this.mode = 1;
        this.item = item;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Passing the activity before the callback selects mode 0, the online-map path.
     */
    public StoreItemOpenAction(StoreDataItemDetail item, FragmentActivity activity, Function1 callback) {
        this.mode = 0;
        this.item = item;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Number num;
        OnlineMapProvider itemType;
        StoreDataItemDetail item;

        FragmentActivity activity;
        Function1 callback;

        int mode = this.mode;

        Unit answer = Unit.INSTANCE;

        activity = this.activity;
        callback = this.callback;
        item = this.item;

        switch (mode) {
            case 0:
                // A negative ID from the registry, such as -1, means no known type and skips the
                // online lookup.
                Number itemId = MapItemRegistry.findItemTypeIdByStoreId(MapItemRegistry.INSTANCE, item.getItemId());
                if (itemId.intValue() < 0) {
                    num = null;
                } else {
                    num = itemId;
                }

                if (num != null) {
                    int intValue = num.intValue();
                    itemType = OnlineManager.instance.getMap(intValue);
                } else {
                    itemType = null;
                }

                // A missing ID and a null result from getMap both lead to the map-manager branch.
                if (itemType != null) {
                    MapHelper mapHelper = MapHelper.instance;
                    MapHelper.openMapWithId(activity, itemType.mapId, false, new OpenMapCallback(activity, callback));
                } else {
                    // The callback receives FINISH_CURRENT before the map manager opens on tab 1.
                    callback.invoke(TaskFinishAction.FINISH_CURRENT);
                    MapManagerActivity.startWithTab(activity, 1L);
                }

                return answer;
            default:

                StoreItemFile storeItemFile = item.getActiveVersion().getStoreItemFile();

                LocusFile folder = AppUtils.getFolderInfo(storeItemFile);
                // A missing folder or path leaves path3 at its initial value instead of failing.
                String path3 = "";
                if (folder != null) {
                    String path = folder.getPath3();

                    if (path != null) {
                        path3 = path;
                    }
                }
                String name = item.getActiveVersion().getStoreItemFile().getFileName();

                File map3File = new File(path3, name);

                int mapType = OfflineMapManager.getMapType(map3File, true);

                // map file is not usable, try other downloaded files of the item
                if (mapType == -1) {
                    AppTaskHandler appTaskHandler = AppTaskHandler.getSharedInstance();
                    Iterator iterator = appTaskHandler.getItemStatus(item).getFiles().iterator();

                    // Only the first downloaded file that getMapType accepts is used; later files
                    // are not probed.
                    File file = null;
                    while (iterator.hasNext()) {
                        File candidate2 = (File) iterator.next();
                        int mapType2 = OfflineMapManager.getMapType(candidate2, true);
                        if (mapType2 != -1) {
                            file = candidate2;
                            break;
                        }
                    }

                    if (file != null) {
                        MapHelper mapHelper = MapHelper.instance;
                        MapContent taskQueue = ServiceHelpers.getMainTaskQueue();
                        String map3FilePath = file.getAbsolutePath();

                        // The fallback file gets a TaskQueueManager handler built with 1, while
                        // the expected file gets one built with 0; both carry the same callback.
                        MapHelper.setMapFromPath(taskQueue, map3FilePath, NotifyMode.SILENT_CENTER, new TaskQueueManager(1, callback));
                        return answer;
                    }

                    // With no usable file, the callback is invoked right away with RETURN_TO_MAP,
                    // while an ActivityAction with code 4 is scheduled on the activity after 500
                    // ms.
                    long delay = 500L;
                    ViewUtils.runDelayed(delay, new ActivityAction(activity, 4));
                    callback.invoke(TaskFinishAction.RETURN_TO_MAP);

                    return answer;
                }

                MapHelper mapHelper2 = MapHelper.instance;
                MapContent taskQueueMain = ServiceHelpers.getMainTaskQueue();
                String offlinemap3FilePath = map3File.getAbsolutePath();

                // Both file paths load the map with NotifyMode.SILENT_CENTER.
                MapHelper.setMapFromPath(taskQueueMain, offlinemap3FilePath, NotifyMode.SILENT_CENTER, new TaskQueueManager(0, callback));

                return answer;
        }
    }
}
