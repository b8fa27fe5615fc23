/*
 * Bundles many small, unrelated jobs into one Runnable, where the action number given at
 * construction picks the job that run performs. The jobs read and write static state held
 * elsewhere: the current and fallback activities in AppContext, the ProjectsManager singleton, the
 * MapContent instance, the offline map state, the IconCache queue and its loader thread, and the
 * list of Compose views. Some jobs only touch the UI, one blocks its thread while polling, one
 * drains the icon queue in a loop, and one tears the app down and ends the process. The thread and
 * the moment at which a caller posts each action therefore matter.
 */
package app.mapmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.compose.ui.platform.AndroidComposeView;

import app.backup.MaintenanceTask;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.mapDownload.MapDownloadService;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.gis.project.Project;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import kotlinx.coroutines.Dispatchers;

import java.io.File;

import k80.StateFlowValue;

import app.dispatch6.MapInitState;
import app.dispatch6.OfflineMapManager;

import app.ui.support.MapAppHelper;

import app.map.view.MapContent;

import app.colors.BitmapUtils;

import app.coordinate.ServiceHelpers;

import app.location3.FileUtils;

import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;

import forms.FormScopes;

import app.map.points.CacheEntry;
import app.map.points.IconCache;

import app.project2.ProjectsManager;

import app.lifecycle4.SecondaryDestroyer;

import app.dialogs2.CloseDialogFragment;

import app.dialog.BaseComposeFragment;
import app.dialog.SidePanelActivity;

import app.common.AppContext;

import app.base.LifecycleState;

import org.greenrobot.eventbus.EventBus;

import cu.Diagnostics;

import v.ObjectList;

import i6.TokenDialog;

import z2.ViewRunnable;
import z2.LayoutBounds;

import androidx.fragment.app.Fragment;

public final class ActionRunnable implements Runnable {

    /**
     * Set once at construction and never changed; a value with no case of its own falls to the
     * default case.
     */
    public final int action;

    public ActionRunnable(int action) {
        this.action = action;
    }
    
