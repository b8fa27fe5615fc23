/*
 * Applies the results of closed settings dialogs. An integer code chooses the action, and each
 * branch casts five untyped arguments. Code 0 pairs with the label filter dialog of
 * ActionClickListener: it reads the checked state of the shared items list and reloads the store
 * query only when the shared change flag is set. Code 1 saves the navigation line style choices,
 * and every other code saves route recalculation settings.
 */
package app.store3

import android.content.DialogInterface
import android.widget.EditText
import app.format.UnitsFormatter
import app.listitem.ListItemParams
import app.store.ui.LabelsResult
import app.store.ui.StoreScreenState
import app.store3.RadioGroupClickListener as OptionSelector
import navigation.LineMode as NavigationLineType
import com.dradenia.android.library.androidCore.settings.custom.colorPicker.ColorPickerPanelView
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.settings.dialogs.PrefNavigationLineStyle
import com.dradenia.locus.settings.dialogs.PrefNavigationRecalculate
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Shared dismiss listener, the performed action is selected by [type].
 */
class DismissListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val type: Int
) : DialogInterface.OnDismissListener {

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                val labelsResult = first as LabelsResult
                val adapterFilter = second as ArrayList<ListItemParams>
                val filterChanged = third as Ref.BooleanRef
                val fragment = fourth as StoreLabelsFragment
                val state = fifth as StoreScreenState
                // Builds a fresh result from a copy of the labels; the working filter list starts
                // from that new result's reference filter, not from the one used to pre-check the
                // dialog.
                val result = LabelsResult(ArrayList(labelsResult.labels))
                val referenceFilter = ArrayList(result.referenceFilter)

                // update user choices
                for (item in adapterFilter) {
                    // Header items carry no label and are skipped before their extra is cast to a
                    // label.
                    if (item.isTitle()) {
                        continue
                    }

                    // update reference
                    val model = item.extra as StoreDataLabel
                    // Checked labels are added once and unchecked ones removed, so no duplicates
                    // enter the working list; for example, starting from {A} with A unchecked and
                    // B checked, the list becomes {B}.
                    if (item.checked && !referenceFilter.contains(model)) {
                        referenceFilter.add(model)
                    } else if (!item.checked && referenceFilter.contains(model)) {
                        referenceFilter.remove(model)
                    }
                }

                // check filter modifications
                if (filterChanged.element == true) {
                    // Reached only when the flag is set; otherwise the working list is discarded
                    // and nothing reloads.
                    result.referenceFilter.clear()
                    for (model in referenceFilter) {
                        result.addReference(model.labelId)
                    }

                    // show loading state. Apply changes
                    val loader = fragment.storeModel().itemsLoader()
                    // The query is copied so the current state is left unaltered, then restarted
                    // at page 0 and given exactly the selected label ids; a null query throws
                    // here.
                    val query = state.query!!.duplicate()
                    query.page = 0
                    query.labelIds.clear()
                    for (model in ArrayList(result.referenceFilter)) {
                        query.addLabelId(model.labelId)
                    }
                    loader.load(query, null)
                }
            }
            1 -> {
                val pref = first as PrefNavigationLineStyle
                val selector = second as OptionSelector
                val colorPanel = third as ColorPickerPanelView
                val widthInput = fourth as EditText
                val styleDialog = fifth as PrefNavigationLineStyle.LineStyleFragment
                // The checked index picks the line mode by its enum position, so the selector's
                // options must follow the enum order.
                pref.lineMode = NavigationLineType.entries[selector.getCheckedIndex()]
                pref.lineColor = colorPanel.color

                // parse width, keep the previous one if invalid
                val width = widthInput.text?.toString()
                    ?.takeUnless { it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull() ?: 0.0f
                // Example: " 3,5 " becomes 3.5 and is stored; blank or unparseable text gives 0,
                // and 0 or a negative value keeps the previous width.
                pref.lineWidth = width.takeIf { it > 0.0f } ?: pref.lineWidth
                // Throws if the overview has no style or no line style.
                pref.advancedLineStyle = styleDialog.lsOverview.style!!.lineStyle!!
                styleDialog.valueChanged = true
            }
            else -> {
                val pref = first as PrefNavigationRecalculate
                val modeSelector = second as OptionSelector
                val distanceInput = third as InputTextLayout
                val countSelector = fourth as OptionSelector
                val recalculateDialog = fifth as PrefNavigationRecalculate.RecalculateFragment
                pref.autoRecalculateMode = modeSelector.getCheckedIndex()
                // The parsed distance, in the user's distance unit, is floored at 25: entering 10
                // stores 25, while entering 100 stores 100.
                pref.autoRecalculateDistance = max(
                    UnitsFormatter.parseDistance(distanceInput.editText, UnitsFormatter.distanceUnit()),
                    25.0
                ).toFloat()
                // The manual mode is stored one-based, so the first option stores 1.
                pref.manualRecalculateMode = countSelector.getCheckedIndex() + 1
                recalculateDialog.valueChanged = true
            }
        }
    }
}
