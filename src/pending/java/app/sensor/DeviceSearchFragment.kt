/*
 * Supplies a full-height bottom sheet that lists devices found for one sensor type, and leaves the
 * loading of results to subclasses through loadData. The sensor type comes from the fragment
 * arguments and sets the header icon, while createContentView fills recyclerView and titleView for
 * subclasses to use. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy. Because loadData runs on every onStart, data is reloaded each time the sheet starts
 * again.
 */
package app.sensor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.SensorEvent
import app.sensors3.SensorType2
import bottomsheet.BottomSheetController
import com.google.android.material.bottomsheet.BottomSheetDialog
import bottomsheet.BottomSheetFragment
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class DeviceSearchFragment : BottomSheetFragment() {

    /**
     * Recycler view which contains all results.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Title view.
     */
    lateinit var titleView: TextView


    // api

    /**
     * Get sensor type ID which is wanted by fragment.
     */
    val sensorTypeId: Long
        get() = requireArguments().getLong(ARG_TYPE_ID)

    /**
     * Reload data to model and draw it to view.
     */
    abstract fun loadData()

    final override fun isFullHeight(): Boolean {
        return true
    }

    final override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        val context = requireActivity()

        // create root panel
        val rootView = View.inflate(context, R.layout.view_search_device, null)

        // headerView
        val liHeader = rootView.findViewById<ListItemView>(R.id.liv_header)
        // Picks the sensor type whose ID matches the argument; the !! throws if none matches, so
        // callers must pass a known ID under ARG_TYPE_ID.
        val type = SensorType2.entries.find { it.id == sensorTypeId }!!
        liHeader.setIcon(type.connectionType.icon)
        liHeader.setTextPrim(R.string.available_devices)

        // init title view
        titleView = rootView.findViewById(R.id.text_view_title)

        // init rec. view
        recyclerView = rootView.findViewById(R.id.recycler_view_container)

        // init panel buttons
        val panelButtons = rootView.findViewById<PanelButtons>(R.id.panel_buttons)
        panelButtons.closeAfter = { dismissAllowingStateLoss() }
        panelButtons.setButton(
            DialogInterface.BUTTON_NEGATIVE, R.string.close
        ) { dismissAllowingStateLoss() }

        return rootView
    }

    final override fun setupDialog(dialog: BottomSheetDialog, style: BottomSheetController) {
        setExpandedPeekHeight()
    }

    /**
     * Registration here is paired with unregistration in onDestroy, so the subscriber is
     * registered exactly once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set as listener for Event bus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear listeners
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs each time the fragment starts, so subclasses must cope with repeated loadData calls.
     */
    override fun onStart() {
        super.onStart()

        // set data
        loadData()
    }

    /**
     * Handle sensor event delivered by the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SensorEvent) {
        throw NullPointerException()
    }

    companion object {

        /**
         * Key for the sensor type ID in the arguments; Bundle.getLong returns 0 when the key is
         * missing.
         */
        protected const val ARG_TYPE_ID = "sensorTypeId"
    }
}
