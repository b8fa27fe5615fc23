/*
 * Shows an enumeration attribute whose value is a string of item ids joined by "|", and renders it
 * as the labels of the matching items. setValue stores that string and fills the edit-mode label.
 * updateState switches between the read-only label and the selection view, whose click goes to
 * ClickDispatcher. getValue returns the stored string and can shake the panel when validation
 * fails. selectedEnumerationsIdsList is lateinit, so setValue must run before getValue or
 * updateState.
 */
package attributepanel

import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import app.attribute.AttributeStatus
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import app.common.ResourceStrings
import app.listitem.ClickDispatcher
import app.remoteconfig.RemoteConfigKeys
import views.gone
import views.visible

class EnumerationAttributePanel(
        val activity: ItemDbDetailsActivity,
        scheme: DataScheme,
        attributeIndex: Int, value: String?
) : AttributePanel(scheme, attributeIndex, value) {

    lateinit var tvValue: TextView
    lateinit var tvSelected: TextView
    /**
     * Selected item ids joined by "|"; an empty string means nothing is selected.
     */
    lateinit var selectedEnumerationsIdsList: String

    /**
     * Empty when the attribute is missing or is not an EnumerationAttribute, so labels then
     * resolve to an empty string.
     */
    val items: List<Enumeration>
        get() = (attribute as? EnumerationAttribute)?.items ?: emptyList()

    override fun getValue(checkValidity: Boolean): AttributeValueResult {
        if (selectedEnumerationsIdsList.isEmpty() && attribute?.isRequired == true) {
            val allKnown = selectedEnumerationsIdsList.split("|").all { id ->
                items.map { it.id }.contains(id)
            }
            if (!allKnown && checkValidity) {
                // Shakes the panel horizontally, 10 pixels out and back, seven cycles within one
                // second.
                container.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
                    duration = 1000
                    interpolator = CycleInterpolator(7f)
                })
                return AttributeValueResult(
                        value = null,
                        valid = false
                )
            }
        }
        return AttributeValueResult(
                value = selectedEnumerationsIdsList,
                valid = true
        )
    }

    override fun createLayout(inflater: LayoutInflater): LinearLayout {
        val layout = inflater.inflate(R.layout.view_attribute_panel_enumeration, null) as LinearLayout
        tvValue = layout.findViewById(R.id.text_view_value)
        tvSelected = layout.findViewById(R.id.edit_text_selected)

        return layout
    }

    override fun updateState(mode: ActionItem, currentGeometryTypeId: String) {
        when (mode) {
            ActionItem.NORMAL -> {
                val hideValue = attribute?.status == AttributeStatus.HIDDEN
                setVisibility(if (!hideValue) View.VISIBLE else View.GONE)

                // Without validation the stored list comes back as valid and is mapped to labels;
                // for example, "a|c" with items a=Red, b=Green and c=Blue gives "Red, Blue", and
                // unknown ids are skipped.
                tvValue.text = getValue(false).takeIf { it.valid }?.value?.toString().let { s ->
                    if (s != null) {
                        selectedEnumerationsIdsList = s
                        items.filter {
                            s.split("|").contains(it.id)
                        }.joinToString { it.label }
                    } else {
                        tvValue.setTextColor(ColorPalette.error)
                        ResourceStrings.getString(
                                R.string.sorry_for_problems_contact_us_on_X,
                                RemoteConfigKeys.uriSupportEmail.string)
                    }
                }

                tvValue.visible(null)
                tvSelected.gone(null)
            }
            ActionItem.EDIT -> {
                val hideValue = attribute?.status == AttributeStatus.HIDDEN
                setVisibility(if (!hideValue) View.VISIBLE else View.GONE)
                tvValue.gone(null)
                tvSelected.visible(null)

                // Shown in any non-hidden status, but clickable only when the status is EDITABLE.
                tvSelected.isEnabled = attribute?.status == AttributeStatus.EDITABLE

                // Replaces any listener set by an earlier EDIT call; the geometry type id is
                // passed on to the dispatcher.
                tvSelected.setOnClickListener(ClickDispatcher(1, this, currentGeometryTypeId))
            }
        }
    }

    override fun setValue(value: Any?) {
        // A null value clears the ids but leaves the shown text untouched.
        selectedEnumerationsIdsList = value?.toString() ?: ""
        value?.let {

            val text = it.toString()

            if (text.isEmpty()) {
                tvSelected.text = ResourceStrings.getString(R.string.not_specified)
            } else {
                // This local id list shadows the property; this.items is the enumeration, and ids
                // without a matching item are dropped from the label.
                val items = text.split("|")
                tvSelected.text = this.items.filter { items.contains(it.id) }.joinToString { it.label }
            }
        }
    }

}
