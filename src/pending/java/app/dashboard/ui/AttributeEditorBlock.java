/*
 * Draws one condition editor, chosen by classId, into the Composer that arrives as the second
 * argument; the first and third arguments are not read. Ids 0, 5, 8, 9, 18, 22 and 27 draw
 * operator pickers or the numeric switch. Ids 6 and 7 draw GNSS quality pickers, and 23 to 26 draw
 * date fields. Every other id draws a text value editor bound to one flow of the view model. Every
 * branch returns Unit. Any id outside 0 to 28 falls to the default branch, the double
 * less-than-or-equal editor.
 */
package app.dashboard.ui;

import com.dradenia.gis.t4gis.R;

import forms.ValidatedStateFlow;
import app.ui7.DecimalKeyboardType;
import app.ui7.NumberKeyboardType;
import app.ui7.TextKeyboardOptions;

import kotlin.jvm.functions.Function3;


import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Row content of the condition editors; {@code classId} selects which editor is shown.
 */
public final class AttributeEditorBlock implements Function3 {

    /**
     * Fixed per instance; it picks the branch in invoke.
     */
    public final int classId;
    /**
     * View model whose flows the branches bind their editors to; some pickers receive it whole.
     */
    public final ConditionFilterViewModel $vm;
    /**
     * Passed unchanged to every editor call, so all editors of one instance share the same
     * editability.
     */
    public final boolean $isEditable;

