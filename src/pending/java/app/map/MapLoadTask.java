/*
 * Loads the online map at a fixed index and reports whether it is ready for use. bind fetches the
 * map and stores the readiness check, and onPostExecute passes that check result and the map to
 * the two-argument callback.
 */
package app.map;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function2;

import app.common.ResourceStrings;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.log.ResultInfo;
import app.task4.BackgroundTask;
import app.util5.AppUtils;

/**
 * Task that loads an online map and passes the check result and the map to a callback.
 */
public final class MapLoadTask extends AppUtils {
    public final int index;
    public final Function2 callback;
    public ResultInfo state;

    public OnlineMapProvider result;

    public MapLoadTask(int index, Function2 callback) {
        super(24);
        this.index = index;
        this.callback = callback;
        // Until bind replaces it, state is a ResultInfo with code -1, empty title and message and
        // no throwable.
        String _tmp = "";
        ResultInfo _state = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
        _state.title = _tmp;
        _state.message = _tmp;
        _state.throwable = null;
        this.state = _state;
    }

    @Override
    public CharSequence getTitleText() {
        String s = ResourceStrings.getString(R.string.initializing);
        return s;
    }

    @Override
    public void onPostExecute() {
        // The callback gets state first and the map second; both are the values bind stored, so
        // bind has to run before this.
        callback.invoke(this.state, result);
    }

    @Override
    public void bind(BackgroundTask task) {
        // A failed lookup still reaches the callback, because the check result is stored alongside
        // whatever getMap returned.
        result = OnlineManager.instance.getMap(index);
        state = MapHelper.isMapReadyForUse2(result);
    }
}
