/*
 * Implements a Kotlin one-argument function that runs one of several actions on a
 * MapManagerViewBasicFragment, chosen by variant. Variants 0, 1 and 2 expect a Boolean and reload
 * the maps. Variant 3 expects an ArrayList and adds the suggestions section. Any other value fills
 * a ColoredHintView about unfinished offline map downloads and adds a continue button. Every path
 * returns Unit.INSTANCE.
 */
package app.mapmanager2;

import app.common.ResourceStrings;
import app.gis.GisUtils;
import app.task3.TaskRunner;

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadConfig;

import java.util.ArrayList;

import kotlin.Unit;

// Shared callback; variant selects which fragment action runs.
public final class MapManagerCallback implements kotlin.jvm.functions.Function1 {

    public final int variant;
    public final MapManagerViewBasicFragment fragment;

    public MapManagerCallback(MapManagerViewBasicFragment mapManagerViewBasicFragment, int i) {
        this.variant = i;
        this.fragment = mapManagerViewBasicFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        Unit unit = Unit.INSTANCE;
        MapManagerViewBasicFragment mapManagerViewBasicFragment = this.fragment;
        switch (this.variant) {
            case 0:
                ((Boolean) obj).getClass();
                mapManagerViewBasicFragment.loadMaps();
                result = unit;
                break;
            case 1:
                ((Boolean) obj).getClass();
                mapManagerViewBasicFragment.loadMaps();
                result = unit;
                break;
            case 2:
                ((Boolean) obj).getClass();
                mapManagerViewBasicFragment.loadMaps();
                result = unit;
                break;
            case 3:
                ((ArrayList) obj).getClass();
                mapManagerViewBasicFragment.addSuggestionsSection();
                result = unit;
                break;
            default:
                ColoredHintView coloredHintView = (ColoredHintView) obj;
                coloredHintView.getClass();
                ArrayList downloadList = GisUtils.getUnfinishedDownloads();
                // The first unfinished download's name fills the string placeholder. When the list
                // is null or empty, null is passed instead.
                String string = ResourceStrings.getString(R.string.unfinished_offline_map_X_exist, downloadList != null && downloadList.size() != 0 ? ((MapDownloadConfig) downloadList.get(0)).name : null);
                string.getClass();
                coloredHintView.setTextSec(string);
                // The button's action is a TaskRunner bound to this fragment.
                TaskRunner taskRunner = new TaskRunner(mapManagerViewBasicFragment, 24);
                int i = R.string.continu;
                coloredHintView.setButton(i, taskRunner);
                result = unit;
                break;
        }
        return result;
    }
}
