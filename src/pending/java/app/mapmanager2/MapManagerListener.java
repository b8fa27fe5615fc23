/*
 * Declares the callbacks that map manager rows raise. MapManagerAdapter.onClick calls
 * onItemSelected with the clicked row's params. Each menu method receives a view, the row's tag
 * object and a dispatcher.
 */
package app.mapmanager2;

import android.view.View;

import app.dispatch11.TypedDispatcher;
import app.dispatch9.TaskDispatcher;
import app.listitem.ListItemParams;
import app.locus.tiles.OnlineMapProvider;
import app.ui.support.MapAppHelper;

import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

public interface MapManagerListener {

    void onItemSelected(ListItemParams listItemParams);

    void onOverlayMenu(View view, OnlineMapProvider onlineMapProvider, TypedDispatcher typedDispatcher);

    void onProviderMenu(View view, ProviderSimple providerSimple, MapAppHelper mapAppHelper);

    void onSourceMenu(View view, MapSourceInfo mapSourceInfo, TaskDispatcher taskDispatcher);
}
