/*
 * Edits a layer's line style as up to two line symbolizers: a main line with a dash pattern and an
 * optional outline. The constructor seeds eight state flows from the layer's Basic style or,
 * failing that, from the rule at the saved "index". Those flows are combined through
 * CoroutineBlock into itemsFlow, whose first value comes from buildSymbolizers. isValid checks
 * both width texts, since buildSymbolizers parses them as floats.
 */
package app.layers2;

import androidx.lifecycle.SavedStateHandle;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer;

import app.attachment.LinePattern;
import app.attachment.UnitType;
import app.dialog.EventViewModel;
import app.attr.editor.LayerAttributeEditor;
import app.map.control.ActionDispatcher;
import app.notify.CoroutineBlock;
import app.ui7.StyledText;
import forms.ValidatedStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

public final class LineStyleViewModel extends EventViewModel implements StyleEditor {
    /**
     * colorInput, widthInput and unitInput describe the outline (strokeSymbolizer); colorState,
     * widthField, unitTypeState and patternOption describe the main line.
     */
    public final MutableStateFlow colorInput;
    public final StateFlow itemsFlow;
    public final LineSymbolizer lineSymbolizer;
    public final MutableStateFlow patternOption;
    public final SavedStateHandle savedState;
    public final LineSymbolizer strokeSymbolizer;
    public final LayerAttributeEditor styleState;
    public final ValidatedStateFlow widthField;
    public final ValidatedStateFlow widthInput;
    public final MutableStateFlow unitTypeState;
    public final MutableStateFlow colorState;
    public final MutableStateFlow hasStroke;
    public final ValidatedStateFlow unitInput;

