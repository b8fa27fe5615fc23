/*
 * Routes one View click to one of many handlers, chosen by the integer actionId fixed at
 * construction, so each listener instance always performs the same behaviour. target is the object
 * that behaviour works on, and each branch casts it to the type it expects. A mismatched target
 * throws ClassCastException on click. onClick keeps no state of its own: it reads and changes
 * state held by the target or by shared singletons such as GisModeController, ProjectsManager and
 * the WMS and WMTS layer selections. Ids 0 to 20 have their own branches, and every other id falls
 * to the online map detail branch.
 */
package app.dialogs

import actions.IndexedAction
import app.mapmanager.AddMapsFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import com.dradenia.android.library.androidCore.ui.containers.ButtonsBar
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.GetLocationFromMap
import com.dradenia.locus.features.mapManager.MapManagerActivity
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.maps.gui.custom.ScaleView
import com.dradenia.locus.maps.items.utils.MapItemAction
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGuidancePoint
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.dashboard2.AddFabPanel as AddFeatureButton
import app.dashboard2.DashboardTopPanel
import app.dashboard2.TopLeftDashboardPanel as SettingsButton
import app.dialog.DialogBuilder
import dialogs.HostFragment
import drawing.DeferredAction
import app.colors.IconBuilder as IconSetter
import app.ui11.ElevationFile
import app.chooser.FileBrowserStartRequest
import app.model.FileEntry
import app.helper.FragmentHelper as FragmentUtils
import app.filter2.GeoDbHelper
import editor.GisModeController
import app.work.AppHelper
import holders.ObjectHolder
import app.map.popup.ActionLabelPopup
import app.map.popup.LabelPopup
import listdialogs.ListDialogs
import listeners.ListenerAction
import app.listitem.ListItemParams
import app.mapdetail.LocalMapDetailFragment
import app.mapdetail.OnlineMapDetailFragment
import app.themes.OnlineMapLayersFragment
import app.themes.ThemeSelectionFragment
import app.mapmanager2.MapManagerViewBasicFragment
import app.mapmanager2.MapSearchFragment
import messages.Toaster
import panels.PanelAction
import app.gis.actions.PickMode
import prefkeys.DashboardPrefs
import prefscreens.PrefsDialog
import app.project2.ProjectsManager
import app.lockscreen.StatusInfoPanel
import app.store.StoreLauncher
import app.ui.Utils
import app.mapstyle.MapThemes
import utils.ActiveContext
import utils.ResourceUtils
import views.runAction
import wms.WmsLayers
import app.mapsettings.WmsSettingsFragment
import app.mapsettings.WmtsSettingsFragment
import wmts.WmtsLayers

