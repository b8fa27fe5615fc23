/*
 * Builds the two panes of the web-service tab. The left pane lists services through
 * WebServiceMapsFragment, and choosing a child builds the right pane from the ProviderSimple
 * stored as that child's extraData.
 */
package app.mapmanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui4.AnalyticsParams;
import app.zendevo.DualAdapterChild;
import app.zendevo.ZendeVoFragment;
import app.zendevo.ExpandableListFragment;

import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.services.Type;

/**
 * Dual-screen tab with the list of web services.
 */
public class MapManagerTabFactory extends ZendeVoFragment {

    @Override
    public final ExpandableListFragment createLeftFragment() {
        return new WebServiceMapsFragment();
    }

    @Override
    public final Fragment createRightFragment(DualAdapterChild child) {
        // create detail fragment
        Fragment result = new MapHostScreen();

        // get layer
        ProviderSimple provider = (ProviderSimple) child.extraData;

        // check state
        if (provider.type == Type.WMS) {
            // prepare arguments
            Bundle args = new Bundle();
            // The provider URL is passed to the detail screen as its "mapUniqueId" argument.
            args.putString("mapUniqueId", provider.url);

            result.setArguments(args);
        } else {
            // Types other than WMS get no detail pane, so null is returned instead of the
            // MapHostScreen.
            result = null;
        }

        return result;
    }

    @Override
    public final String getTabName() {
        return "WMS";
    }

    @Override
    public final AnalyticsParams getAnalyticsParams() {
        return null;
    }
}
