/*
 * Adapts two fragment callbacks to a single Kotlin Function1, and the id set at construction
 * selects which one runs. Id 0 takes a location result, saves it as the center of the map source
 * the fragment keeps in selectedListener, and notifies the map of the change. Any other id fills a
 * hint view with text about moving external maps. Both paths return the VoidValue singleton.
 */
package app.mapmanager;

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.locus.features.getLocation.GetLocationValue;

import app.common.ResourceStrings;
import app.core.Services;
import app.dispatch.MultiTypeCallback;
import kotlin.jvm.functions.Function1;
import app.help.HelpTopic;
import app.map.FileMapSource;
import app.map.MapHelper;
import app.map.MapSource;
import app.map.NotifyMode;
import app.request.VoidValue;
import app.tasks.SwitchLambda;
import app.toast.ToastUtils;

public final class MapActionCallback implements Function1 {
    public final int id;
    public final OfflineMapsFragment fragment;

    public MapActionCallback(OfflineMapsFragment offlineMapsFragment, int i) {
        this.id = i;
        this.fragment = offlineMapsFragment;
    }

    @Override
    public final Object invoke(Object arg) {
        VoidValue unit = VoidValue.INSTANCE;
        OfflineMapsFragment offlineMapsFragment = this.fragment;
        // The id decides how arg is cast: a GetLocationValue for 0 and a ColoredHintView
        // otherwise, so passing the wrong kind throws ClassCastException.
        switch (this.id) {
            case 0:
                GetLocationValue location = (GetLocationValue) arg;
                // A null location or no selected map leaves everything unchanged. The selection is
                // cleared only after a successful save, so a later result finds selectedListener
                // null and saves nothing.
                if (location != null) {
                    FileMapSource mapSource = offlineMapsFragment.selectedListener;
                    if (mapSource != null) {
                        mapSource.saveCenter(location.getPoint().getLocation());
                        ToastUtils.showShortResource(ToastUtils.INSTANCE, com.dradenia.gis.t4gis.R.string.process_successful);
                        MapSource selected = offlineMapsFragment.selectedListener;
                        MultiTypeCallback callback = new MultiTypeCallback(5);
                        MapHelper.notifyMapChanged(Services.getMainTaskQueue(), selected, NotifyMode.SILENT_CENTER, callback);
                        offlineMapsFragment.selectedListener = null;
                    }
                }
                return unit;
            default:
                ColoredHintView barrier = (ColoredHintView) arg;
                barrier.setTextPrim(ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.file_manager_move_external_maps_info));
                barrier.setTextSec(ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.file_manager_move_external_maps_info_desc));
                HelpTopic topic = Services.getCore().getHelpManager().getTopic(105);
                // The manual button is added only when the help manager returns a topic for that
                // id.
                if (topic != null) {
                    barrier.setButtonRight(com.dradenia.gis.t4gis.R.drawable.ic_manual, new SwitchLambda(9, offlineMapsFragment, topic));
                }
                return unit;
        }
    }
}
