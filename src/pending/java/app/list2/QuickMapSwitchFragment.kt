/*
 * Shows the quick map switch screen as a fragment whose list follows a view model's store. The
 * view model is fetched in onAttach, and the toolbar, loading switcher and RecyclerView are built
 * in onCreateView. onViewCreated then collects the model's store into a ListResultCallback.
 * onResume captures the list's state into the shared savedState, so model and list must be
 * assigned before those calls read them.
 */
package app.list2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceStrings
import app.dashboard.ui.DashboardLambda
import app.dialog.BaseFragment
import app.ActionDispatcher
import app.listitem.ClickAction
import app.shape.ToolbarController
import forms.FormScopes
import app.ui.IconPathLambda
import app.ui.state.OffsetApplier
import app.ui4.AnalyticsParams
import app.ui8.ContainerBuilder
import app.ui8.ContextAction
import app.ui8.LoadingSwitcher
import app.views.ViewUtils
import com.dradenia.gis.t4gis.R

class QuickMapSwitchFragment : BaseFragment() {

    /**
     * Set in onAttach; reading it earlier throws an uninitialized property error.
     */
    lateinit var model: AttributeViewModel
    /**
     * Assigned in onCreateView from the holder's loading switcher; loadingSwitcher returns this
     * same object.
     */
    lateinit var adapter: LoadingSwitcher
    lateinit var list: RecyclerView

    /** The loading switcher of the screen (kept in [adapter]). */
    val loadingSwitcher: LoadingSwitcher
        get() = adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment's own ViewModelStore, so the model lives as long as the
        // fragment, not the activity.
        model = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[AttributeViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val holder = ContainerBuilder(requireActivity(), IconPathLambda(6)).buildView(0)
        val toolbar = holder.toolbar as ToolbarController
        val contextAction = ContextAction(toolbar, 2)
        toolbar.setNavigationAction(R.drawable.ic_arrow_complex_left, ClickAction(3, contextAction))
        val title = ResourceStrings.getString(R.string.quick_map_switch)
        toolbar.setTitle(title)
        // Id 0 makes the listener run the quick map switch action and update the drawer; it is
        // wired to the map manager menu item.
        val listener = ActionClickListener(this, 0)
        toolbar.addMenuItem(0, R.string.map_manager, R.drawable.ic_map, ActionDispatcher(listener, kind = 29))
        val loading = holder.loadingSwitcher as LoadingSwitcher
        adapter = loading
        list = holder.content as RecyclerView
        ViewUtils.applyInsets(list, DashboardLambda(24))
        return holder.root as ViewGroup
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Quick map switch", "QuickMapSwitchFragment", null, null)
    }

    override fun onResume() {
        super.onResume()
        // The list's state is captured into the shared companion field only after the list has
        // been laid out, replacing any earlier value.
        if (views.ViewUtils.hasLayout(list)) {
            val state = OffsetApplier("")
            state.capture(list)
            savedState = state
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = model
        // Passes viewLifecycleOwner, so collection is tied to the view's lifecycle rather than the
        // fragment's.
        FormScopes.collectWithLifecycle(vm.store, viewLifecycleOwner, ListResultCallback(this, 0))
    }

    companion object {
        /**
         * Shared by every instance through the companion, so the last captured state outlives any
         * single fragment instance.
         */
        @JvmField
        var savedState: OffsetApplier? = null
    }
}
