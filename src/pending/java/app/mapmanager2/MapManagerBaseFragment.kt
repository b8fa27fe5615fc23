/*
 * Shares the host-activity and view-model setup for map-manager fragments, and implements the
 * listener callbacks by passing each one to a listener or handler held by the host activity.
 * onAttach must run before onCreate. onCreate looks up MapSearchViewModel scoped to the activity,
 * so every fragment attached to the same activity gets the same instance and the same flows.
 */
package app.mapmanager2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.dispatch11.TypedDispatcher
import app.dialog.BaseFragment
import app.listitem.ListItemParams
import app.locus.tiles.OnlineMapProvider
import app.dispatch9.TaskDispatcher
import app.ui.support.MapAppHelper
import com.dradenia.locus.features.mapManager.MapManagerActivity
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.sources.manager.MapSourceInfo

/**
 * Base fragment which already contains implementation of [MapManagerListener].
 */
abstract class MapManagerBaseFragment : BaseFragment(), MapManagerListener {

    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * kind of context.
     */
    lateinit var act: MapManagerActivity
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: MapSearchViewModel

    /**
     * The JVM name keeps this getter from clashing with the accessor the compiler generates for
     * the public model property.
     */
    @JvmName("requireModel") fun getModel(): MapSearchViewModel = model

    fun getHostActivity(): MapManagerActivity = act

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.act = context as MapManagerActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = ViewModelProvider(act)[MapSearchViewModel::class.java]
    }

    override fun onOverlayMenu(view: View, provider: OnlineMapProvider, dispatcher: TypedDispatcher) {
        act.mapSourceListener.showContextMenu(view, provider, dispatcher)
    }

    override fun onSourceMenu(view: View, mapSource: MapSourceInfo, dispatcher: TaskDispatcher) {
        act.sourceInfoListener.showContextMenu(view, mapSource, dispatcher)
    }

    override fun onProviderMenu(view: View, provider: ProviderSimple, dispatcher: MapAppHelper) {
        act.providerListener.showProviderMenu(view, provider, dispatcher)
    }

    override fun onItemSelected(item: ListItemParams) {
        act.onSelectionEvent(item)
    }

}
