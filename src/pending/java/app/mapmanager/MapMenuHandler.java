/*
 * Builds and handles the action popup for each map in the map list screen. onActionClick reads the
 * OnlineMapProvider attached to the tapped row, adds each menu entry only when the provider
 * supports it, and hands clicks to a DispatchLambda that holds the screen, the row and the
 * provider. onClick, used as a button action, ignores which item was pressed: it writes under the
 * subscription key, finishes the activity and shows the close dialog one second later.
 */
package app.mapmanager;

import app.dispatch.DispatchLambda;

import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.sheet.AttachmentsPanelBuilder;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import app.zendevo.DualAdapterChild;
import app.zendevo.MapTabFragment;
import app.zendevo.OnActionClickListener;

import app.locus.tiles.OnlineMapProvider;

import app.util5.AppHelper;

import app.geocache.util.LocusUtils;

public final class MapMenuHandler implements OnActionClickListener, ButtonAction {
    public final MapListScreen screen;


    public MapMenuHandler(MapListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onActionClick(View v, DualAdapterChild object) {
        OnlineMapProvider mapProvider = (OnlineMapProvider) object.extraData;
        AttachmentsPanelBuilder pnl = new AttachmentsPanelBuilder(screen.activity, v);
        pnl.addItem(0, R.string.details, R.drawable.ic_info_outline);
        // The legend entry appears only when the provider's legend passes AppHelper.hasLegend.
        if (AppHelper.hasLegend(mapProvider.getLegend())) {
            pnl.addItem(9, R.string.legend, R.drawable.ic_map_legend);
        }
        pnl.addItem(2, R.string.download, R.drawable.ic_map_download);
        if (mapProvider.purchasable) {
            // The store entry needs both a purchasable provider and an available store.
            if (LocusUtils.isStoreAvailable(mapProvider)) {
                pnl.addItem(3, R.string.locus_shop, R.drawable.ic_store);
            }
        }
        // The cache entries need a positive cache time and a cache version of at least 1 on the
        // primary loader; for example, cacheTime 0 hides both.
        if (mapProvider.getPrimaryLoader().cacheTime > 0 &&
                mapProvider.getPrimaryLoader().cacheVersion >= 1) {
            pnl.addItem(4, R.string.cache_timeout, R.drawable.ic_set_valid_for);
            pnl.addItem(5, R.string.clear_cache, R.drawable.ic_delete);
        }
        pnl.addItem(6, R.string.hide, R.drawable.ic_hide);
        // Provider 64 always gets the prepaid entry, and it gets the cancel entry only when a
        // non-empty value is stored under the subscription key.
        if (mapProvider.providerId == 64) {
            pnl.addItem(7, R.string.prepaid, R.drawable.ic_warning);
            String subId = (String) y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION");
            if (!subId.isEmpty()) {
                pnl.addItem(8, R.string.cancel_subscription, R.drawable.ic_warning);
            }
        }
        // The dispatcher receives the item ids chosen above, and the menu is shown only after all
        // entries are added.
        pnl.onItemClick = new DispatchLambda(screen, object, mapProvider, 5);
        pnl.show(false);
    }

    @Override
    public boolean onClick(SidePanelDialog pnl, int itemId) {
        y8_2.prim.Y0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION");
        // screen is used as a MapTabFragment to reach its activity and its handler.
        MapTabFragment fr = screen;
        fr.activity.finish();
        // Action 1 shows the close dialog on the fallback activity, posted 1000 ms after the
        // activity is told to finish. True is returned for every item id.
        fr.handler.postDelayed(new ActionRunnable(1), 1000L);
        return true;
    }
}
