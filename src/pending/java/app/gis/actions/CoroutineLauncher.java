package app.gis.actions;

import androidx.compose.material3.BottomSheetScaffoldState;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;


/**
 * Launches a FlowCollectorJob on the sheet state in the given scope; kinds differ only in the kind
 * passed to the job.
 */
public final class CoroutineLauncher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final BottomSheetScaffoldState sheetState;

    public CoroutineLauncher(CoroutineScope coroutineScope, BottomSheetScaffoldState state, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.sheetState = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        BottomSheetScaffoldState state = this.sheetState;
        CoroutineScope coroutineScope = this.scope;
        switch (this.kind) {
            case 0:
                // Each call starts another job; earlier ones are not cancelled here.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowCollectorJob(state, null, 0));
                return voidValue;
            default:
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlowCollectorJob(state, null, 1));
                return voidValue;
        }
    }
}
