/*
 * Drawer menu of the map manager that shows and edits the display options held in the activity's
 * MapSearchViewModel. onAttach must run first: onCreateView inflates with the stored activity, and
 * onViewCreated reads the model's flows. Each control starts from its flow value and is then wired
 * to write changes back.
 */
package app.mapmanager2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import app.common.ResourceStrings
import app.dialog.BaseFragment
import views.ViewUtils
import app.store3.ActionClickListener
import app.store3.RadioGroupClickListener
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapManager.MapManagerActivity

class MapManagerDrawerMenuFragment : BaseFragment() {
    override fun getContent(): AnalyticsParams =
        AnalyticsParams(12, "Map manager, drawer menu", "MapManagerDrawerMenuFragment", null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View.inflate(act, R.layout.map_manager_drawer_menu, null)

    lateinit var act: MapManagerActivity

    lateinit var model: MapSearchViewModel

    /**
     * The cast throws ClassCastException if the host is not a MapManagerActivity. Building the
     * provider on the activity's viewModelStore gives this fragment the same MapSearchViewModel
     * instance as anything else using that store.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        act = context as MapManagerActivity
        model = ViewModelProvider(
            context.viewModelStore,
            context.defaultViewModelProviderFactory,
            context.defaultViewModelCreationExtras)[MapSearchViewModel::class]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rgHandler = RadioGroupClickListener()
        val smartButton = view.findViewById<RadioButton>(R.id.radio_button_display_smart).also { rgHandler.addButton(it) }
        val structureButton = view.findViewById<RadioButton>(R.id.radio_button_display_structure).also { rgHandler.addButton(it) }
        rgHandler.selectButton(model.displayStyleFlow.value)
        rgHandler.delegate = ActionClickListener(smartButton, this, structureButton, 8)

        // Each checkbox is checked from its flow before its listener is set, so restoring the
        // state does not fire onCheckedChanged and write the value back. Kinds 0, 1 and 2 select
        // the branches in DisplayCheckListener.
        view.findViewById<CheckBox>(R.id.checkbox_display_online).let { checkBox ->
            checkBox.isChecked = model.onlineFlow.value
            checkBox.setOnCheckedChangeListener(DisplayCheckListener(this, 0))
        }
        view.findViewById<CheckBox>(R.id.checkbox_display_offline).let { checkBox ->
            checkBox.isChecked = model.localFlow.value
            checkBox.setOnCheckedChangeListener(DisplayCheckListener(this, 1))
        }
        view.findViewById<CheckBox>(R.id.checkbox_display_ws).let { checkBox ->
            checkBox.isChecked = model.webServiceFlow.value
            checkBox.setOnCheckedChangeListener(DisplayCheckListener(this, 2))
            // The web service box is shown when any of the WMS, WMTS or WFS support flags is true,
            // and each flag defaults to true.
            ViewUtils.setVisible(checkBox, ResourceStrings.getBoolean(R.bool.param_map_ws_support_wms, true) || ResourceStrings.getBoolean(R.bool.param_map_ws_support_wmts, true) || ResourceStrings.getBoolean(R.bool.param_map_ws_support_wfs, true), null)
        }
    }
}
