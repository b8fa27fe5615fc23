/*
 * Saves a lazy grid's first visible item index and its scroll offset into two integer preferences
 * of the activity's view model, run as a coroutine body. create builds a fresh copy bound to the
 * same grid, activity and kind with a new continuation. invoke then runs that copy's invokeSuspend
 * at once with Unit. Both values are read from the grid at the moment the body runs, so a later
 * scroll is stored only when the body runs again.
 */
package app.gis.actions;

import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.locus.gis.core.MainActivityGis;

import app.notify.BasePreference;

/**
 * Coroutine body that stores a list's scroll position in view model preferences; kind 0 writes the
 * second list's pair, other kinds the first list's.
 */
public final class PreferenceSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final androidx.compose.foundation.lazy.grid.LazyGridState settingsState;
    public final MainActivityGis activity;

    public PreferenceSaver(androidx.compose.foundation.lazy.grid.LazyGridState listState, MainActivityGis mainActivityGis, kotlin.coroutines.Continuation continuation, int i) {
        // The arity 2 matches the two arguments invoke takes, the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.kind = i;
        this.settingsState = listState;
        this.activity = mainActivityGis;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.foundation.lazy.grid.LazyGridState listState = this.settingsState;
        MainActivityGis mainActivityGis = this.activity;
        // The obj argument is not used, and kind is passed on as a literal: kind 0 stays 0 and
        // every other kind becomes 1, which selects the same branch.
        switch (this.kind) {
            case 0:
                return new PreferenceSaver(listState, mainActivityGis, continuation, 0);
            default:
                return new PreferenceSaver(listState, mainActivityGis, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.kind) {
            // The new copy's body runs directly on this thread, and it returns Unit on every path,
            // so Unit goes straight back to the caller.
            case 0:
                ((PreferenceSaver) create(scope, continuation)).invokeSuspend(voidValue);
                return voidValue;
            default:
                ((PreferenceSaver) create(scope, continuation)).invokeSuspend(voidValue);
                return voidValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The resumed result is handed to this call first, before any grid state or
                // preference is read.
                da.a_2.L(obj);
                // Nothing is saved while the grid is scrolling; index and offset are written
                // together so they stay a matching pair.
                if (!this.settingsState.isScrollInProgress()) {
                    PrefInteger indexPref = this.activity.getViewModel().secondListScrollIndex;
                    // The index and the offset are both written with the same two false flags and
                    // 14, so both writes take the same path.
                    BasePreference.setValueChecked(indexPref, new Integer(this.settingsState.getFirstVisibleItemIndex()), false, false, 14);
                    PrefInteger offsetPref = this.activity.getViewModel().secondListScrollOffset;
                    BasePreference.setValueChecked(offsetPref, new Integer(this.settingsState.getFirstVisibleItemScrollOffset()), false, false, 14);
                }
                return voidValue;
            // Mirrors kind 0 step for step, including the scroll check and the write order, and
            // differs only in using the first list's preferences.
            default:
                da.a_2.L(obj);
                if (!this.settingsState.isScrollInProgress()) {
                    PrefInteger indexPref = this.activity.getViewModel().firstListScrollIndex;
                    BasePreference.setValueChecked(indexPref, new Integer(this.settingsState.getFirstVisibleItemIndex()), false, false, 14);
                    PrefInteger offsetPref = this.activity.getViewModel().firstListScrollOffset;
                    BasePreference.setValueChecked(offsetPref, new Integer(this.settingsState.getFirstVisibleItemScrollOffset()), false, false, 14);
                }
                return voidValue;
        }
    }
}
