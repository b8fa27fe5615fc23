/*
 * Routes each click to one of many small UI actions chosen by kind, so one listener class serves
 * list menus, attribute pickers, store and purchase screens, directory pickers, preference
 * dialogs, color and width inputs and process items. The constructor fixes kind plus two untyped
 * values, and onClick casts target and payload to the types that kind expects, so a mismatched
 * pair fails with a ClassCastException only when the click happens. The clicked view is passed on
 * where an action needs it: as the anchor for a popup menu, as a source of a tag, or to compare
 * against a known button. Any kind other than 0 to 26 falls into the else branch.
 */
package app.listitem

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.features.fileManager.FileManagerActivity
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gui.screens.getString.GetStringRequestParams
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn
import com.dradenia.locus.settings.dialogs.PrefOrientationLock
import com.google.android.material.slider.Slider

import androidx.fragment.app.FragmentActivity as HostActivity
import attributepanel.EnumerationAttributePanel
import app.billing2.PurchaseActions
import app.handler.MultiCallback
import app.callback2.ColorPickerHost
import app.classmap.CommonUtils
import concurrent.Blocking
import app.common.AppContext
import app.common.Registry
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import app.helper.FragmentHelper as DialogUtils
import app.directory.DirectoryManager
import app.dirs.DirSelectionAction
import app.dirs.DirSelectionViewItem
import app.dirs.DirTarget
import app.dirs.RootDir
import dispatch.Dispatch
import filemanager.DirPickerFragment
import app.filemanager2.RootDirAction
import org.locationtech.jts.geom.Geometry as Geometry2
import app.getstring.GetStringFragment
import app.dispatch5.DispatchLambda
import app.ui.Utils
import helptopics.HelpTopic
import helpui.HelpFragment
import app.intent2.IntentHelper
import lambdas.MenuActionLambda
import app.mapdetail.LocalMapDetailFragment
import mapdetail.MapDetail
import app.sheet.AttachmentsPanelBuilder
import app.enumeration.AttributePicker
import app.dialogs2.ActiveProcessItem
import app.project2.AccessLevel
import app.project2.ProjectsManager
import projectexport.ProjectExportDialog
import projects.ProjectListFragment
import projectstore.ProjectStore
import app.project.screen.ProjectDialogs
import searchresults.SearchResult
import app.store3.StoreItemDetailFragment as DetailScreen
import app.store3.RadioGroupClickListener
import compat.SearchScreen
import selection.SelectionController
import selection.SelectionItem
import app.coordinate.ServiceHelpers
import app.nogo.NoGoSettingsFragment
import app.store.StoreItemUtils
import search2.ServiceTag
import tasks.SuspendTask
import app.fragment.FragmentUtils
import app.toast.ToastPresenter
import views.ViewUtils

/**
 * The meaning of target and payload depends entirely on kind; for example kind 3 needs a
 * PurchaseActions with an ActiveSubscriptionParams, while kind 4 needs the same PurchaseActions
 * with a ProductDetail.
 */
