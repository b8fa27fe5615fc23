/*
 * Runs one-time setup for an activity as soon as its context is available, acting as an androidx
 * OnContextAvailableListener. kind picks the branch and the concrete activity type; each branch
 * casts target to that type, so a kind that does not match the activity fails with
 * ClassCastException. Most branches set a per-activity flag and fetch the activity's generated
 * component once, and the flag stops the work from repeating if the callback fires again. Branch 4
 * instead wires the AppCompat delegate into the layout inflater.
 */
package app.mapmanager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.features.store.gui.StoreActivity;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;
import com.dradenia.locus.gis.gui.layers.LayersActivity;
import com.dradenia.locus.gui.activities.GetProjectionActivity;
import com.dradenia.locus.settings.gui.SettingsActivity;

import app.downloadconfig.DownloadConfigComponent;
import app.downloadselection.DownloadComponent;
import app.itemdetail.ItemDetailComponent;
import app.attr.editor.LayerDbDetailsBaseActivity;
import app.attr.editor.LayerDbTag;
import app.layers.LayersComponent;
import app.main.MainActivityComponent;
import app.managerui.MapManagerComponent;
import app.projection.AltitudeComponent;
import app.settings.SettingsComponent;
import app.store.StoreComponent;

public final class ActivityCallback implements OnContextAvailableListener {
    /**
     * Chooses the branch in onContextAvailable; any value outside 0 to 10 falls to the default
     * branch.
     */
    public final int kind;
    /**
     * The activity being set up; the context argument of the callback is never read.
     */
    public final AppCompatActivity target;

    public ActivityCallback(int i, AppCompatActivity activity) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int i = this.kind;
        AppCompatActivity host = this.target;
        switch (i) {
            case 0: {
                MapManagerActivity activity = (MapManagerActivity) host;
                // The flag is set before the component is fetched, so a second callback for the
                // same activity skips the lookup.
                if (!activity.initialized) {
                    // Next, the cast and getClass() on generatedComponent() throw if the component
                    // is null or of another type; the value itself is not kept.
                    activity.initialized = true;
                    ((MapManagerOldComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 1: {
                MainActivityGis activity = (MainActivityGis) host;
                if (!activity.initialized) {
                    activity.initialized = true;
                    ((MainActivityComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 2: {
                ItemDbDetailsActivity activity = (ItemDbDetailsActivity) host;
                if (!activity.initialized) {
                    activity.initialized = true;
                    ((ItemDetailComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 3: {
                StoreActivity activity = (StoreActivity) host;
                if (!activity.initialized) {
                    activity.initialized = true;
                    ((StoreComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 4: {
                AppCompatDelegate delegate = host.getDelegate();
                // The delegate is cast to j.w_2 so that its field G can build the LayoutInflater.
                j.w_2 delegateImpl = (j.w_2) delegate;
                LayoutInflater inflater = LayoutInflater.from(delegateImpl.G);
                // An inflater that already has a factory keeps it. The delegate is installed as
                // Factory2 only when none is set, because Android throws IllegalStateException
                // when a second factory is set.
                if (inflater.getFactory() == null) {
                    inflater.setFactory2(delegateImpl);
                } else {
                    // The existing factory is only read here, not replaced.
                    inflater.getFactory2();
                }
                ((n7.c_2) host.d_4.c).v("androidx:appcompat");
                delegate.f();
                return;
            }
            case 5: {
                // The LayerDbDetailsActivity is handled through its LayerDbDetailsBaseActivity
                // type, whose injected flag guards the one-time setup.
                LayerDbDetailsBaseActivity activity = (LayerDbDetailsActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    ((LayerDbTag) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 6: {
                LayersActivity activity = (LayersActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    ((LayersComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 7: {
                GetProjectionActivity activity = (GetProjectionActivity) host;
                if (!activity.ready) {
                    activity.ready = true;
                    ((AltitudeComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 8: {
                SettingsActivity activity = (SettingsActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    ((SettingsComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 9: {
                MapDownloadSelectionActivity activity = (MapDownloadSelectionActivity) host;
                if (!activity.initialized) {
                    activity.initialized = true;
                    ((DownloadComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            case 10: {
                MapDownloadConfigActivity activity = (MapDownloadConfigActivity) host;
                if (!activity.initialized) {
                    activity.initialized = true;
                    ((DownloadConfigComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
            // Any other kind is treated as the map manager activity of the mapManager package,
            // which is a different class from the one in case 0.
            default: {
                com.dradenia.locus.features.mapManager.MapManagerActivity activity = (com.dradenia.locus.features.mapManager.MapManagerActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    ((MapManagerComponent) activity.generatedComponent()).getClass();
                }
                return;
            }
        }
    }
}
