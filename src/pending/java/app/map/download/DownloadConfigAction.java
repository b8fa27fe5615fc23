/*
 * A no-argument callback tied to a download configuration activity. Kind 0 rewrites the view
 * model's screen state. Any other kind opens the map by the view model's map id with a
 * DispatchLambda as the callback.
 */
package app.map.download;

import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.features.DispatchLambda;
import app.map.MapHelper;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DownloadConfigAction implements Function0<Unit> {
   public final MapDownloadConfigActivity activity;
   public final int kind;

   public DownloadConfigAction(MapDownloadConfigActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      MapDownloadConfigActivity activity = this.activity;
      switch(kind) {
      case 0:
         MutableStateFlow state = activity.viewModel.state;

         Object expected;
         ScreenState current;
         // atomically clear the first state flags and bump the version
         do {
            // Each pass rereads the current value. If another writer changes the state between
            // this read and compareAndSet, the loop retries instead of overwriting that change.
            expected = state.getValue();
            current = (ScreenState)expected;
         } while(!state.compareAndSet(expected, current.copy(current.isCalculating(), null, current.getVersion() + 1L)));

         break;
      default:
         int index = MapDownloadConfigActivity.DEFAULT_INDEX;
         MapHelper helper = MapHelper.instance;
         MapHelper.openMapWithId(activity, activity.viewModel.mapInfo.getId(), true, new DispatchLambda(activity, 21));
      }

      return unit;
   }
}