class ClickDispatcher(
	val kind: Int,
	val target: Any?,
	val payload: Any?
) : View.OnClickListener {

	override fun onClick(v: View) {
		val extra = payload
		val host = target
		when (kind) {
			0 -> {
				val adapter = host as ItemListAdapter
				val params = extra as ListItemParams
				// The row params and the clicked view go to the adapter's menu callback; when no
				// callback is set the click does nothing.
				adapter.menuCallback?.onMenuClick(params, v)
			}
			1 -> {
				val panel = host as EnumerationAttributePanel
				val label = extra as String
				val activity: ItemDbDetailsActivity = panel.activity
				val attribute: Attribute? = panel.attribute
				val attributeIndex = panel.attributeIndex
				val items = panel.items
				val selectedIds = panel.selectedEnumerationsIdsList
				// The panel keeps its selection as one string of ids joined by '|', so "a|b"
				// becomes [a, b]. The empty case is handled separately because splitting an empty
				// string would give a list with one empty id.
				val selected: List<String> = if (selectedIds.isEmpty()) {
					emptyList()
				} else {
					panel.selectedEnumerationsIdsList.split("|")
				}
				// A missing attribute counts as optional, and multiple choice is only possible
				// when the attribute is an EnumerationAttribute with that flag set.
				val required = attribute?.isRequired ?: false
				val enumeration = attribute as? EnumerationAttribute
				AttributePicker.show(activity, label, attributeIndex, items, selected, required, false,
					enumeration?.multipleChoice ?: false)
			}
			2 -> {
				val textView = host as TextView
				val serviceTags = extra as Array<ServiceTag>
				val context: Context = textView.getContext()
				// One list row per service tag, using the tag's hash code as the row id and
				// keeping the tag itself on the row.
				val list = ArrayList<ListItemParams>(serviceTags.size)
				for (serviceTag in serviceTags) {
					val hashCode = serviceTag.hashCode()
					val tagLabel = serviceTag.label
					val params = ListItemParams(hashCode)
					val title = ResourceStrings.byKey("wsl_tag_" + tagLabel, tagLabel)
					params.title = title
					// icon is loaded synchronously on the IO dispatcher
					params.icon = Blocking.run(Dispatch.io, SuspendTask(7, serviceTag, null)) as Drawable
					params.tag = serviceTag
					list.add(params)
				}
				// The adapter receives its own copy of the rows rather than the list built above.
				val itemsCopy = ArrayList<ListItemParams>(list)
				val builder = RecyclerViewBuilder(context)
				RecyclerViewBuilder.createAdapter(builder, itemsCopy, 1, null, 4)
				// The builder is prepared before its RecyclerView is created and handed to the
				// dialog as the custom view.
				builder.prepare()
				val dialog = DialogBuilder(context, true)
				dialog.setTitle(R.string.tags, null)
				dialog.customView = builder.createRecyclerView()
				dialog.autoDismiss = true
				dialog.show2(DialogSize.MIDDLE)
			}
			3 -> {
				(host as PurchaseActions).invoke((extra as ActiveSubscriptionParams).productId)
			}
			4 -> {
				(host as PurchaseActions).invoke(extra as ProductDetail)
			}
			5 -> {
				val fragment = host as NoGoSettingsFragment
				val itemView = extra as ListItemView
				val activity = fragment.requireActivity()
				// The popup is anchored at the clicked view. The delete entry is always present,
				// while the user guide entry is added only when the guide manager reports topic 14
				// as available.
				val menu = AttachmentsPanelBuilder(activity, v, 0, 0)
				AttachmentsPanelBuilder.addItemDefault(menu, 1L, R.string.delete, R.drawable.ic_delete, null, 8)
				val guides = ServiceHelpers.instance().guideManager()
				if (guides.isAvailable(14)) {
					menu.addItem(1365L, R.string.user_guide, R.drawable.ic_manual, MenuActionLambda(guides, menu, 14, 3))
				}
				// Clicks on menu entries go to a DispatchLambda bound to this fragment and the
				// clicked list row.
				menu.onItemClick = DispatchLambda(28, fragment, itemView)
				menu.show(false)
			}
			6 -> {
				val activity = host as PurchaseActivity
				val detail = extra as ProductDetail
				val model = activity.iabModel
				model.purchase(detail.product.productId)
			}
			7 -> {
				val screen = host as SearchScreen
				val result = extra as SearchResult
				// Kinds 7 and 8 both replace the host's result list: here with the items of a
				// SearchResult, in kind 8 with a ready-made list.
				screen.requireHost().getResultsModel().setItems(result.searchItems)
			}
			8 -> {
				val screen = host as SearchScreen
				val list = extra as ArrayList<*>
				screen.requireHost().getResultsModel().setItems(list)
			}
			9 -> {
				val detail = host as StoreDataItemDetail
				val geometry = extra as Geometry2
				val name = detail.getName()
				val isVector = StoreItemUtils.isDestinationStartingWith(detail, DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR"))
				val isTheme =
					StoreItemUtils.isDestinationStartingWith(detail, DirectoryManager.getDefaultFolderName("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR").plus("_themes"))
				// The last flag is false only when the destination lies under the default
				// vector-maps folder and not under its "_themes" variant. Because the themes name
				// extends the vector name, a theme destination matches both checks and the flag
				// stays true.
				CommonUtils.openItem(name, geometry, true, !(isVector && !isTheme))
			}
			10 -> {
				val dialog = host as SidePanelDialog
				val screen = extra as DetailScreen
				// The panel is dismissed first, then the detail content scrolls; asking for
				// Int.MAX_VALUE reaches the bottom whatever the content height.
				dialog.dismiss()
				val content: NestedScrollView = screen.nsvContent
				content.smoothScrollTo(0, Int.MAX_VALUE)
			}
			11 -> {
				val presenter = host as ToastPresenter
				val onDone = extra as (() -> Unit)?
				val onResult = presenter.actionListener
				// onResult gets the current activity before onDone runs, and onDone runs even when
				// there is no onResult.
				if (onResult != null) {
					val event = AppContext.activity
					onResult.invoke(event)
				}
				onDone?.invoke()
			}
			12 -> {
				val fragment = host as DirPickerFragment
				val rootDir = extra as RootDir
				val model = fragment.model
				// The chosen target comes from the clicked view's tag, which must be a DirTarget.
				// It is stored on the model and then read back from the model to open the
				// directory.
				val tag = v.getTag()
				model.selectedTarget = tag as DirTarget
				fragment.openDir(rootDir, fragment.model.selectedTarget)
			}
			13 -> {
				val fragment = host as DirPickerFragment
				val item = extra as DirSelectionViewItem
				val activity: FileManagerActivity = fragment.requireFileManager()
				val menu = AttachmentsPanelBuilder(activity, v, 0, 0)
				// Select is disabled for read-only storage. Both entries pass the fragment and
				// item to RootDirAction, with action index 0 for select and 1 for more info.
				AttachmentsPanelBuilder.addItemDefault(menu, 0L, R.string.select, null, RootDirAction(fragment, item, 0), 4).enabled =
					!item.dirInfo.storage.readOnly
				AttachmentsPanelBuilder.addItemDefault(menu, 1L, R.string.more_info, null, RootDirAction(fragment, item, 1), 4)
				menu.show(false)
			}
			14 -> {
				val activity = host as FileManagerActivity
				val rootDir = extra as RootDir
				Utils.runTask(activity, DirSelectionAction(rootDir, activity))
			}
			15 -> {
				val fragment = host as ProjectListFragment
				val project = extra as Project
				val activity = fragment.requireActivity()
				val projectId = project.projectId
				val projectPref: PrefLong = ProjectsManager.lastActiveProject
				// Access is read from the project the store returns for this id. Export-only
				// projects get a message instead of the export dialog.
				val loadedProject = ProjectStore.instance().getProject(projectId)
				val access = loadedProject.getAccess()
				if (access == AccessLevel.EXPORT) {
					ProjectDialogs.instance.showMessage(activity, "EXPORT_ONLY")
				} else {
					val dialog = ProjectExportDialog()
					val bundle = Bundle()
					// The id travels in the fragment arguments under "project_id", which the
					// system keeps when the dialog is recreated.
					bundle.putLong("project_id", projectId)
					dialog.arguments = bundle
					DialogUtils.showFragment(dialog, activity)
				}
				// Listeners are notified after either branch, whether the message or the dialog
				// was shown.
				AppContext.events.notifyChanged()
			}
			16 -> {
				val pref = host as PrefAlwaysScreenOn
				val fragment = extra as PrefAlwaysScreenOn.PrefFragment
				val button = fragment.alwaysRadio
				// Choice 0 when the clicked view is the fragment's "always" radio button, 1 for
				// any other view. The fragment then redraws its check states to match.
				pref.choice = if (v == button) 0 else 1
				fragment.updateCheckStates()
			}
			17 -> {
				(host as InputTextLayout).setEnabled((extra as RadioGroupClickListener).getCheckedIndex() != 0)
			}
			18 -> {
				val pref = host as PrefOrientationLock
				val fragment = extra as PrefOrientationLock.OrientationLockFragment
				val checkedView = fragment.rgMode.getCheckedButton()
				val tag = checkedView.getTag()
				// The mode is taken from the checked button's tag, which must hold an Int.
				// valueChanged is then set so the fragment knows the value was edited.
				pref.orientationLockMode = tag as Int
				fragment.valueChanged = true
			}
			19 -> {
				(host as EditText).setEnabled(v == extra as RadioButton)
			}
			20 -> {
				val fragment = host as HelpFragment
				val topic = extra as HelpTopic
				val guides = ServiceHelpers.instance().guideManager()
				val activity = fragment.act
				guides.open(activity, topic)
			}
			21 -> {
				val text = host as String
				val onDone = extra as (() -> Unit)?
				Registry.intentHelper.openUri(AppContext.app, text)
				onDone?.invoke()
			}
			22 -> {
				val menu = host as Menu
				val activity = extra as HostActivity
				val group = 0
				val menuItem = menu.findItem(1401)
				// Handles the click as if the menu item with id 1401 had been chosen, passing 0 as
				// the feature id to onMenuItemSelected.
				activity.onMenuItemSelected(group, menuItem)
			}
			23 -> {
				val layout = host as LinearLayout
				val panel = extra as ColorPickerPanelView
				val context = layout.getContext()
				val color = panel.color
				val picker = ColorPickerHost(context, color)
				// The picker starts at the panel's current color, and its listener is a
				// MultiCallback that wraps the panel with code 25.
				picker.listener = MultiCallback(panel, 25)
				picker.show()
			}
			24 -> {
				val activity = host as MapDownloadSelectionActivity
				val slider = extra as Slider
				// Asks for a new width in a string-input dialog whose label, hint and text come
				// from these params; the hint reads the width label followed by the meters unit in
				// parentheses.
				val params = GetStringRequestParams()
				val label = ResourceStrings.getString(R.string.width)
				params.label = label
				params.hintText =
					FragmentUtils.concatFourStrings(ResourceStrings.getString(R.string.width), " (", ResourceStrings.getString(R.string.in_meters), ")")
				// Float.toString gives text such as "25.0" for a slider standing at 25.
				val valueStr = slider.getValue().toString()
				params.inputText = valueStr
				params.maxLength = 2
				val dialog = GetStringFragment()
				val bundle = Bundle()
				// The dialog gets its request key and its params inside the fragment arguments.
				bundle.putString("request_key", "getStringDialogResult")
				ServiceHelpers.putParcel(bundle, "params", params)
				dialog.arguments = bundle
				DialogUtils.showFragment(dialog, activity)
			}
			25 -> {
				(host as SelectionController).select(extra as SelectionItem)
			}
			26 -> {
				val fragment = host as LocalMapDetailFragment
				val detail = extra as MapDetail
				fragment.scrollRestored = false
				val group: ViewGroup = fragment.container
				// The scroll offset of the first child is read before the page is rebuilt, so that
				// page 1 can be shown at the same position.
				val scrollY = group.getChildAt(0).getScrollY()
				if (group.getChildCount() > 1) {
					// Any earlier detail view at index 1 is removed before the new one is added,
					// so there is never more than one.
					group.removeViewAt(1)
				}
				val detailView = fragment.buildDetailView(detail, null)
				// The new view is appended with width -1 (MATCH_PARENT) and height -2
				// (WRAP_CONTENT).
				group.addView(detailView, -1, -2)
				fragment.showPage(1, scrollY)
			}
			else -> {
				// The wrapped listener runs first; after that the process item's view is hidden
				// and its owner refreshes its buttons.
				val item = host as ActiveProcessItem
				(extra as View.OnClickListener).onClick(v)
				ViewUtils.hide(item.view, null)
				item.owner.updateButtons()
			}
		}
	}
}