    public AttributeEditorBlock(int classId, ConditionFilterViewModel filterViewModel, boolean isEditable) {
        this.classId = classId;
        this.$vm = filterViewModel;
        this.$isEditable = isEditable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each branch casts obj2 to Composer, so a caller passing anything else in that slot fails
        // with a cast error.
        switch(this.classId) {
            // The enumeration, attribute, GNSS quality and string operator pickers, and the
            // numeric switch at id 22, take the whole view model and the flag value 0x180.
            case 0: {
                Composer composer = (Composer)obj2;
                ConditionEditors.INSTANCE.EnumerationOperatorPicker(this.$vm, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)obj2;
                // Decimal editors (ids 1 to 4, 28 and the default) each build a
                // DecimalKeyboardType with the same arguments. Each passes its own modify listener
                // from DashboardComposables, with the flag pair 0x36008 and 0.
                ValidatedStateFlow stateFlow = this.$vm.doubleGreaterThanFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.doubleGreaterThanModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.doubleGreaterThanOrEqualFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.doubleGreaterThanOrEqualModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)obj2;
                // Range editors label the lower bound with R.string.from and the upper bound with
                // R.string.to; single-value editors use R.string.value.
                ValidatedStateFlow stateFlow = this.$vm.doubleBetweenFromFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.from, this.$isEditable, DashboardComposables.doubleBetweenFromModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.doubleBetweenToFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.to, this.$isEditable, DashboardComposables.doubleBetweenToModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)obj2;
                ConditionEditors.INSTANCE.AttributeOperatorPicker(this.$vm, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer)obj2;
                // The equal and not-equal GNSS editors call the same picker over different flows,
                // with flag value 0x188 rather than the 0x180 used by the operator pickers.
                ConditionEditors.INSTANCE.GnssQualityPicker(this.$vm.gnssQualityEqualFlow, this.$isEditable, composer, 0x188);

                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer)obj2;
                ConditionEditors.INSTANCE.GnssQualityPicker(this.$vm.gnssQualityNotEqualFlow, this.$isEditable, composer, 0x188);

                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer)obj2;
                ConditionEditors.INSTANCE.GnssQualityOperatorPicker(this.$vm, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer)obj2;
                // Unlike the other operator pickers, the integer and double operator pickers
                // receive only their operator flow, not the whole view model.
                ConditionEditors.INSTANCE.NumberOperatorPicker(this.$vm.integerOperatorFlow, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer)obj2;
                // Integer editors (ids 10 to 17) use a NumberKeyboardType in place of the decimal
                // keyboard; otherwise they follow the same pattern as the decimal editors.
                ValidatedStateFlow stateFlow = this.$vm.integerLessThanFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.integerLessThanModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerLessThanOrEqualFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.integerLessThanOrEqualModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerEqualFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                // The equality editors pass a null listener and, with it, the flag pair 0x30008
                // and 0x10 instead of 0x36008 and 0. Ids 13 and 19 to 21 use the same pairing, so
                // changing one half of the pair here without the other departs from that pattern.
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, null, composer, 0x30008, 0x10);

                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerNotEqualFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, null, composer, 0x30008, 0x10);

                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerGreaterThanFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                // Greater-than editors, like the less-than and range editors, carry their own
                // DashboardComposables listener.
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.integerGreaterThanModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerGreaterThanOrEqualFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.integerGreaterThanOrEqualModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerBetweenFromFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.from, this.$isEditable, DashboardComposables.integerBetweenFromModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.integerBetweenToFlow;
                NumberKeyboardType keyboardType = new NumberKeyboardType(null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.to, this.$isEditable, DashboardComposables.integerBetweenToModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer)obj2;
                ConditionEditors.INSTANCE.StringOperatorPicker(this.$vm, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer)obj2;
                // String editors use TextKeyboardOptions and the R.string.text label, and pass no
                // modify listener.
                ValidatedStateFlow stateFlow = this.$vm.stringEqualsFlow;
                TextKeyboardOptions options = new TextKeyboardOptions(0, 0, 0, 15, null);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, options, R.string.text, this.$isEditable, null, composer, 0x30008, 0x10);

                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.stringContainsFlow;
                TextKeyboardOptions options = new TextKeyboardOptions(0, 0, 0, 15, null);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, options, R.string.text, this.$isEditable, null, composer, 0x30008, 0x10);

                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.stringStartsWithFlow;
                TextKeyboardOptions options = new TextKeyboardOptions(0, 0, 0, 15, null);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, options, R.string.text, this.$isEditable, null, composer, 0x30008, 0x10);

                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer)obj2;
                // Draws the numeric comparison switch for the whole view model.
                ConditionEditors.INSTANCE.NumericComparisonSwitch(this.$vm, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer)obj2;
                // Date fields take a flow, a label, editability and a modify listener, but no
                // keyboard type.
                MutableStateFlow stateFlow = this.$vm.dateAfterFlow;
                ComposableLambda listener = DashboardComposables.dateAfterModify;
                ConditionEditors.INSTANCE.DateTimeField(stateFlow, R.string.date, this.$isEditable, listener, composer, 0x6C00);

                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer)obj2;
                MutableStateFlow stateFlow = this.$vm.dateBeforeFlow;
                ComposableLambda listener = DashboardComposables.dateBeforeModify;
                ConditionEditors.INSTANCE.DateTimeField(stateFlow, R.string.date, this.$isEditable, listener, composer, 0x6C00);

                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer)obj2;
                MutableStateFlow stateFlow = this.$vm.dateBetweenFromFlow;
                ComposableLambda listener = DashboardComposables.dateBetweenFromModify;
                ConditionEditors.INSTANCE.DateTimeField(stateFlow, R.string.from, this.$isEditable, listener, composer, 0x6C00);

                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer)obj2;
                // The range end is read as a ValidatedStateFlow while the other date fields read a
                // MutableStateFlow. Its flag value also differs: 0x6C08 instead of 0x6C00.
                ValidatedStateFlow stateFlow = this.$vm.dateBetweenToFlow;
                ComposableLambda listener = DashboardComposables.dateBetweenToModify;
                ConditionEditors.INSTANCE.DateTimeField(stateFlow, R.string.to, this.$isEditable, listener, composer, 0x6C08);

                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer)obj2;
                // Double counterpart of id 9, bound to doubleOperatorFlow.
                ConditionEditors.INSTANCE.NumberOperatorPicker(this.$vm.doubleOperatorFlow, this.$isEditable, composer, 0x180);

                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.doubleLessThanFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.doubleLessThanModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
            // Reached for id 29 and for any id outside 0 to 28. A new editor id therefore needs
            // its own case, or it silently draws this editor.
            default: {
                Composer composer = (Composer)obj2;
                ValidatedStateFlow stateFlow = this.$vm.doubleLessThanOrEqualFlow;
                DecimalKeyboardType keyboardType = new DecimalKeyboardType(null, null, 7);
                ConditionEditors.INSTANCE.TextValueEditor(stateFlow, keyboardType, R.string.value, this.$isEditable, DashboardComposables.doubleLessThanOrEqualModify, composer, 0x36008, 0);

                return Unit.INSTANCE;
            }
        }
    }
}
