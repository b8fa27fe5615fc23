package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.features.NotificationsFragment;
import app.map.util.Notification2;
import app.task2.Task;
import app.ui5.ItemComposables;

/**
 * Recompose block of the list item composables of {@link ItemComposables}: draws the item again
 * with the same two arguments. {@code mode} names the composable: 19 is drawItemCard (a
 * notification and its click callback), 20 is drawTrackCard (a task and its fragment).
 */
public final class LambdaWrapper implements kotlin.jvm.functions.Function2 {
    public final Object first;
    public final Object second;
    public final int changedFlags;
    public final int mode;

    public LambdaWrapper(Object first, Object second, int changedFlags, int mode) {
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
        this.mode = mode;
    }

    /**
     * Flags come from changedFlags with the low bit forced on, not from the argument.
     */
    public Object invoke(Object composerArg, Object flagsArg) {
        ((Number) flagsArg).intValue();
        Composer composer = (Composer) composerArg;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (mode) {
            case 19:
                ItemComposables.drawItemCard((Notification2) first, (kotlin.jvm.functions.Function0) second, composer, flags);
                break;
            case 20:
                ItemComposables.drawTrackCard((Task) first, (NotificationsFragment) second, composer, flags);
                break;
            default:
                throw new IllegalStateException("no item composable for mode " + mode);
        }
        return kotlin.Unit.INSTANCE;
    }
}