/**
 * Click listener that dispatches the click to the [target] according to [actionId].
 */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    /**
     * Runs on the UI thread for each click; v is the clicked view, used only by branches that need
     * its id, context or type.
     */
    override fun onClick(v: View) {
        when (actionId) {
            // A null ringtoneHelper makes the click do nothing, so no preview plays before the
            // helper exists.
            0 -> (target as PrefNotifyGuidancePoint.GuidancePointFragment).ringtoneHelper?.playPreview()
            1 -> {
                val activity = (target as AddFeatureButton).activity
                // GIS modes 10, 11 and 12 resume the editing already in progress instead of
                // starting a new add flow.
                when (GisModeController.activeMode) {
                    10, 11, 12 -> activity.editController().resume(activity)
                    else -> {
                        // The checks run in order and stop at the first failure, so the user is
                        // told the most basic missing prerequisite first: no project, then no
                        // database layer, then no usable layer.
                        val project = ProjectsManager.getInstance().getActiveProject()
                        if (project == null) {
                            val builder = DialogBuilder(GisModeController.getGisActivity(), true)
                            builder.setMessage(R.string.no_project_active)
                            builder.setPositive(R.string.projects, IndexedAction(25))
                            builder.setCancel()
                            DialogBuilder.show(builder)
                        } else if (project.layers.none { it is LayerDb }) {
                            val builder = DialogBuilder(GisModeController.getGisActivity(), true)
                            builder.setMessage(R.string.no_layers_in_project)
                            builder.setPositive(R.string.new_data_layer, IndexedAction(26))
                            builder.setCancel()
                            DialogBuilder.show(builder)
                        } else if (!ResourceUtils.getBoolean(R.bool.param_show_disabled_and_non_editable_data_layers, true)
                                && project.layers.none { it is LayerDb && it.isEnabled(project) && it.isEditable() }) {
                            val builder = DialogBuilder(GisModeController.getGisActivity(), true)
                            builder.setMessage(R.string.no_active_and_editable_layers_message)
                            builder.setPositive(R.string.layers, PanelAction(project, 16))
                            builder.setCancel()
                            DialogBuilder.show(builder)
                        } else {
                            // Switching the map's action mode to ADD_PICK_LAYER starts the add
                            // flow; the click does nothing more.
                            GisModeController.getGisActivity().mapState().actionMode.value = PickMode.ADD_PICK_LAYER
                        }
                    }
                }
            }
            2 -> {
                val panel = target as DashboardTopPanel
                val expanded = panel.visible
                // The flip happens before the icon is chosen, so the icon shows the new state:
                // expanding shows the up arrow and collapsing shows the down arrow.
                expanded.value = !expanded.value
                val icon = if (expanded.value) R.drawable.ic_arrow_basic_up else R.drawable.ic_arrow_basic_down
                val setter = IconSetter()
                setter.iconRes = icon
                setter.applyTo(panel.ibToggle)
            }
            3 -> {
                val activity = (target as SettingsButton).activity
                // The dialog gets a one-element array holding only the currently active dashboard
                // preference, stored under the key "preferences".
                val prefs = arrayOf(DashboardPrefs.activePref())
                val dialog = PrefsDialog()
                val bundle = Bundle()
                bundle.putSerializable("preferences", prefs)
                dialog.arguments = bundle
                FragmentUtils.showFragment(dialog, activity)
            }
            4 -> {
                val fragment = target as WmsSettingsFragment
                // Setting the selection to null turns the WMS map off; the toast confirms it, then
                // the screen closes through back navigation when the fragment is still attached.
                WmsLayers.selected().set(null)
                Toaster.show(R.string.wms_map_disabled)
                fragment.activity?.onBackPressed()
            }
            5 -> {
                val fragment = target as WmtsSettingsFragment
                // Same flow as the WMS branch, for the WMTS selection.
                WmtsLayers.selected().set(null)
                Toaster.show(R.string.disabled)
                fragment.activity?.onBackPressed()
            }
            6 -> {
                val bar = target as ButtonsBar
                // A listener registered for that one button wins; the bar-wide listener is used
                // only when none exists, and this fallback needs v to be an ImageButton.
                val id = bar.findButtonId(v)
                val listener = bar.buttonClickListeners.get(id) as View.OnClickListener?
                if (listener != null) {
                    listener.onClick(v)
                } else {
                    bar.buttonsClickListener?.bindImageButton(id, v as ImageButton)
                }
            }
            7 -> {
                val panel = target as StatusInfoPanel
                val activity = panel.mapHolder
                // The panels are switched first, then a selection list of the panel's options is
                // shown.
                activity.componentManager.showPanels2(1, null)
                val list = ArrayList<ListItemParams>()
                for (item in panel.options) {
                    val params: ListItemParams
                    // Option 10 is the project entry; options 0 to 8 get a fixed title and icon;
                    // any other value gets a ListItemParams with no title or icon set here.
                    if (item == 10) {
                        params = ListItemParams(item)
                        params.title = ResourceUtils.getString(R.string.project)
                        params.icon = R.drawable.ic_view_module
                    } else {
                        val defaultIcon = R.drawable.ic_info
                        params = ListItemParams(item)
                        when (item) {
                            0 -> {
                                params.title = ResourceUtils.getString(R.string.title)
                                params.icon = defaultIcon
                            }
                            1 -> {
                                params.title = ResourceUtils.getString(R.string.coordinates)
                                params.icon = R.drawable.ic_coordinates
                            }
                            2 -> {
                                params.title = ResourceUtils.getString(R.string.track_record)
                                params.icon = R.drawable.ic_track_record
                            }
                            3 -> {
                                params.title = ResourceUtils.getString(R.string.map)
                                params.icon = R.drawable.ic_map
                            }
                            4 -> {
                                params.title = ResourceUtils.getString(R.string.gps)
                                params.icon = R.drawable.ic_gps_on
                            }
                            5 -> {
                                params.title = ResourceUtils.getString(R.string.guidance)
                                params.icon = R.drawable.ic_guide
                            }
                            6 -> {
                                params.title = ResourceUtils.getString(R.string.time_battery)
                                params.icon = defaultIcon
                            }
                            7 -> {
                                params.title = Utils.concat3(
                                        ResourceUtils.getString(R.string.sunrise),
                                        "/",
                                        ResourceUtils.getString(R.string.sunset))
                                params.icon = R.drawable.ic_weather
                            }
                            8 -> {
                                params.title = ResourceUtils.getString(R.string.custom_screen)
                                params.icon = R.drawable.ic_question_circle
                            }
                        }
                    }
                    // Marks the entry whose id equals the stored label preference. For example,
                    // options [0, 3, 10] with a stored 3 select only the map entry.
                    params.selected = item == (panel.panelLabelPref.get() as Number).toInt()
                    list.add(params)
                }
                val builder = DialogBuilder(activity, true)
                builder.setTitle(R.string.info, null)
                // The choice is handed back to the panel through ListenerAction with id 2.
                ListDialogs.showList(builder, list, ListenerAction(panel, 2))
            }
            8 -> {
                val scaleView = target as ScaleView
                // A non-clickable scale view ignores the click.
                if (scaleView.isClickable) {
                    val lastMode = (y8_2.prim.M0(1, "KEY_I_SCALE_VIEW_LAST_MODE") as Number).toInt()
                    // Mode 1 switches to 2 and any other stored mode switches to 1, so repeated
                    // clicks alternate between the two.
                    scaleView.setMode(if (lastMode != 1) 1 else 2)
                }
            }
            9 -> {
                val activity = (target as ThemeSelectionFragment).requireActivity()
                val labelIds = intArrayOf(6, 10)
                val intent = Intent(activity, StoreActivity::class.java)
                // The store opens with the label id array under the key "label_ids".
                intent.putExtra("label_ids", labelIds)
                activity.startActivity(intent)
            }
            10 -> (target as OnlineMapLayersFragment).activity?.onBackPressed()
            11 -> {
                val helper = target as GeoDbHelper
                // Flips the enabled state stored for the helper's key.
                helper.setState(!GeoDbHelper.isEnabled(helper.key as String), true)
            }
            12 -> {
                val holder = target as ObjectHolder
                // The same request code 12048 is used for the request and for
                // startActivityForResult, so the host fragment can match the returned result.
                val request = FileBrowserStartRequest(12048, holder.filters as IntArray, null)
                holder.applyTo(request)
                val entry = holder.entry as FileEntry?
                if (entry != null) {
                    // The browser starts at the entry's path only when an entry exists; otherwise
                    // baseUri is left as the request built it.
                    request.baseUri = entry.buildPath()
                }
                val fragment = holder.first as HostFragment?
                if (fragment != null) {
                    // With no host fragment, nothing is launched and the click is silently
                    // dropped.
                    fragment.startActivityForResult(request.createIntent(fragment.requireContext()), 12048)
                }
            }
            13 -> {
                // geoData must be a MapItemAction with a non-null action, or the double-bang
                // throws before the label is removed.
                val popup: LabelPopup = target as ActionLabelPopup
                (popup.geoData as MapItemAction).action!!.run()
                // The label is removed, animated, after the action runs.
                popup.mapView.mapLabels.removeLabel(true)
            }
            14 -> {
                val items = target as ArrayList<*>
                // The clicked view's context must be a FragmentActivity for the list of items to
                // be shown.
                val context = v.context as FragmentActivity
                AppHelper.showItems(context, items)
            }
            15 -> {
                val file = target as ElevationFile
                // Needs an active activity at click time; without one the double-bang throws and
                // no action runs.
                val activity = ActiveContext.activity!!
                // The elevation file is wrapped in deferred action 28 and run on that activity.
                activity.runAction(DeferredAction(file, 28))
            }
            16 -> {
                val map = target as GetLocationFromMap
                // The current map centre, converted to a location, is returned as the picked
                // position.
                map.returnPickedLocation("", map.mapContent.mapView().mapCenter.toLocation())
            }
            17 -> {
                val activity = target as MapManagerActivity
                // The add maps menu is shown as a dialog under the tag "DIALOG_TAG_ADD_MAPS_MENU".
                FragmentUtils.showDialog(activity, AddMapsFragment(), "DIALOG_TAG_ADD_MAPS_MENU")
            }
            18 -> (target as MapSearchFragment).dismiss()
            19 -> {
                val activity = (target as MapManagerViewBasicFragment).getHostActivity()
                val intent = Intent(activity, StoreActivity::class.java)
                // The store is opened with the extra "action_id" set to 0.
                intent.putExtra("action_id", 0)
                activity.startActivity(intent)
            }
            20 -> {
                val fragment = target as LocalMapDetailFragment
                // The theme selector opens with the current theme passed in as the starting
                // choice.
                MapThemes.showSelector(fragment.act, MapThemes.currentTheme(), true)
            }
            else -> {
                val fragment = target as OnlineMapDetailFragment
                // The fragment must be attached; otherwise the double-bang throws before the store
                // opens for the map's source.
                val activity = fragment.activity!!
                val source = fragment.onlineMap.source
                StoreLauncher.openFor(activity, source)
            }
        }
    }
}
