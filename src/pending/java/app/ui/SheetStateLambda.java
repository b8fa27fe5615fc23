/*
 * Zero-argument callbacks that each launch a coroutine on the captured scope to act on a
 * ChartDataSource. The kind fixed at construction selects the StoreFragment variant, given by its
 * last argument. Kind 0 branches again on the ordinal of the source's current state. The final
 * branch first asks the sheet state's onDismiss whether PartiallyExpanded is accepted. Every
 * launch uses an empty context and default start, and invoke returns without waiting for the
 * coroutine.
 */
package app.ui;

import app.coroutines.BlockingRunner;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.material3.SheetValue;
import kotlin.jvm.functions.Function0;
import app.request.VoidValue;

public final class SheetStateLambda implements Function0 {
    /**
     * 0 to 3 select specific launches, and any other value takes the default branch, which checks
     * onDismiss before launching.
     */
    public final int kind;
    public final ChartDataSource iconTint;
    public final CoroutineScope scope;

    public SheetStateLambda(ChartDataSource chartDataSource, CoroutineScope coroutineScope, int i) {
        this.kind = i;
        this.iconTint = chartDataSource;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        ChartDataSource dataSource = this.iconTint;
        CoroutineScope coroutineScope = this.scope;
        switch (this.kind) {
            case 0:
                // Ordinal 1 launches variant 0 and ordinal 2 launches variant 1. Every other
                // ordinal, including 0, launches variant 2. In every case this kind returns
                // VoidValue.INSTANCE.
                switch (dataSource.getState().ordinal()) {
                    case 1:
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 0));
                        return VoidValue.INSTANCE;
                    case 2:
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 1));
                        return VoidValue.INSTANCE;
                    default:
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 2));
                        return VoidValue.INSTANCE;
                }
            // Kinds 1 to 3 each launch one fixed variant (3, 4 or 5) and return Boolean.TRUE
            // unconditionally.
            case 1:
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 3));
                return Boolean.TRUE;
            case 2:
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 4));
                return Boolean.TRUE;
            case 3:
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 5));
                return Boolean.TRUE;
            default:
                // onDismiss must return a non-null Boolean, because the result is unboxed here.
                // Variant 13 is launched only when the result is true, and Boolean.TRUE is
                // returned either way.
                if ((Boolean) dataSource.sheetState.onDismiss.invoke(SheetValue.PartiallyExpanded)) {
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreFragment(dataSource, null, 13));
                }
                return Boolean.TRUE;
        }
    }

    /**
     * Same fields as the first constructor with the first two parameters swapped, so both orders
     * build an identical callback.
     */
    public SheetStateLambda(CoroutineScope coroutineScope, ChartDataSource chartDataSource, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.iconTint = chartDataSource;
    }
}
