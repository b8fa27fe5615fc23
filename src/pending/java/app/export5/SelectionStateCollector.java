/*
 * A coroutine body that watches emitted UiState values. When a value asks whether to overwrite
 * files, it stores that value's ExportManager and file list as a Pair in output. Index 0 reacts to
 * the ShouldOverwriteFiles of this package and any other index to the one in app.export6; the two
 * branches are otherwise the same. invoke builds a fresh copy through create, which carries the
 * emitted value in state, and runs invokeSuspend on that copy at once with Unit as the result.
 */
package app.export5;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.export4.ExportManager;
import app.ui4.UiState;

import java.util.ArrayList;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SelectionStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The emitted value this copy works on; create sets it before invokeSuspend reads it as a
     * UiState.
     */
    public Object state;
    public final int index;
    public final MutableState output;

    public SelectionStateCollector(MutableState output, kotlin.coroutines.Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.output = output;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object state, kotlin.coroutines.Continuation continuation) {
        int kind = this.index;
        MutableState output = this.output;
        switch (kind) {
            case 0:
                {
                    // create returns a new instance with the same output and kind, so each emitted
                    // value gets its own state field.
                    SelectionStateCollector selectionStateCollector = new SelectionStateCollector(output, continuation, 0);
                    selectionStateCollector.state = state;
                    return selectionStateCollector;
                }
            default:
                {
                    SelectionStateCollector selectionStateCollector = new SelectionStateCollector(output, continuation, 1);
                    selectionStateCollector.state = state;
                    return selectionStateCollector;
                }
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        // The value must be a UiState, or this cast throws ClassCastException.
        UiState uiState = (UiState) value;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (kind) {
            case 0:
                {
                    ((SelectionStateCollector) create(uiState, continuation)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ((SelectionStateCollector) create(uiState, continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        MutableState output = this.output;
        UiState uiState = (UiState) this.state;
        switch (kind) {
            case 0:
                // Rethrows if the result carries a failure; with the Unit passed from invoke it
                // returns normally.
                ResultKt.throwOnFailure(result);
                // Any other UiState leaves output untouched, so it keeps the last Pair written.
                if (uiState instanceof ShouldOverwriteFiles) {
                    ShouldOverwriteFiles overwrite = (ShouldOverwriteFiles) uiState;
                    ExportManager exportHelper = overwrite.exportHelper;
                    ArrayList files = overwrite.files;
                    output.setValue(new kotlin.Pair(exportHelper, files));
                }
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                if (uiState instanceof app.export6.ShouldOverwriteFiles) {
                    app.export6.ShouldOverwriteFiles overwrite = (app.export6.ShouldOverwriteFiles) uiState;
                    ExportManager exportHelper = overwrite.exportHelper;
                    ArrayList files = overwrite.files;
                    output.setValue(new kotlin.Pair(exportHelper, files));
                }
                return unit;
        }
    }
}
