/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance keeps a target
 * object and an integer actionId, and onClick casts the target to the type that id expects and
 * runs that screen's action. Ids 0 to 28 are matched explicitly, and every other id falls through
 * to the elevation fill on GetProjectionActivity. Whoever constructs the listener must pair the id
 * with the right target type, because a mismatch fails with a ClassCastException at click time,
 * not at construction.
 */
package app.list2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.lifecycle.viewModelScope
import app.action.ActionId
import app.actions4.NewLayerFragment
import app.actions5.ActionRegistry
import app.attr.editor.ErrorWrongEncodingFragment
import attributepanel.DateTimeAttributePanel
import app.browser.ActionModeCallback
import app.browser.BrowserLambda
import app.browser.RemoteContentFragment
import app.callback.OnTagRemoved
import app.callback.ShareServiceDialog
import app.callback.WslSearchDialog
import app.commands.FormSubmitCommand
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.crs.CrsPickerFragment
import app.dialog.DialogBuilder
import app.dialog.SidePanelActivity
import app.ActionDispatcher
import app.editor.EditorHelper
import app.editor.EditorToggle
import app.editor.PasswordEditor
import forms.showLoading
import app.errors.ErrorReporter
import org.greenrobot.eventbus.EventBus
import app.filemanager2.FileManagerFragment
import app.fragment.FragmentHelper
import app.intent2.IntentHelper
import app.layers3.LayersListFragment
import app.linestyle.LineStyleEditDialog
import app.listitem.ListItemParams
import app.ui.listeners.MenuStateRunnable
import app.ui.listeners.MenuViewRunnable
import app.net.HtmlTextUtils
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import app.prefs2.PrefKeys
import app.project2.AccessLevel
import app.reflect2.MathUtils
import app.state.DialogState
import app.result.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import search2.ServiceTag
import app.selection.SelectionGeometry
import app.sheet.AttachmentsPanelBuilder
import app.belverex.BelveRexState
import app.store.ui.StoreScreenMode
import app.store.ui.StoreScreenState
import app.store3.StoreContentFragment
import app.store3.StoreItemViewModel
import app.store5.StoreScope
import app.tasks5.TaskActionSetup
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.ui4.DialogType
import app.ui4.MessageDialogBuilder
import app.util.android.AndroidUtils
import app.util5.AppHelper
import views.ViewUtils
import com.dradenia.android.library.androidCore.ui.activities.ViewHintOverlayActivity
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.android.library.belveRex.BelveRexActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.data.tracks.style.LineStyleOverview
import com.dradenia.locus.features.getLocation.panel.GetLocationPanelView
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.gis.features.cooPicker.CrsChooserView
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.settings.NtripManagerPreference
import com.dradenia.locus.gui.activities.AltitudeManagerActivity
import com.dradenia.locus.gui.activities.GetProjectionActivity
import com.dradenia.locus.settings.dialogs.PrefMapColorMode
import com.dradenia.locus.settings.dialogs.PrefNavigationLineStyle
import com.dradenia.locus.settings.dialogs.PrefTrackRecNewName
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import okhttp3.HttpUrl

/**
 * Holds no state besides target and actionId; QuickMapSwitchFragment, for example, creates one
 * with id 0 and passes it to its map manager menu item.
 */
