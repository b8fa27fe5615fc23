/*
 * A suspend lambda of arity two that resets one field of AttributeEditorViewModel, with the field
 * chosen by index. invoke casts the incoming value to the type expected for that index, builds a
 * fresh copy with create, and runs the copy's invokeSuspend once. create discards the value, so
 * every call simply triggers the reset. No branch suspends, so each run completes at once and
 * returns Unit.
 */
package app.attr.editor;

import java.util.List;

import app.attribute.AttributeStatus;
import attributes.AttributeType;
import attribute.DateOnlyDefault;
import attribute.DateDefault;

public final class ViewModelSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Maps the index to a reset: 0 sets defaultValueField to an empty string, 1 sets status to
     * EDITABLE, 2 and 3 set defaultItemIdsState to null, 4 and 6 turn off autoUpdateDateState and
     * autoUpdateDateOnlyState, and 5 sets defaultDateState to CURRENT_TIME. Every other value sets
     * defaultDateOnlyState to CURRENT_DATE.
     */
    public final int index;
    public final AttributeEditorViewModel viewModel;

    public ViewModelSuspendAction(AttributeEditorViewModel viewModel, kotlin.coroutines.Continuation completion, int index) {
        // Gives SuspendLambda an arity of 2, matching the (value, continuation) pair that invoke
        // receives.
        super(2, completion);
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object arg, kotlin.coroutines.Continuation completion) {
        // Returns a new instance bound to the same view model, the same index and the new
        // completion, and discards arg. Any index above 6 or below 0 becomes 7.
        switch (this.index) {
            case 0: {
                return new ViewModelSuspendAction(viewModel, completion, 0);
            }
            case 1: {
                return new ViewModelSuspendAction(viewModel, completion, 1);
            }
            case 2: {
                return new ViewModelSuspendAction(viewModel, completion, 2);
            }
            case 3: {
                return new ViewModelSuspendAction(viewModel, completion, 3);
            }
            case 4: {
                return new ViewModelSuspendAction(viewModel, completion, 4);
            }
            case 5: {
                return new ViewModelSuspendAction(viewModel, completion, 5);
            }
            case 6: {
                return new ViewModelSuspendAction(viewModel, completion, 6);
            }
            default: {
                return new ViewModelSuspendAction(viewModel, completion, 7);
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.index) {
            case 0: {
                AttributeType value = (AttributeType) p1;
                // Each cast checks the incoming value: AttributeType for 0 and 1, List for 2,
                // DateDefault for 4, DateOnlyDefault for 6, and Boolean for 3, 5 and every other
                // index. A mismatch throws ClassCastException, and a null Boolean throws
                // NullPointerException on unboxing.
                return ((ViewModelSuspendAction) create(value, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 1: {
                AttributeType value = (AttributeType) p1;
                return ((ViewModelSuspendAction) create(value, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 2: {
                List items = (List) p1;
                return ((ViewModelSuspendAction) create(items, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 3: {
                boolean startValue = ((Boolean) p1).booleanValue();
                return ((ViewModelSuspendAction) create(startValue, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 4: {
                DateDefault option = (DateDefault) p1;
                return ((ViewModelSuspendAction) create(option, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 5: {
                boolean startValue = ((Boolean) p1).booleanValue();
                return ((ViewModelSuspendAction) create(startValue, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 6: {
                DateOnlyDefault option = (DateOnlyDefault) p1;
                return ((ViewModelSuspendAction) create(option, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                boolean startValue = ((Boolean) p1).booleanValue();
                return ((ViewModelSuspendAction) create(startValue, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.index) {
            case 0: {
                // Every branch makes this call on result before touching the view model, then
                // finishes in a single step.
                da.a_2.L(result);
                viewModel.defaultValueField.setValue("");
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                da.a_2.L(result);
                viewModel.statusState.setValue(AttributeStatus.EDITABLE);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                da.a_2.L(result);
                // Indexes 2 and 3 differ only in the type of the value that triggers them; both
                // clear the default item ids.
                viewModel.defaultItemIdsState.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                da.a_2.L(result);
                viewModel.defaultItemIdsState.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                da.a_2.L(result);
                viewModel.autoUpdateDateState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                da.a_2.L(result);
                // Sets the default date back to CURRENT_TIME, while index 4 switches off automatic
                // date updates.
                viewModel.defaultDateState.setValue(DateDefault.CURRENT_TIME);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                da.a_2.L(result);
                viewModel.autoUpdateDateOnlyState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                da.a_2.L(result);
                // Reached by index 7 and by any index that create has mapped to 7.
                viewModel.defaultDateOnlyState.setValue(DateOnlyDefault.CURRENT_DATE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
