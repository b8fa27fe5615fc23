package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.attr.editor.LayerAttributeEditor
import app.colors.ColorUtils
import app.common.AppContext
import app.dashboard.ui.ConditionViewModelFactory
import app.data.GeometryType
import app.layers2.LineStyleViewModel
import app.layers2.PointStyleEditor
import app.layers2.PolygonStyleEditor
import app.layers2.RuleEditorViewModel
import app.layers2.RuleViewModelFactory
import app.layers2.StyleEditor
import app.sensors.factory.Navigator
import app.ui7.EditableLabel
import app.ui7.LabelSpec
import components.composeWith
import dagger.hilt.android.AndroidEntryPoint
import factory.LineStyleFactory
import factory.PointStyleFactory
import factory.PolygonStyleFactory
import javax.inject.Inject
import shared.BaseDialog
import shared.RuleEditResult

/**
 * Dialog that adds a rule to the style of the layer, or edits one: its condition, its style
 * (symbolizers) and its properties, one tab each.
 */
@AndroidEntryPoint
class AddEditRuleDialog : BaseDialog<RuleEditResult>() {

    companion object {

        /**
         * Takes no arguments: without a rule "index" the view model starts a new rule.
         */
        @JvmStatic
        fun newInstance(): AddEditRuleDialog {
            return AddEditRuleDialog()
        }

        // accessors of the states that the dialog's composables remember

        @JvmStatic
        fun <T> getSelectedTab(state: State<T>): T = state.value

        @JvmStatic
        fun <T> getSelectedItem(state: State<T>): T = state.value

        @JvmStatic
        fun <T> getSelectedOption(state: State<T>): T = state.value

        @JvmStatic
        fun <T> setSelectedOption(state: MutableState<T>, value: T) {
            state.value = value
        }

        @JvmStatic
        fun <T> setSelectedEntry(state: MutableState<T>, value: T) {
            state.value = value
        }

        /** Entry held in [state] (the selected icon). */
        @JvmStatic
        fun <T> write(state: MutableState<T>): T = state.value

        @JvmStatic
        fun read(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isChecked(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun setChecked(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isToggled(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun setToggled(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun setText(state: MutableState<String>, value: String) {
            state.value = value
        }

        @JvmStatic
        fun setTextValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        @JvmStatic
        fun <T> setDate(state: MutableState<T>, value: T) {
            state.value = value
        }

        @JvmStatic
        fun <T> getShape(state: MutableState<T>): T = state.value

        @JvmStatic
        fun <T> setShape(state: MutableState<T>, value: T) {
            state.value = value
        }

        /** Stores [value] as it comes; the state holds null when no indicator is chosen. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> setQualityIndicator(state: MutableState<T>, value: T?) {
            state.value = value as T
        }

        /** Compiled form of [drawColorRow] that the dialog's pieces call with their composer. */
        @JvmStatic
        fun drawColorRow(
            dialog: AddEditRuleDialog,
            titleRes: Int,
            icon: Function2<Composer, Int, *>,
            colorState: MutableState<Int>,
            composer: Composer,
            changed: Int,
        ) = composeWith(composer) {
            dialog.drawColorRow(titleRes, { icon.invoke(androidx.compose.runtime.currentComposer, 0) }, colorState)
        }
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var lineStyleFactory: LineStyleFactory

    @Inject
    lateinit var pointStyleFactory: PointStyleFactory

    @Inject
    lateinit var polygonStyleFactory: PolygonStyleFactory

    // model of the layer, shared with the hosting activity
    private val layerEditor: LayerAttributeEditor by lazy { LayerAttributeEditor.get(this) }

    // editor of the rule's symbolizers, chosen by the geometry of the layer
    private val styleEditor: StyleEditor by lazy {
        val modelClass: Class<out ViewModel>
        val factory = when (layerEditor.layer.scheme?.geometryType) {
            GeometryType.LINESTRING, GeometryType.MULTILINESTRING -> {
                modelClass = LineStyleViewModel::class.java
                ConditionViewModelFactory(lineStyleFactory, layerEditor, 1)
            }
            GeometryType.POINT, GeometryType.MULTIPOINT -> {
                modelClass = PointStyleEditor::class.java
                ConditionViewModelFactory(pointStyleFactory, layerEditor, 2)
            }
            else -> {
                modelClass = PolygonStyleEditor::class.java
                ConditionViewModelFactory(polygonStyleFactory, layerEditor, 3)
            }
        }
        ViewModelProvider(this, factory)[modelClass] as StyleEditor
    }

    /** Steps of the rule: 0 condition, 1 style, 2 properties; it saves the rule. */
    val viewModel: RuleEditorViewModel by viewModels {
        RuleViewModelFactory(AppContext, layerEditor, styleEditor)
    }

    /**
     * Field with the color of [colorState] in hex; typing is ignored, a tap opens the color picker
     * and the picked color goes back to [colorState].
     */
    @Composable
    fun drawColorRow(titleRes: Int, icon: @Composable () -> Unit, colorState: MutableState<Int>) {
        EditableLabel(
            title = LabelSpec(titleRes),
            text = ColorUtils.toHexString(colorState.value, true),
            onValueChange = {},
            leadingIcon = icon,
            onClick = { navigator.pickColor(colorState.value) { colorState.value = it } },
        )
    }
}
