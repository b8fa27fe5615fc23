/*
 * Routes view clicks to one of nine behaviours chosen by an integer code. It holds up to three
 * untyped arguments whose meaning depends on that code. Each branch of onClick casts first, second
 * and third to the types it expects, so a caller must pass them in the order and types that suit
 * the chosen code; a mismatch only shows up as a ClassCastException when the view is clicked. The
 * label filter branch builds a checklist dialog and hands the same items list and change flag to a
 * label click listener and to a DismissListener with code 0, which reads them back when the dialog
 * closes. Codes outside 0 to 8 fall through to a media action handler.
 */
package app.store3

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import app.action.ActionId
import app.ui10.BaseActivity
import app.attachment.gallery.AttachmentAdapter
import app.callbacks.ActionCallback
import app.choice.ChoiceFragment
import app.store3.RadioGroupClickListener as OptionSelector
import app.dialog.DialogBuilder as MessageDialog
import app.dialog.DialogType as MessageType
import views.ViewUtils
import app.extensions.hideAnimated
import app.extensions.showAnimated
import app.format.Texts
import app.layers.LayerSettingsFragment
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.ListViewBuilder
import app.lists.ItemsContent
import app.media.MediaActionHandler
import app.media.MediaEntry
import app.actions5.MenuAction
import app.share.ShareContent
import app.store.ui.LabelsResult
import app.store.ui.StoreScreenState
import app.ui.CustomDialog
import app.dialog.SidePanelActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gui.custom.attachments.AttachmentMediaItem
import com.dradenia.locus.settings.dialogs.PrefNavigationLineStyle
import com.dradenia.locus.settings.dialogs.PrefOrientationLock
import kotlin.jvm.internal.Ref

/**
 * Shared click listener, the performed action is selected by [type].
 */
class ActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * Fixes the code to 5, so a click forwards to the menu action's showActions with the functions
     * panel id.
     */
    constructor(
        model: MenuAction,
        activity: SidePanelActivity,
        buttonActions: ImageButton
    ) : this(model, activity, buttonActions, 5)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Codes 0 to 8 have their own branches; any other value, including a negative one, takes
        // the else branch.
        when (type) {
            0 -> {
                val fragment = first as StoreLabelsFragment
                val state = second as StoreScreenState
                val labelsResult = third as LabelsResult
                val dialog = CustomDialog(fragment.requireContext(), true)
                dialog.setTitle(R.string.filter, R.drawable.ic_filter)
                // Items are added as a header followed by its labels, so the list order matches
                // the two sections shown in the dialog.
                val items = ArrayList<ListItemParams>()
                // Labels are split by type: type 1 goes under the primary header and type 2 under
                // the secondary one; labels of any other type are left out of the dialog.
                val primaryLabels = LabelsResult.filterByType(labelsResult.labels, 1)
                val secondaryLabels = LabelsResult.filterByType(labelsResult.labels, 2)
                // A copy of the current reference filter, used only to pre-check the items of
                // labels that are already selected.
                val selectedLabels = ArrayList(labelsResult.referenceFilter)
                // Mutable flag shared by reference with the click listener and the dismiss
                // listener; the dismiss listener reloads the store items only when it is true.
                val filterChanged = Ref.BooleanRef()

                // primary labels
                if (primaryLabels.isNotEmpty()) {
                    // A section with no labels gets no header at all.
                    items.add(ListItemParams.createHeader(R.string.store_label_type_primary))
                    for (label in primaryLabels) {
                        // True marks the item as a primary label; the secondary section passes
                        // false.
                        val item = StoreListFragment.createLabelItem(label, true)
                        item.checkable = true
                        item.checked = selectedLabels.contains(label)
                        items.add(item)
                    }
                }

                // secondary labels
                if (secondaryLabels.isNotEmpty()) {
                    items.add(ListItemParams.createHeader(R.string.store_label_type_secondary))
                    for (label in secondaryLabels) {
                        val item = StoreListFragment.createLabelItem(label, false)
                        item.checkable = true
                        item.checked = selectedLabels.contains(label)
                        items.add(item)
                    }
                }

                // The items list built here is the same object given to the click and dismiss
                // listeners, so any checked states changed in it are what the dismiss listener
                // reads.
                val (content, recyclerView) = ListViewBuilder(
                    fragment.requireContext(),
                    ItemsContent(4, items)
                ).build()
                (recyclerView.adapter!! as ItemListAdapter).onItemClick =
                    LabelClickListener(filterChanged, items, fragment, recyclerView)
                dialog.contentView = content
                dialog.expanded = true
                StoreLabelsFragment.setupList(recyclerView, items)
                // Code 0 with labelsResult, items, filterChanged, fragment and state, in the order
                // that the label branch of DismissListener casts them.
                dialog.onDismissListener =
                    DismissListener(labelsResult, items, filterChanged, fragment, state, 0)
                CustomDialog.show(dialog)
            }
            1 -> {
                val fragment = first as LayerSettingsFragment
                val actionButton = second as ImageButton
                val editButton = third as ImageButton
                // The enabled state of the alias field doubles as the edit mode flag: enabled
                // means editing is in progress.
                if (fragment.etLayerAlias.isEnabled) {
                    // finish editing and store the alias
                    fragment.getViewModel().layer.alias = fragment.etLayerAlias.text.toString()
                    // Disabling the field returns to view mode, so the next click takes the
                    // start-editing path.
                    fragment.etLayerAlias.isEnabled = false
                    actionButton.hideAnimated(null)
                    editButton.setImageResource(R.drawable.ic_edit)
                } else {
                    // start editing
                    fragment.etLayerAlias.isEnabled = true
                    // The action button is revealed only when the alias already has non-blank
                    // text; with an empty alias it stays as it was.
                    if (!fragment.etLayerAlias.text.isBlank()) {
                        actionButton.isEnabled = true
                        actionButton.showAnimated(null)
                    }
                    editButton.setImageResource(R.drawable.ic_ok)
                }
            }
            2 -> {
                val colorLayout = first as LinearLayout
                val widthLayout = second as LinearLayout
                val dialog = third as PrefNavigationLineStyle.LineStyleFragment
                // Only these three radio ids change anything; a click from any other view leaves
                // both layouts and the overview unchanged.
                when (view.id) {
                    // Base style: colour and width are editable and the advanced overview is
                    // disabled.
                    R.id.radio_button_style_base -> {
                        ViewUtils.setEnabled(colorLayout, true, true)
                        ViewUtils.setEnabled(widthLayout, true, true)
                        dialog.lsOverview.isEnabled = false
                    }
                    // Advanced style: the overview takes over, so the colour and width layouts are
                    // disabled.
                    R.id.radio_button_style_advanced -> {
                        ViewUtils.setEnabled(colorLayout, false, true)
                        ViewUtils.setEnabled(widthLayout, false, true)
                        dialog.lsOverview.isEnabled = true
                    }
                    // Track style disables all three controls.
                    R.id.radio_button_style_track -> {
                        ViewUtils.setEnabled(colorLayout, false, true)
                        ViewUtils.setEnabled(widthLayout, false, true)
                        dialog.lsOverview.isEnabled = false
                    }
                }
            }
            3 -> {
                val pref = first as PrefOrientationLock
                val selector = second as OptionSelector
                val dialog = third as PrefOrientationLock.OrientationLockFragment
                // Stores the selected index before closing, then marks the dialog fragment so that
                // its value change is recorded.
                pref.orientationLock = selector.getCheckedIndex()
                dialog.dismiss()
                dialog.valueChanged = true
            }
            4 -> {
                val activity = first as BaseActivity
                val message = second as String
                val content = third as ShareContent
                // Builds an info dialog whose positive button, labelled with the share text, runs
                // an action callback over the given share content.
                val dialog = MessageDialog(activity, MessageType.INFO, null)
                dialog.message = message
                val shareText = Texts.get(R.string.share)
                val shareAction = ActionCallback(18, activity, content)
                dialog.positiveText = shareText
                dialog.positiveAction = shareAction
                MessageDialog.show(dialog)
            }
            5 -> {
                // forward click to listener
                (first as MenuAction).showActions(
                    second as SidePanelActivity,
                    third as ImageButton,
                    ActionId.FUNCTIONS_PANEL
                )
            }
            6 -> {
                // Generic parameter types are erased, so this cast checks only that first is a
                // two-argument function; a wrong signature fails when the call is made.
                val callback = first as (ImageButton, AttachmentMediaItem) -> Unit
                callback(second as ImageButton, third as AttachmentMediaItem)
            }
            7 -> {
                val adapter = first as AttachmentAdapter
                // Takes the same arguments as code 6 but dispatches to the adapter's own item
                // action instead of a lambda.
                adapter.onItemAction(second as ImageButton, third as AttachmentMediaItem)
            }
            8 -> {
                val firstOption = first as RadioButton
                val fragment = second as ChoiceFragment
                val secondOption = third as RadioButton
                // Compares the clicked view by identity with the two radio buttons: the first sets
                // display style 0, the second sets 1, and any other view leaves the value
                // untouched.
                if (view == firstOption) {
                    fragment.model.displayStyleFlow.value = 0
                } else if (view == secondOption) {
                    fragment.model.displayStyleFlow.value = 1
                }
            }
            else -> {
                (first as MediaActionHandler).onAction(second as ImageButton, third as MediaEntry)
            }
        }
    }
}