class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    /**
     * Each branch reads fresh state from its target at click time, so nothing computed here is
     * kept between clicks.
     */
    override fun onClick(view: View) {
        // i and j are used only by the menu expansion in branch 9 (count of animated children and
        // running delay); s is read only as a fallback in branch 12.
        var i = 0
        var j = 0L
        var s = ""
        when (actionId) {
            0 -> {
                val fragment = target as QuickMapSwitchFragment
                // Runs the registered quick map switch action against the hosting side panel
                // activity, then asks that activity to update its drawer content.
                ActionRegistry.execute(10024L, fragment.requireActivity() as SidePanelActivity, view, ActionId.QUICK_MAP_SWITCH)
                (fragment.requireActivity() as SidePanelActivity).updateDrawerContent()
            }
            // Both ids reset the panel's date-time picker to zero milliseconds.
            1, 2 -> {
                val picker = (target as DateTimeAttributePanel).dtPicker
                picker.setMillis(0L)
            }
            3 -> {
                val dialog = target as WslSearchDialog
                val context = dialog.requireContext()
                val tags = dialog.viewModel.tags
                // Stays null when no tag is selected and otherwise wraps the single selected tag,
                // so the dialog gets at most one preselection.
                var selected: Array<ServiceTag>? = null
                if (dialog.viewModel.selectedTag.value != null) {
                    selected = arrayOf(dialog.viewModel.selectedTag.value!!)
                }
                MathUtils.showTagsDialog(context, tags, selected)
            }
            4 -> {
                val dialog = target as ShareServiceDialog
                val context = dialog.requireContext()
                val model = dialog.model
                // Unlike branch 3, the share model's tag set supplies the selection directly.
                MathUtils.showTagsDialog(context, model.tags, model.tagSet.selected)
            }
            5 -> {
                val tag = target as ServiceTag
                // Announces the removal over the default EventBus rather than calling a receiver,
                // so whichever subscriber handles OnTagRemoved acts on it.
                EventBus.getDefault().post(OnTagRemoved(tag))
            }
            6 -> {
                val activity = target as BelveRexActivity
                val value = activity.model.state.value
                // Three outcomes: loaded data opens its location on the map under the fga_name
                // title, the empty, running and dialog states show a no-valid-data toast, and any
                // other state is reported as an error.
                if (value is LoadSuccess) {
                    val title = ResourceStrings.getString(R.string.fga_name)
                    // Assumes loaded data is a BelveRexState; other data would throw here.
                    val location: Location = (value.data as BelveRexState).location
                    IntentHelper.openMapLocation(activity, title, location.F, location.E)
                } else if (value is SearchEmpty || value is RunningState || value is DialogState) {
                    ToastUtils.showShortResource(R.string.no_valid_data)
                } else {
                    ErrorReporter.report()
                }
            }
            7 -> {
                val activity = target as ItemDbDetailsActivity
                activity.showFeatureOnMap()
            }
            8 -> {
                val activity = target as ViewHintOverlayActivity
                activity.finishAfterTransition()
            }
            9 -> {
                // With animationEnabled the menu animates its items itself; otherwise this branch
                // schedules the expansion by hand on the menu's UI handler.
                val menu = target as FloatingActionMenu
                if (menu.animationEnabled) {
                    menu.animateItems(true)
                } else {
                    val itemDelay = menu.itemDelay
                    val handler: Handler = menu.uiHandler
                    menu.setAnimated(true)
                    // A dimColor of 0 means no dimming, so the dim animator starts only for a
                    // nonzero color.
                    if (menu.dimColor != 0) {
                        menu.dimShowAnimator?.start()
                    }
                    // Cancelling the collapse set before starting the expand set keeps both from
                    // running on the same views.
                    menu.collapseAnimatorSet.cancel()
                    menu.expandAnimatorSet.start()
                    // Walks children from last to first, skipping hidden ones and the main button;
                    // each remaining child gets its own runnable delayed by j, which grows by
                    // itemDelay per child. With itemDelay 50 and three visible items they start at
                    // 0, 50 and 100 ms.
                    for (i2 in menu.childCount - 1 downTo 0) {
                        val childAt = menu.getChildAt(i2)
                        if (!ViewUtils.isHidden(childAt) && childAt != menu.mainButton) {
                            i++
                            handler.postDelayed(MenuViewRunnable(menu, childAt, 1), j)
                            j += itemDelay
                        }
                    }
                    // Posts the state change after all items at (i + 1) * itemDelay, so in the
                    // example above at 4 * 50 = 200 ms, one step after the last item.
                    handler.postDelayed(MenuStateRunnable(menu, 1), (i + 1) * itemDelay)
                }
            }
            10 -> {
                val activity = target as PurchaseActivity
                activity.finish()
            }
            11 -> {
                val activity = target as StoreActivity
                activity.finish()
            }
            12 -> {
                val fragment = target as StoreContentFragment
                val viewModel = fragment.storeActivity.viewModel
                val state = fragment.storeView!!
                // Turns the current store view into a fresh map-mode screen: a SEARCH_MAP request
                // built from the current state, with its region ids cleared, becomes the location
                // filter.
                val request = StoreItemViewModel.createRequest(StoreScope.SEARCH_MAP, state)
                request.regionIds.clear()
                val newState = StoreScreenState()
                newState.screenMode = StoreScreenMode.MAP
                newState.locationFilter = request
                val builder: HttpUrl.Builder = request.buildUrl().newBuilder()
                // Drops every lonlat query parameter so the stored search text holds the request
                // URL without coordinates.
                builder.removeAllQueryParameters("lonlat")
                val url = builder.build().toUrl().toString()
                newState.searchText = url ?: s
                val labelSelection = state.labelSelection
                if (labelSelection != null) {
                    // Copies the active labels into a new list before adding them, so the loop
                    // does not iterate the selection's own collection.
                    for (label in ArrayList<StoreDataLabel>(labelSelection.activeLabels)) {
                        newState.mapItems.add(label)
                    }
                }
                // Carries over each selected item; the cast requires selectedItems to be an
                // ArrayList of StoreDataItem.
                for (item in state.selectedItems as ArrayList<StoreDataItem>) {
                    newState.addItem(item, true)
                }
                // Hands the built state to the view model first and refreshes it only afterwards.
                viewModel.onContentLoaded(newState, true)
                viewModel.refreshState()
            }
            13 -> {
                (target as TaskActionSetup).onClick.invoke()
            }
            14 -> {
                val activity = target as StoreMapPreview
                activity.finish()
            }
            15 -> {
                val preference = target as NtripManagerPreference
                // Acts as an on/off toggle: when the NTRIP service state is active it stops the
                // service, otherwise it calls the preference's change listener, if one is set,
                // with true.
                if ((NtripServiceManager.stateFlow.value as NtripState).active) {
                    NtripServiceManager.stopService2()
                } else {
                    preference.changeListener?.invoke(true)
                }
            }
            16 -> {
                val chooserView = target as CrsChooserView
                AppContext.currentActivity?.let { activity ->
                    val instanceId = chooserView.instanceId
                    val fragment = CrsPickerFragment()
                    val bundle = Bundle()
                    // The picker gets its request code and the chooser's instanceId as arguments;
                    // nothing is shown when there is no current activity.
                    bundle.putInt("requestCode", 30005)
                    bundle.putLong("instanceId", instanceId)
                    fragment.arguments = bundle
                    FragmentHelper.showDialog(activity, fragment, "DIALOG_TAG_CRS_PICKER")
                }
            }
            17 -> {
                val callback = target as ActionModeCallback
                val browser = callback.browser
                // Popup anchored at the clicked view with three selection entries (id 2 select
                // all, id 1 deselect all, id 3 invert); BrowserLambda receives the item clicks
                // together with the callback and browser.
                val builder = AttachmentsPanelBuilder(browser.getActivity(), view, 0, 0)
                builder.addItem(2L, ResourceStrings.getString(R.string.select_all), R.drawable.ic_select_all)
                builder.addItem(1L, ResourceStrings.getString(R.string.deselect_all), R.drawable.ic_deselect)
                builder.addItem(3L, R.string.invert, R.drawable.ic_select_invert)
                builder.itemClickListener = BrowserLambda(callback, browser)
                builder.show(false)
            }
            18 -> {
                val fragment = target as RemoteContentFragment
                val field = fragment.ateRemoteFile
                // Uses the trimmed field text: when the helper returns null nothing happens, a
                // non-URL value shows a short warning toast, and a URL switches the downloader to
                // loading and fetches the file on the IO dispatcher.
                ServiceHelpers.getTrimmedText(field.textView, true)?.let { content ->
                    if (!AppHelper.isUrl(content)) {
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
                            text = ResourceStrings.getString(R.string.invalid_value)
                        }.show3(0L)
                    } else {
                        val model = fragment.model
                        model.downloader.showLoading()
                        // Launched in viewModelScope, so the load is cancelled when the view model
                        // is cleared, not when the fragment's view goes away.
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.loadRemoteFile(content)
                        }
                    }
                }
            }
            19 -> {
                val fragment = target as ErrorWrongEncodingFragment
                val activity = fragment.act
                val spinner = fragment.spCharsetEncoding
                val selected = spinner.selectedItem
                // The selected spinner entry must be a ListItemParams whose tag is a Charset; that
                // charset is applied to the activity with both flags set to true.
                val tag = (selected as ListItemParams).tag
                activity.applyEncoding(tag as Charset, true, true)
            }
            20 -> {
                val fragment = target as FileManagerFragment
                val list = ArrayList<String>()
                // Both settings are pipe-separated strings; their parts are merged, directories
                // first, into one list.
                list.addAll(FragmentHelper.splitToList(y8_2.prim.M0("", "KEY_S_MISC_DIRS_MAPS") as String, '|'))
                list.addAll(FragmentHelper.splitToList(y8_2.prim.M0("", "KEY_S_MISC_FILES_MAPS") as String, '|'))
                // Builds an HTML bullet list, so parts a|b give <ul><li>a</li><li>b</li></ul>,
                // then shows it as spanned text in an info dialog.
                val builder = StringBuilder("<ul>")
                for (item in list) {
                    builder.append("<li>" + item + "</li>")
                }
                val html = builder.append("</ul>")
                val v = MessageDialogBuilder(fragment.getActivity(), DialogType.INFO, null)
                val sequence = HtmlTextUtils.toSpanned(html.toString())
                v.message = sequence
                MessageDialogBuilder.show(v)
            }
            21 -> {
                val fragment = target as LayersListFragment
                val host = fragment.requireActivity()
                val project = fragment.project
                val projectId = project.projectId
                // The non-null assertion throws if the projects manager has no project with this
                // id.
                val found = SelectionGeometry.getProjectsManager().findProjectById(projectId)!!
                // Export-only access shows a restriction notice instead of opening the new-layer
                // screen; any other level opens it with the project id as argument.
                if (found.permission == AccessLevel.EXPORT) {
                    PrefKeys.showRestriction(host, "EXPORT_ONLY")
                } else {
                    val newLayer = NewLayerFragment()
                    val bundle = Bundle()
                    bundle.putLong("project_id", projectId)
                    newLayer.arguments = bundle
                    FragmentHelper.showFragment(newLayer, host)
                }
            }
            22 -> {
                val editor = target as EditorHelper
                val field = editor.editText
                // Clears the text and notifies the editor; without an EditText nothing happens.
                if (field != null) {
                    val text: Editable? = field.text
                    text?.clear()
                    editor.onValueChanged()
                }
            }
            23 -> {
                (target as EditorToggle).toggle()
            }
            24 -> {
                val editor = target as PasswordEditor
                val textView = editor.textView
                if (textView != null) {
                    // Remembers the cursor end before switching the transformation so it can be
                    // put back afterwards; a negative value (no selection) skips the restore.
                    val selectionEnd = textView.selectionEnd
                    val checkedView = editor.textView
                    // A PasswordTransformationMethod means the text is masked, so the click
                    // unmasks it; any other method, including none, masks it.
                    val isPassword = checkedView?.transformationMethod is PasswordTransformationMethod
                    val updatedView = editor.textView
                    if (isPassword) {
                        updatedView?.transformationMethod = null
                    } else {
                        updatedView?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editor.textView?.setSelection(selectionEnd)
                    }
                    // Notifies the editor after toggling, as branch 22 does after clearing.
                    editor.onValueChanged()
                }
            }
            25 -> {
                val fragment = target as PrefMapColorMode.ColorModeFragment
                val autoCheck = fragment.nightModeAutoCheck
                val button: RadioButton = fragment.nightModeRadio
                // The auto check box is enabled only when the clicked view is the night mode radio
                // button; clicks from other buttons sharing this listener disable it.
                autoCheck.isEnabled = if (view == button) true else false
            }
            26 -> {
                val fragment = target as PrefNavigationLineStyle.LineStyleFragment
                // Asserts a current activity and a style on the overview; either being null
                // throws.
                val activity = AppContext.currentActivity!!
                val overview: LineStyleOverview = fragment.lsOverview
                val style = overview.style!!
                val bundle = Bundle()
                bundle.putBoolean("EXTRA_USE_FOLDER", false)
                // The edit dialog receives the current style serialized to bytes, with units
                // allowed, fill disallowed and no folder (id -1).
                bundle.putByteArray("EXTRA_STYLE", style.getAsBytes())
                bundle.putInt("EXTRA_REQUEST_CODE", 20306)
                bundle.putLong("EXTRA_FOLDER_ID", -1L)
                bundle.putBoolean("EXTRA_ALLOW_USE_UNITS", true)
                bundle.putBoolean("EXTRA_ALLOW_USE_FILL", false)
                val dialog = LineStyleEditDialog()
                dialog.arguments = bundle
                FragmentHelper.showDialog(activity, dialog, "DIALOG_TAG_TRACK_STYLE_EDIT")
            }
            27 -> {
                val fragment = target as PrefTrackRecNewName.PrefFragment
                val list = ArrayList<ListItemParams>()
                // Builds seven pickable placeholders (activity, start and end place, country,
                // route name, time, distance), each carrying a token such as {city} in its tag.
                // Every addAndCreateNext call takes the previous item, and the last one is added
                // to the list explicitly.
                val activityItem = ListItemParams(0L).apply {
                    title = R.string.activity
                    extra = R.drawable.ic_type_workout
                    tag = "{activity}"
                }
                val startItem = FormSubmitCommand.addAndCreateNext(list, activityItem, 0L).apply {
                    title = R.string.starting_place
                    extra = R.drawable.ic_address_type_1
                    tag = "{city}"
                }
                val endItem = FormSubmitCommand.addAndCreateNext(list, startItem, 0L).apply {
                    title = R.string.ending_place
                    extra = R.drawable.ic_address_type_3
                    tag = "{city_end}"
                }
                val countryItem = FormSubmitCommand.addAndCreateNext(list, endItem, 0L).apply {
                    title = R.string.country
                    extra = R.drawable.ic_address
                    tag = "{country}"
                }
                val routeItem = FormSubmitCommand.addAndCreateNext(list, countryItem, 0L).apply {
                    title = R.string.navigation_route_title
                    extra = R.drawable.ic_directions
                    tag = "{nav_name}"
                }
                val timeItem = FormSubmitCommand.addAndCreateNext(list, routeItem, 0L).apply {
                    title = R.string.time
                    extra = R.drawable.ic_symbol_time
                    tag = "{t}"
                }
                val distanceItem = FormSubmitCommand.addAndCreateNext(list, timeItem, 0L).apply {
                    title = R.string.distance
                    extra = R.drawable.ic_symbol_distance
                    tag = "{dist}"
                }
                list.add(distanceItem)
                val dialogBuilder = DialogBuilder(fragment.requireActivity() as Context, true)
                dialogBuilder.setClose()
                // Shows the list in a closable dialog; an ActionDispatcher of kind 1 bound to the
                // fragment receives the choice.
                app.listdialog.ListDialogs.showList(dialogBuilder, list, ActionDispatcher(fragment, kind = 1))
            }
            28 -> {
                val fragment = target as AltitudeManagerActivity.CorrectionFragment
                // Same rule as branch 25: manual editing is enabled only when the manual radio
                // button was clicked.
                fragment.manualEdit.isEnabled = if (view == fragment.manualRadio) true else false
            }
            else -> {
                // Any id not matched above lands here, so this branch also covers every id beyond
                // 28.
                val activity = target as GetProjectionActivity
                val locationView: GetLocationPanelView = activity.cooView
                val location = locationView.getResult().point.location
                val elevationEditText: EditText = activity.elevationEditText
                val elevation: Double? = location.b(10.toByte())
                // Writes the elevation into the field using the distance formats, with 0.0 when no
                // value is returned; 0 and 24 are passed through to the formatter.
                AppFormatter.writeNumber(elevationEditText, elevation ?: 0.0, AppFormatter.getDistanceFormats(), 0, 24)
            }
        }
    }
}
