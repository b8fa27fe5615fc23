/*
 * Action that launches a coroutine in the stored scope to run c1.o3_2 on the stored LazyListState,
 * using variant 0 for kind 0 and variant 1 for every other kind.
 */
package app.ui;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.foundation.lazy.LazyListState;

public final class LaunchHelper implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final LazyListState state;

    public LaunchHelper(kotlinx.coroutines.CoroutineScope scope, LazyListState state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        LazyListState state = this.state;
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        switch (i) {
            case 0:
                // launch returns at once without waiting, so invoke returns Unit before the block
                // runs; the empty context leaves the scope's own context in force, and DEFAULT
                // start schedules the block right away.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new c1.o3_2(0, state, null));
                return unit;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new c1.o3_2(1, state, null));
                return unit;
        }
    }
}