    public LineStyleViewModel(SavedStateHandle savedState, LayerAttributeEditor layerAttributeEditor) {
        this.savedState = savedState;
        this.styleState = layerAttributeEditor;
        StyleMode styleMode = layerAttributeEditor.layer.getStyleMode();
        // Only a Basic style yields symbolizers here; any other mode leaves basic null and falls
        // through to the saved rule index.
        StyleMode.Basic basic = styleMode instanceof StyleMode.Basic ? (StyleMode.Basic) styleMode : null;
        LineSymbolizer dashSymbolizer = null;
        if (basic != null) {
            Iterable symbolizers = basic.getSymbolizers();
            ArrayList lineSymbolizers = new ArrayList<>();
            Iterator it = symbolizers.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof LineSymbolizer) {
                    lineSymbolizers.add(next);
                }
            }
            // Picks from the line symbolizers alone, so other symbolizer kinds in the same Basic
            // style are ignored.
            dashSymbolizer = (LineSymbolizer) t40.n_2.k1(lineSymbolizers);
        }
        if (dashSymbolizer == null) {
            // When "index" is present the style mode is cast to StyleMode.Rules, so a saved index
            // with any other mode throws ClassCastException.
            Integer index = (Integer) this.savedState.get("index");
            if (index != null) {
                dashSymbolizer = ((Rule) ((StyleMode.Rules) this.styleState.layer.getStyleMode()).getRules().get(index.intValue())).getDashSymbolizer();
            }
            // With neither source a default LineSymbolizer is used, so lineSymbolizer is never
            // null.
            if (dashSymbolizer == null) {
                dashSymbolizer = new LineSymbolizer();
            }
        }
        this.lineSymbolizer = dashSymbolizer;
        StyleMode styleMode2 = this.styleState.layer.getStyleMode();
        StyleMode.Basic basic2 = styleMode2 instanceof StyleMode.Basic ? (StyleMode.Basic) styleMode2 : null;
        LineSymbolizer outlineSymbolizer = null;
        if (basic2 != null) {
            Iterable symbolizers = basic2.getSymbolizers();
            ArrayList arrayList = new ArrayList<>();
            Iterator it = symbolizers.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof LineSymbolizer) {
                    arrayList.add(next);
                }
            }
            // an outline exists only when the basic style holds exactly two line symbolizers
            if (arrayList.size() != 2) {
                arrayList = null;
            }
            if (arrayList != null) {
                outlineSymbolizer = (LineSymbolizer) t40.n_2.c1(arrayList);
            }
        }
        // Unlike the main line there is no default here: without exactly two line symbolizers or a
        // rule stroke, strokeSymbolizer stays null and hasStroke starts false.
        if (outlineSymbolizer == null) {
            Integer index = (Integer) this.savedState.get("index");
            if (index != null) {
                outlineSymbolizer = ((Rule) ((StyleMode.Rules) this.styleState.layer.getStyleMode()).getRules().get(index.intValue())).getStrokeSymbolizer();
            }
        }
        this.strokeSymbolizer = outlineSymbolizer;
        z40.b_2 entries = LinePattern.ENTRIES;
        i5.z0_2 patterns = e70.j_2.e(entries, entries);
        Object matchingPattern = null;
        while (patterns.hasNext()) {
            Object next = patterns.next();
            // Arrays.equals compares dash arrays by content rather than identity; the first entry
            // that matches wins, and no match falls back to SOLID.
            if (Arrays.equals(((LinePattern) next).pattern, this.lineSymbolizer.getStroke().getPattern())) {
                matchingPattern = next;
                break;
            }
        }
        LinePattern linePattern = (LinePattern) matchingPattern;
        this.patternOption = StateFlowKt.MutableStateFlow(linePattern == null ? LinePattern.SOLID : linePattern);
        // Widths are shown as rounded whole numbers, e.g. 2.6 becomes "3" and 2.4 becomes "2",
        // which matches the integer check in isValid.
        this.widthField = new ValidatedStateFlow(String.valueOf(kotlin.math.MathKt.roundToInt(this.lineSymbolizer.getStroke().getWidth())), ViewModelKt.getViewModelScope(this));
        this.unitTypeState = StateFlowKt.MutableStateFlow(this.lineSymbolizer.getUnitType());
        this.colorState = StateFlowKt.MutableStateFlow(Integer.valueOf(this.lineSymbolizer.getStroke().getColor()));
        this.hasStroke = StateFlowKt.MutableStateFlow(Boolean.valueOf(this.strokeSymbolizer != null));
        String width = null;
        LineSymbolizer strokeLine = this.strokeSymbolizer;
        Stroke stroke = strokeLine != null ? strokeLine.getStroke() : null;
        if (stroke != null) {
            width = String.valueOf(kotlin.math.MathKt.roundToInt(stroke.getWidth()));
        }
        // Without an outline the outline fields start at width "1", PIXEL units and the default
        // colour below, so buildSymbolizers can still parse them if hasStroke is switched on
        // later.
        if (width == null) {
            width = "1";
        }
        this.widthInput = new ValidatedStateFlow(width, ViewModelKt.getViewModelScope(this));
        Symbolizer strokeUnitSource = this.strokeSymbolizer;
        UnitType unitType = strokeUnitSource != null ? strokeUnitSource.getUnitType() : null;
        if (unitType == null) {
            unitType = UnitType.PIXEL;
        }
        this.unitInput = new ValidatedStateFlow(unitType, ViewModelKt.getViewModelScope(this));
        LineSymbolizer strokeColorSource = this.strokeSymbolizer;
        Stroke strokeColor = strokeColorSource != null ? strokeColorSource.getStroke() : null;
        this.colorInput = StateFlowKt.MutableStateFlow(Integer.valueOf(strokeColor != null ? strokeColor.getColor() : android.graphics.Color.toArgb(h2.s.e)));
        kotlinx.coroutines.flow.Flow[] flows = {this.patternOption, this.widthField, this.unitTypeState, this.colorState, this.hasStroke, this.widthInput, this.unitInput, this.colorInput};
        // buildSymbolizers reads all eight flows, so this call must come after every one of them
        // is assigned. WhileSubscribed(0, Long.MAX_VALUE) stops the upstream as soon as the last
        // collector leaves, while the last list is kept as the replayed value.
        this.itemsFlow = FlowKt.stateIn(new CoroutineBlock(6, flows, this), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), buildSymbolizers());
    }

    @Override
    public final List buildSymbolizers() {
        LineSymbolizer[] lineSymbolizerArr = new LineSymbolizer[2];
        LineSymbolizer lineSymbolizer = new LineSymbolizer(new Stroke(((Number) this.colorInput.getValue()).intValue(), Float.parseFloat((String) this.widthInput.state.getValue()), new float[0]));
        lineSymbolizer.setUnitType((UnitType) this.unitInput.state.getValue());
        lineSymbolizerArr[0] = ((Boolean) this.hasStroke.getValue()).booleanValue() ? lineSymbolizer : null;
        lineSymbolizerArr[1] = new LineSymbolizer(new Stroke(((Number) this.colorState.getValue()).intValue(), Float.parseFloat((String) this.widthField.state.getValue()), ((LinePattern) this.patternOption.getValue()).pattern));
        lineSymbolizerArr[1].setUnitType((UnitType) this.unitTypeState.getValue());
        return kotlin.collections.ArraysKt.filterNotNull(lineSymbolizerArr);
    }

    @Override
    public final boolean isValid() {
        StyledText labelSpec = new StyledText(R.string.field_value_is_not_valid, new StyledText[0], 0L, 252);
        ValidatedStateFlow widthField = this.widthField;
        MutableStateFlow mutableStateFlow = widthField.pendingState;
        Object value;
        StyledText error;
        // Retries until mutableStateFlow.compareAndSet(value, error) returns true, recomputing error from the
        // current width text on each pass.
        do {
            value = mutableStateFlow.getValue();
            String format = (String) widthField.state.getValue();
            // Only whole numbers pass: "3" clears the error, while "2.5" or "" stores labelSpec as
            // the pending error.
            if (kotlin.text.StringsKt.toIntOrNull(format) == null) {
                error = labelSpec;
            } else {
                error = null;
            }
        } while (!mutableStateFlow.compareAndSet(value, error));
        boolean z = error == null;
        // This runs even when the first width failed, so a single call updates the error state of
        // both fields.
        boolean strokeWidthValid = this.widthInput.compareAndSetIf(new StyledText(R.string.field_value_is_not_valid, new StyledText[0], 0L, 252), new ActionDispatcher(this, 13));
        return z && strokeWidthValid;
    }

    @Override
    public final StateFlow getState() {
        // Returns the shared itemsFlow rather than a new flow per call.
        return this.itemsFlow;
    }
}
