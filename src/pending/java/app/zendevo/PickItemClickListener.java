/*
 * Handles taps on child rows. In mode 0 the tapped item becomes a result Intent for the owning
 * MapManagerActivity, built according to the id of the pager tab currently shown, and the activity
 * then finishes with RESULT_OK. In any other mode the item goes to owner.onItemClicked. Both paths
 * consume the click.
 */
package app.zendevo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.coordinate.ServiceHelpers;
import app.locus.tiles.OnlineMapProvider;
import app.toast.ToastUtils;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.maps.services.ProviderSimple;

public final class PickItemClickListener implements ExpandableListView.OnChildClickListener {

    public final int mode;

    public final ExpandableListFragment owner;

    public PickItemClickListener(ExpandableListFragment f, int mode) {
        this.mode = mode;
        this.owner = f;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        switch (mode) {
            case 0:
                DualAdapterChild item = owner.groups.get(groupPosition).children.get(childPosition);
                MapManagerActivity mma = owner.activity;

                // get actual mode from main layout
                long mode = -1;
                // The local long mode, which shadows the field, stays -1 when the pager or its
                // adapter is null; -1 matches no branch and ends in the warning below.
                if (mma.viewPager != null && mma.pagerAdapter != null) {
                    mode = mma.pagerAdapter.getItemId(mma.viewPager.getCurrentItem());
                }

                // process result intent
                Intent intentOut = null;
                if (mode == 1L) {
                    // we've selected online map
                    OnlineMapProvider ws = (OnlineMapProvider) item.extraData;
                    // For this tab extraData must hold an OnlineMapProvider. A map whose id equals
                    // the main task queue's base online map id is refused with a toast and
                    // produces no intent.
                    if (ws.mapId == ServiceHelpers.getMainTaskQueue().getBaseOnlineMapId()) {
                        ToastUtils.INSTANCE.showWarningResource(R.string.map_cannot_be_selected);
                    } else {
                        intentOut = new Intent();
                        intentOut.putExtra("mapOnline", ws.mapId);
                    }
                } else if (mode == 5L) {
                    // we've selected offline map
                    intentOut = MapManagerActivity.createMapIntent(item);
                } else if (mode == 4L) {
                    // we've selected service
                    ProviderSimple service = (ProviderSimple) item.extraData;
                    // For this tab extraData must hold a ProviderSimple, which
                    // ServiceHelpers.putExtra stores under "mapService".
                    intentOut = new Intent();
                    ServiceHelpers.putExtra(intentOut, "mapService", service);
                }

                // close activity with result
                if (intentOut != null) {
                    // setResult comes before finish so the result reaches the caller. Without an
                    // intent, nothing is returned and the activity stays open.
                    mma.setResult(Activity.RESULT_OK, intentOut);
                    mma.finish();
                } else {
                    Logger.logWarning("unable to create 'pick intent'");
                }
                return true;

            default:
                // simply pass the item forward
                DualAdapterChild itemChild = owner.groups.get(groupPosition).children.get(childPosition);
                owner.onItemClicked(itemChild);
                return true;
        }
    }
}