    @Override
    public void run() {
        switch (action) {
            // Actions 0, 1, 13 and any unmatched value all show the same close dialog on the
            // fallback activity.
            case 0:
            default:
                CloseDialogFragment.showCloseDialog(4, AppContext.fallbackActivity);
                break;

            case 1:
                CloseDialogFragment.showCloseDialog(4, AppContext.fallbackActivity);
                break;

            case 2:
                // Actions 2 and 3 differ only in the tab passed to the map manager, and both use
                // the current activity, unlike action 7.
                MapManagerActivity.startWithTab(AppContext.currentActivity, 1L);
                break;

            case 3:
                MapManagerActivity.startWithTab(AppContext.currentActivity, 5L);
                break;

            case 4:
                // Final teardown goes ahead only when no activity is current and the lifecycle
                // state is DESTROYING or DESTROYED; in any other case it logs an error and
                // returns, leaving everything in place.
                SidePanelActivity activity = AppContext.currentActivity;
                if (activity != null) {
                    Logger.e("onDestroyFinal(), activity exists: " + activity);
                    return;
                }
                kotlinx.coroutines.flow.StateFlow<LifecycleState> stateFlow = LifecycleState.observable;
                if (stateFlow.getValue() != LifecycleState.DESTROYING &&
                        stateFlow.getValue() != LifecycleState.DESTROYED) {
                    Logger.e("onDestroyFinal(), invalid app state: " + stateFlow.getValue());
                    return;
                }
                SecondaryDestroyer destroyer = AppContext.getApp().getSecondaryDestroyer();
                // destroy the projects manager instance
                synchronized ("ProjectsManager") {
                    // The lock is an interned string literal, so any other code that synchronizes
                    // on the same literal waits while the singleton is torn down and cleared.
                    ProjectsManager manager = ProjectsManager.instance;
                    if (manager != null) {
                        // Created only to carry the current stack trace into the debug log; it is
                        // never thrown.
                        Exception trace = new Exception();
                        LogCategory category = LogCategory.PROJECTS;
                        if (category.minPriority.value <= 3) {
                            // When no logger has been installed, the default logger is used
                            // instead.
                            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .d(com.dradenia.kmp.logger.Logger.getTag(category, null),
                                    "destroyInstance(), destruction", trace);
                        }
                        // The manager is unregistered from the event bus and removed from the main
                        // task queue before destroy, so no new events or queued work are delivered
                        // to it while it shuts down.
                        EventBus.getDefault().unregister(manager);
                        ServiceHelpers.getMainTaskQueue().removeItem(manager);
                        manager.destroy();
                        Project project = manager.getActiveProject();
                        if (project != null) {
                            // The active project is closed after the manager itself has been
                            // destroyed.
                            project.close(true);
                        }
                    }
                    // Cleared whether or not an instance existed, and still inside the lock.
                    ProjectsManager.instance = null;
                }
                // Secondary destruction runs only after the projects manager has been released.
                destroyer.destroySecondary();
                Diagnostics.log("onDestroyFinal()");
                // Runtime.exit does not return normally, so the break below is never reached on
                // this path.
                Runtime.getRuntime().exit(0);
                break;

            case 5:
                // reading the field makes sure the class is initialized
                int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                break;

            case 6:
                // Falls back to the main task queue when no MapContent instance is set.
                MapContent mapTask = MapContent.instance;
                if (mapTask == null) {
                    mapTask = ServiceHelpers.getMainTaskQueue();
                }
                mapTask.clearCaches();
                // The lookup is repeated rather than reused, so refreshOverlays goes to whichever
                // object is current after the caches are cleared.
                mapTask = MapContent.instance;
                if (mapTask == null) {
                    mapTask = ServiceHelpers.getMainTaskQueue();
                }
                mapTask.refreshOverlays();
                break;

            case 7:
                // reading the field makes sure the class is initialized
                Thread downloadThread = MapDownloadService.downloadThread;
                // Opens tab 5 like action 3, but on the fallback activity rather than the current
                // one.
                MapManagerActivity.startWithTab(AppContext.fallbackActivity, 5L);
                break;

            case 8:
                // Requires getActivity() to return an activity; when no fragment has the tag,
                // neither instanceof test matches and nothing happens.
                Fragment fr = AppContext.getActivity().getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_GET_TOKEN");
                if (fr instanceof TokenDialog) {
                    ((TokenDialog) fr).dismiss();
                } else if (fr instanceof BaseComposeFragment) {
                    ((BaseComposeFragment) fr).removeFromHost();
                }
                break;

            case 9:
                // Nothing is launched until the helper reports ready.
                if (!MapAppHelper.isReady()) {
                    break;
                }
                // The three tasks are launched on the default dispatcher without waiting for them,
                // so run returns at once and this code sets no order between them.
                FormScopes.launchOn(FormScopes.defaultScope, Dispatchers.getDefault(), new MaintenanceTask(2, null, 14));
                FormScopes.launchOn(FormScopes.defaultScope, Dispatchers.getDefault(), new MaintenanceTask(2, null, 15));
                FormScopes.launchOn(FormScopes.defaultScope, Dispatchers.getDefault(), new MaintenanceTask(2, null, 13));
                break;

            case 10:
                // Blocks whichever thread runs this action and checks once a second until the
                // offline map state leaves INITIALIZING; if it never does, the thread never
                // returns.
                while (OfflineMapManager.state == MapInitState.INITIALIZING) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait by rethrowing the checked exception
                        // unchecked, because run cannot declare it.
                        throw sneakyThrow(e);
                    }
                }
                break;

