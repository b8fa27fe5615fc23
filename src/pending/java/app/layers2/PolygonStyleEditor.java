package app.layers2;

import androidx.lifecycle.SavedStateHandle;

import app.attachment.StrokePattern;
import app.attachment.UnitType;
import app.attr.editor.LayerAttributeEditor;
import app.dialog.EventViewModel;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.Fill;
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer;

import forms.ValidatedStateFlow;

import app.util7.z0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

/**
 * View model for editing {@link PolygonSymbolizer} properties: fill colour, stroke pattern,
 * stroke width, unit type and stroke colour.
 * <p>
 * On initialisation, the symbolizer is taken from the polygon symbolizers of a basic style mode,
 * otherwise from the {@link Rule} at the "index" kept in the saved state, or falls back to a
 * default instance. Individual field flows are seeded from the resolved symbolizer.
 * {@link #isValid()} returns {@code true} when the stroke width field contains a valid number.
 */
public final class PolygonStyleEditor extends EventViewModel implements StyleEditor {

    /** Saved state of this view model. */
    public final SavedStateHandle savedStateHandle;

    /** Layer to apply the style to. */
    public final LayerAttributeEditor layer;

    /** Symbolizer resolved from the existing style or a new default instance. */
    public final PolygonSymbolizer symbolizer;

    /** Fill colour of the polygon interior as an integer. */
    public final MutableStateFlow fillColor;

    /** Stroke dash pattern, resolved by matching the stored values against {@link StrokePattern}. */
    public final MutableStateFlow strokePattern;

    /** Stroke width of the polygon outline, rounded to a whole number, as editable text. */
    public final ValidatedStateFlow strokeWidthField;

    /** Selected unit of measure for stroke width. */
    public final MutableStateFlow unitType;

    /** Stroke colour of the polygon outline as an integer. */
    public final MutableStateFlow strokeColor;

    /** Symbolizers rebuilt from the fields; {@code null} while the stroke width is not valid. */
    public final StateFlow state;

    public PolygonStyleEditor(SavedStateHandle savedStateHandle, LayerAttributeEditor layer) {
        this.savedStateHandle = savedStateHandle;
        this.layer = layer;
        StyleMode styleMode = layer.layer.getStyleMode();
        StyleMode.Basic basic;
        if (styleMode instanceof StyleMode.Basic) {
            basic = (StyleMode.Basic) styleMode;
        } else {
            basic = null;
        }
        PolygonSymbolizer resolved = null;
        if (basic != null) {
            List polygonSymbolizers = new ArrayList<>();
            for (Object item : basic.getSymbolizers()) {
                if (item instanceof PolygonSymbolizer) {
                    polygonSymbolizers.add(item);
                }
            }
            resolved = (PolygonSymbolizer) t40.n_2.e1(polygonSymbolizers);
        }
        // Reached when the style mode is not Basic or the lookup over its polygon symbolizers
        // gives null. A missing "index", or a rule without a polygon symbolizer, leaves the
        // default instance.
        if (resolved == null) {
            // fallback for rules mode
            Integer index = (Integer) savedStateHandle.get("index");
            if (index != null) {
                StyleMode rulesMode = layer.layer.getStyleMode();
                resolved = ((Rule) ((StyleMode.Rules) rulesMode).getRules().get(index.intValue())).getPolygonSymbolizer();
            }
            if (resolved == null) {
                resolved = new PolygonSymbolizer();
            }
        }
        symbolizer = resolved;
        fillColor = StateFlowKt.MutableStateFlow(symbolizer.getFill().getColor());
        // Picks the first StrokePattern whose pattern array has the same contents as the stored
        // one; Arrays.equals also treats two null arrays as equal. With no match the editor starts
        // at SOLID rather than null.
        z40.b_2 patterns = StrokePattern.entries;
        z0_2 iterator = e70.j_2.e(patterns, patterns);
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Arrays.equals(((StrokePattern) match).pattern, symbolizer.getStroke().getPattern()));
        StrokePattern matchedPattern = (StrokePattern) match;
        strokePattern = StateFlowKt.MutableStateFlow(matchedPattern == null ? StrokePattern.SOLID : matchedPattern);
        String strokeWidth = String.valueOf(kotlin.math.MathKt.roundToInt(symbolizer.getStroke().getWidth()));
        strokeWidthField = new ValidatedStateFlow(strokeWidth, ViewModelKt.getViewModelScope(this));
        unitType = StateFlowKt.MutableStateFlow(symbolizer.getUnitType());
        strokeColor = StateFlowKt.MutableStateFlow(symbolizer.getStroke().getColor());
        EditorStateContinuation transform = new EditorStateContinuation(this, null);
        // Order must match the parameters of EditorStateContinuation.invoke: fill colour, stroke
        // pattern, stroke width, unit type, stroke colour.
        Flow[] flows = {fillColor, strokePattern, strokeWidthField, unitType, strokeColor};
        // Must stay last: the initial value comes from buildSymbolizers, which reads every field
        // flow above, so all of them have to be assigned first.
        state = FlowKt.stateIn(new gb.d_2(5, flows, transform), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), buildSymbolizers());
    }

    /**
     * The width text must be accepted by Float.parseFloat or this throws NumberFormatException;
     * the state transform checks it before calling. The dash array comes straight from the
     * selected StrokePattern.
     */
    @Override
    public final List buildSymbolizers() {
        Symbolizer result = new PolygonSymbolizer(new Fill(((Number) fillColor.getValue()).intValue()),
                new Stroke(((Number) strokeColor.getValue()).intValue(), Float.parseFloat((String) strokeWidthField.state.getValue()),
                ((StrokePattern) strokePattern.getValue()).pattern));
        result.setUnitType((UnitType) unitType.getValue());
        return kotlin.collections.CollectionsKt.listOf(result);
    }

    @Override
    public final StateFlow getState() {
        return state;
    }

    @Override
    public final boolean isValid() {
        StyledText invalidStrokeWidth = new StyledText(R.string.field_value_is_not_valid, new StyledText[0], 0L, 252);
        MutableStateFlow strokeWidthError = strokeWidthField.pendingState;
        Object previousError;
        StyledText newError;
        // Compare-and-set loop: if the error flow changes between the read and the write, the
        // check runs again, so the stored error matches the latest text. A null from e80.w_2.H0
        // sets the error; any other result clears it.
        do {
            previousError = strokeWidthError.getValue();
            String value = (String) strokeWidthField.state.getValue();
            if (kotlin.text.StringsKt.toIntOrNull(value) == null) {
                newError = invalidStrokeWidth;
            } else {
                newError = null;
            }
        } while (!strokeWidthError.compareAndSet(previousError, newError));
        return newError == null;
    }
}
