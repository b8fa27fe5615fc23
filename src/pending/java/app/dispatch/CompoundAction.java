/*
 * Zero-argument callback whose behaviour is set by a kind code and applied to a stored target and
 * index. Kind 0 looks up a value through the selection host's utilities and returns it. Kind 4
 * returns a new MapControlAction. Every other kind performs a side effect and returns
 * VoidValue.INSTANCE.
 */
package app.dispatch;

import app.flow.ValueFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.layers2.AddEditRuleFragment;
import app.map.control.MapControlAction;
import app.notify.BasePreference;
import app.request.VoidValue;
import app.ui.IndexHolder;

import java.util.ArrayList;

public final class CompoundAction implements Function0 {
    public final int kind;
    public final int index;
    public final Object target;

    public CompoundAction(int index, Object target, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0:
                SelectionRange spec = (SelectionRange) target;
                return spec.host.utils.valueAt(index);

            case 1:
                Function1 lambda = (Function1) target;
                lambda.invoke(index);
                return unit;

            case 2:
                IndexHolder holder = (IndexHolder) target;
                // Selecting only when the index differs avoids re-selecting the entry that is
                // already current.
                if (index != holder.current()) {
                    holder.select(index);
                }
                return unit;

            case 3:
                ArrayList items = (ArrayList) target;
                // The index must be within the list, or ArrayList.get throws
                // IndexOutOfBoundsException.
                BasePreference item = (BasePreference) items.get(index);
                BasePreference.registerWithManager$default(item, Boolean.TRUE, false, false, 14);
                return unit;

            case 4:
                Function0 action = (Function0) target;
                return new MapControlAction(index, 0.0F, action);

            default:
                AddEditRuleFragment frag = (AddEditRuleFragment) target;
                ValueFlow flow = frag.createViewModel().selectedIndex;
                Integer value = index;
                // getClass() throws NullPointerException when the view model has no flow, before
                // update is reached.
                flow.getClass();
                flow.update(null, value);
                return unit;
        }
    }

    /**
     * Sets the same fields as the other constructor; only the order of the index and target
     * arguments differs.
     */
    public CompoundAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
