/*
 * Draws the enumeration summary for the attribute held in attributeState, but only when that
 * attribute is an EnumerationAttribute; otherwise it opens and closes an empty replace group and
 * draws nothing. classId 0 binds the summary to the view model's equals flow, and any other id
 * binds it to the contains flow. Both branches use the label from labelState and the attribute's
 * item list. The Composer arrives as the second argument and must be a ComposerImpl.
 */
package app.dashboard.ui;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.data.EnumerationAttribute;

import java.util.List;

import forms.ValidatedStateFlow;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.State;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

/**
 * Shows the enumeration editor when the selected attribute is an enumeration;
 * {@code classId} 0 edits the "equals" value, other ids the "contains" value.
 */
public final class EnumerationEditor implements Function3 {

    public final int classId;

    /**
     * Read on every invoke, so a change of attribute switches the output between the empty group
     * and the summary.
     */
    public final MutableState attributeState;

    public final ConditionFilterViewModel conditionFilterViewModel;

    public final boolean isEditable;

    /**
     * Its value's a field supplies the summary label text.
     */
    public final State labelState;

    public EnumerationEditor(MutableState attributeState, ConditionFilterViewModel conditionFilterViewModel, boolean isEditable, MutableState labelState, int classId) {
        this.classId = classId;
        this.attributeState = attributeState;
        this.conditionFilterViewModel = conditionFilterViewModel;
        this.isEditable = isEditable;
        this.labelState = labelState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        State labelState = this.labelState;
        State attributeState = this.attributeState;
        switch (classId) {
            case 0:
                Composer composer = (Composer) obj2;
                // A missing attribute and a non-enumeration attribute both become null here,
                // because instanceof is false for null, so both take the empty path.
                Attribute attribute = (Attribute) attributeState.getValue();
                if (!(attribute instanceof EnumerationAttribute)) {
                    attribute = null;
                }
                EnumerationAttribute enumerationAttribute = (EnumerationAttribute) attribute;
                if (enumerationAttribute == null) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The empty and filled paths start groups with different keys, which lets
                    // Compose keep their contents apart when the attribute type changes.
                    composerImpl.startReplaceGroup(-1539317191);
                    composerImpl.endReplaceGroup();
                    return unit;
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                composerImpl2.startReplaceGroup(-1539317190);
                ConditionFilterViewModel conditionFilterViewModel = this.conditionFilterViewModel;
                ValidatedStateFlow validatedStateFlow = conditionFilterViewModel.enumerationEqualsFlow;
                // The label wraps the label state's text with no nested styled parts and fixed
                // remaining arguments.
                StyledText labelSpec = new StyledText(((fq.b_2) labelState.getValue()).a, new StyledText[0], 0L, 252);
                List<Enumeration> items = enumerationAttribute.getItems();
                ConditionEditors.INSTANCE.EnumerationSummary(conditionFilterViewModel, validatedStateFlow, labelSpec, items, this.isEditable, composerImpl2, 197184);
                // Each startReplaceGroup is matched by an endReplaceGroup on both paths; a missing
                // end would unbalance the composer's group structure.
                composerImpl2.endReplaceGroup();
                return unit;
            // Same steps as id 0, with its own pair of group keys and bound to the contains flow;
            // every id other than 0 lands here.
            default:
                Composer composer2 = (Composer) obj2;
                Attribute attribute2 = (Attribute) attributeState.getValue();
                if (!(attribute2 instanceof EnumerationAttribute)) {
                    attribute2 = null;
                }
                EnumerationAttribute enumerationAttribute2 = (EnumerationAttribute) attribute2;
                if (enumerationAttribute2 == null) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer2;
                    composerImpl3.startReplaceGroup(941857464);
                    composerImpl3.endReplaceGroup();
                    return unit;
                }
                ComposerImpl composerImpl4 = (ComposerImpl) composer2;
                composerImpl4.startReplaceGroup(941857465);
                ConditionFilterViewModel conditionFilterViewModel2 = this.conditionFilterViewModel;
                ValidatedStateFlow validatedStateFlow2 = conditionFilterViewModel2.enumerationContainsFlow;
                StyledText labelSpec2 = new StyledText(((fq.b_2) labelState.getValue()).a, new StyledText[0], 0L, 252);
                List<Enumeration> items2 = enumerationAttribute2.getItems();
                ConditionEditors.INSTANCE.EnumerationSummary(conditionFilterViewModel2, validatedStateFlow2, labelSpec2, items2, this.isEditable, composerImpl4, 197184);
                composerImpl4.endReplaceGroup();
                return unit;
        }
    }
}
