/*
 * Holds the seven arguments of a slot layout and replays them into SlotLayout.draw when called as
 * a two-argument composable, unless the runtime says the group can be skipped.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ContentInvoker implements app.function.Function2 {
    /**
     * Passed through unchanged as SlotLayout's first argument; it is not the Compose changed-flags
     * value.
     */
    public final int flags;
    public final app.lambdas.ComposableLambda first;
    public final app.lambdas.ComposableLambda second;
    public final app.function.Function2 third;
    public final app.function.Function2 fourth;
    public final app.compose.FlowHolder fifth;
    public final app.lambdas.ComposableLambda sixth;

    public ContentInvoker(int i, app.lambdas.ComposableLambda composableLambda, app.lambdas.ComposableLambda composableLambda2, app.function.Function2 function2, app.function.Function2 function22, app.compose.FlowHolder flowHolder, app.lambdas.ComposableLambda composableLambda3) {
        this.flags = i;
        this.first = composableLambda;
        this.second = composableLambda2;
        this.third = function2;
        this.fourth = function22;
        this.fifth = flowHolder;
        this.sixth = composableLambda3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skips when the changed flags masked with 3 equal 2 and the composer is skipping; for
        // example, flags 2 skip, while flags 3 or 0 draw. Drawing passes 0 as SlotLayout's changed
        // flags.
        if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
            app.ui.SlotLayout.draw(this.flags, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return app.request.VoidValue.INSTANCE;
    }
}
