package mapmanager;

import app.content.MapItem;
import app.dialog.SidePanelActivity;
import app.dispatch6.OfflineMapManager;

/** Reloading of the maps after a download; hands on to OfflineMapManager. */
public final class OnlineMapManager {

   private OnlineMapManager() {
   }

   /**
    * Reloads the maps: with a context and no forced update behind a progress dialog, otherwise at
    * once; postAction runs after the load.
    */
   public static void initializeWithDialog(SidePanelActivity context, boolean forceUpdate, Runnable postAction, MapItem downloadMaps) {
      OfflineMapManager.INSTANCE.initializeWithDialog(context, forceUpdate, postAction, downloadMaps);
   }
}