            case 11:
                // The loop keeps going only while this thread is registered as the loader; if
                // another thread replaces it, the loop ends after the current item.
                while (IconCache.loaderThread == Thread.currentThread()) {
                    String url;
                    CacheEntry entry;

                    // Each pass takes one entry and removes it under the cache lock, so the queue
                    // shrinks even when that entry is later skipped.
                    synchronized (IconCache.lock) {
                        // An empty queue breaks out to the line that clears the loader thread
                        // below.
                        if (IconCache.iconCache.size() == 0) {
                            break; // out of the while loop
                        }
                        url = (String) IconCache.iconCache.keySet().iterator().next();
                        entry = (CacheEntry) IconCache.iconCache.remove(url);
                    }
                    // An expired entry stops the whole loader at once, leaving any remaining
                    // entries queued.
                    if (entry.expired) {
                        IconCache.loaderThread = null;
                        return;
                    }

                    Bitmap bmp = null;

                    // Decoding holds the BitmapUtils lock, which also serializes use of the single
                    // resample.png temp file that every animated icon shares.
                    synchronized (BitmapUtils.INSTANCE) {
                        if (url != null) {
                            File file = new File(url);
                            if (file.exists()) {
                                String resampleSrc = url;
                                // An animated source is decoded once, re-encoded and written to
                                // the temp file, and the sampled decode then reads that copy
                                // instead of the original.
                                if (entry.animated) {
                                    File resampleDst = new File(CacheFileHelper.getDirectory(DirType.TEMP), "resample.png");
                                    Bitmap bmpSrc = BitmapFactory.decodeFile(resampleSrc);
                                    if (bmpSrc != null) {
                                        byte[] data = BitmapUtils.toByteArray(bmpSrc);
                                        FileUtils.INSTANCE.saveBytes(data, resampleDst, false);
                                        resampleSrc = resampleDst.getAbsolutePath();
                                    } else {
                                        // source can't be decoded, nothing to load
                                        resampleSrc = null;
                                    }
                                }

                                if (resampleSrc != null) {
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    // The sample size is the entry's zoom: with zoom 2, a 64x64
                                    // file decodes to 32x32. An undecodable file leaves bmp null.
                                    opts.inSampleSize = entry.zoom;
                                    bmp = BitmapFactory.decodeFile(resampleSrc, opts);
                                }
                            }
                        }
                    }

                    // Expiry is checked again because the entry may have expired during the
                    // decode.
                    if (entry.expired) {
                        IconCache.loaderThread = null;
                        return; // stop the loader
                    }
                    // If the owner's scale changed while decoding, the bitmap no longer fits and
                    // is dropped.
                    if (entry.owner.sampleScale != entry.zoom) {
                        continue; // try next item
                    }

                    // A null bitmap is stored too when the file was missing or undecodable, and
                    // the overlays are refreshed after every stored icon.
                    entry.owner.bitmap = bmp;
                    MapContent mapContent = MapContent.instance;
                    if (mapContent == null) {
                        mapContent = ServiceHelpers.getMainTaskQueue();
                    }
                    mapContent.refreshOverlays();
                }
                // Reached when the queue is empty or when another thread has become the loader.
                IconCache.loaderThread = null;
                break;
                
            case 12:
                // The pass runs under the list's own monitor and reads the backing array only up
                // to size.
                ObjectList views = AndroidComposeView.m1;
                synchronized (views) {
                    Object[] content = views.content;
                    int size = views.size;
                    // From API 30, every view gets the same posted runnable. Below that, each
                    // view's layout-bounds flag is copied from LayoutBounds, and a runnable is
                    // posted only to the views whose flag actually changed.
                    if (Build.VERSION.SDK_INT >= 30) {
                        int i = 0;
                        while (i < size) {
                            AndroidComposeView androidComposeView = (AndroidComposeView) content[i];
                            androidComposeView.post(new ViewRunnable(androidComposeView, 3));
                            ++i;
                        }
                    } else {
                        int counter = 0;
                        while (counter < size) {
                            AndroidComposeView androidComposeView = (AndroidComposeView) content[counter];
                            boolean enabled = androidComposeView.getShowLayoutBounds();
                            androidComposeView.setShowLayoutBounds(LayoutBounds.isEnabled());
                            if (enabled != androidComposeView.getShowLayoutBounds()) {
                                androidComposeView.post(new ViewRunnable(androidComposeView, 2));
                            }
                            ++counter;
                        }
                    }
                    // Returns from inside the lock, so this case never falls through into case 13.
                    return;
                }

            case 13:
                CloseDialogFragment.showCloseDialog(4, AppContext.fallbackActivity);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any Throwable is thrown as it is.
        // Returning RuntimeException lets a caller write throw sneakyThrow(e) to end a branch.
        throw (T) thrown;
    }
}
