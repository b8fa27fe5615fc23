package app.layers2;

import androidx.lifecycle.SavedStateHandle;

import app.attachment.UnitType;
import app.attr.editor.LayerAttributeEditor;
import app.dialog.EventViewModel;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.Fill;
import com.dradenia.locus.gis.project.layers.styles.sld.Graphic;
import com.dradenia.locus.gis.project.layers.styles.sld.Mark;
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer;

import forms.ValidatedStateFlow;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import symbols.WellKnownName;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

/**
 * View model for editing {@link PointSymbolizer} properties: mark shape, size, unit type,
 * fill colour, stroke width and stroke colour.
 * <p>
 * On initialisation, the symbolizer is taken from the point symbolizers of a basic style mode,
 * otherwise from the {@link Rule} at the "index" kept in the saved state, or falls back to a
 * default instance. Individual field flows are seeded from the resolved symbolizer.
 * {@link #isValid()} returns {@code true} when both numeric fields contain valid numbers.
 */
public final class PointStyleEditor extends EventViewModel implements StyleEditor {

    /** Saved state of this view model. */
    public final SavedStateHandle savedStateHandle;

    /** Layer to apply the style to. */
    public final LayerAttributeEditor layer;

    /** Selected well-known mark shape. */
    public final MutableStateFlow markShape;

    /** Mark size, rounded to a whole number, as editable text. */
    public final ValidatedStateFlow sizeField;

    /** Selected unit of measure for mark size. */
    public final MutableStateFlow unitType;

    /** Fill colour of the mark as an integer. */
    public final MutableStateFlow fillColor;

    /** Stroke width of the mark outline, rounded to a whole number, as editable text. */
    public final ValidatedStateFlow strokeWidthField;

    /** Stroke colour of the mark outline as an integer. */
    public final MutableStateFlow strokeColor;

    /** Symbolizers rebuilt from the fields. */
    public final StateFlow state;

    /**
     * Resolution order: first the point symbolizer of a Basic style mode, then the point
     * symbolizer of the rule named by "index", then a new default instance. Every field below is
     * seeded from whichever one wins.
     */
    public PointStyleEditor(SavedStateHandle savedStateHandle, LayerAttributeEditor layer) {
        this.savedStateHandle = savedStateHandle;
        this.layer = layer;
        StyleMode styleMode = layer.layer.getStyleMode();
        StyleMode.Basic basic;
        if (styleMode instanceof StyleMode.Basic) {
            basic = (StyleMode.Basic) styleMode;
        } else {
            basic = null;
        }
        PointSymbolizer symbolizer = null;
        if (basic != null) {
            List pointSymbolizers = new ArrayList<>();
            for (Object item : basic.getSymbolizers()) {
                if (item instanceof PointSymbolizer) {
                    pointSymbolizers.add(item);
                }
            }
            symbolizer = (PointSymbolizer) t40.n_2.c1(pointSymbolizers);
        }
        // Reached when the style mode is not Basic or the lookup over its point symbolizers gives
        // null. A missing "index", or a rule without a point symbolizer, leaves the default
        // instance.
        if (symbolizer == null) {
            // fallback for rules mode
            Integer index = (Integer) savedStateHandle.get("index");
            if (index != null) {
                StyleMode rulesMode = layer.layer.getStyleMode();
                symbolizer = ((Rule) ((StyleMode.Rules) rulesMode).getRules().get(index.intValue())).getPointSymbolizer();
            }
            if (symbolizer == null) {
                symbolizer = new PointSymbolizer();
            }
        }
        markShape = StateFlowKt.MutableStateFlow(symbolizer.getGraphic().getMark().getWellKnownName());
        String size = String.valueOf(kotlin.math.MathKt.roundToInt(symbolizer.getGraphic().getSize()));
        sizeField = new ValidatedStateFlow(size, ViewModelKt.getViewModelScope(this));
        unitType = StateFlowKt.MutableStateFlow(symbolizer.getUnitType());
        fillColor = StateFlowKt.MutableStateFlow(symbolizer.getGraphic().getMark().getFill().getColor());
        String strokeWidth = String.valueOf(kotlin.math.MathKt.roundToInt(symbolizer.getGraphic().getMark().getStroke().getWidth()));
        strokeWidthField = new ValidatedStateFlow(strokeWidth, ViewModelKt.getViewModelScope(this));
        strokeColor = StateFlowKt.MutableStateFlow(symbolizer.getGraphic().getMark().getStroke().getColor());
        Flow[] flows = {markShape, sizeField, unitType, fillColor, strokeWidthField, strokeColor};
        // Must stay last: the initial value comes from buildSymbolizers, which reads every field
        // flow above, so all of them have to be assigned first.
        state = FlowKt.stateIn(new gb.d_2(7, flows, this), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), buildSymbolizers());
    }

    /**
     * Both text fields must hold text that Float.parseFloat accepts, otherwise this throws
     * NumberFormatException. The stroke gets an empty dash array, and the unit type is set after
     * construction.
     */
    @Override
    public final List buildSymbolizers() {
        Symbolizer symbolizer = new PointSymbolizer(new Graphic(new Mark((WellKnownName) markShape.getValue(),
                new Fill(((Number) fillColor.getValue()).intValue()),
                new Stroke(((Number) strokeColor.getValue()).intValue(), Float.parseFloat((String) strokeWidthField.state.getValue()), new float[0])),
                Float.parseFloat((String) sizeField.state.getValue()), 1.0F, 0.0F));
        symbolizer.setUnitType((UnitType) unitType.getValue());
        return kotlin.collections.CollectionsKt.listOf(symbolizer);
    }

    @Override
    public final StateFlow getState() {
        return state;
    }

    @Override
    public final boolean isValid() {
        // Both fields are checked and both error flows updated before the results are combined, so
        // every invalid field gets its error at once, not only the first.
        StyledText invalidSize = new StyledText(R.string.field_value_is_not_valid, new StyledText[0], 0L, 252);
        MutableStateFlow sizeError = sizeField.pendingState;
        Object previousSizeError;
        StyledText newSizeError;
        // Compare-and-set loop: if the error flow changes between the read and the write, the
        // check runs again, so the stored error matches the latest text. A null from e80.w_2.H0
        // sets the error; any other result clears it.
        do {
            previousSizeError = sizeError.getValue();
            String value = (String) sizeField.state.getValue();
            if (kotlin.text.StringsKt.toIntOrNull(value) == null) {
                newSizeError = invalidSize;
            } else {
                newSizeError = null;
            }
        } while (!sizeError.compareAndSet(previousSizeError, newSizeError));
        boolean sizeValid = newSizeError == null;
        StyledText invalidStrokeWidth = new StyledText(R.string.field_value_is_not_valid, new StyledText[0], 0L, 252);
        MutableStateFlow strokeWidthError = strokeWidthField.pendingState;
        Object previousStrokeWidthError;
        StyledText newStrokeWidthError;
        do {
            previousStrokeWidthError = strokeWidthError.getValue();
            String value = (String) strokeWidthField.state.getValue();
            if (kotlin.text.StringsKt.toIntOrNull(value) == null) {
                newStrokeWidthError = invalidStrokeWidth;
            } else {
                newStrokeWidthError = null;
            }
        } while (!strokeWidthError.compareAndSet(previousStrokeWidthError, newStrokeWidthError));
        return sizeValid && newStrokeWidthError == null;
    }
}
