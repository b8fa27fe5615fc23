package app.attributetable;

import kotlin.jvm.functions.Function0;

/**
 * Click action that runs ActionTask's action of the same id on the table fragment: ScaffoldLambda
 * passes 0 for the filter icon, which opens the filter settings of the layer.
 */
public final class FragmentActionLambda implements Function0 {
    public final ActionTask task;

    public FragmentActionLambda(Object fragment, int actionId) {
        this.task = new ActionTask(fragment, actionId);
    }

    @Override
    public final Object invoke() {
        return task.invoke();
    }
}
