/*
 * Serves as the suspend transform that PolygonStyleEditor hands to its combined flow. It ignores
 * the five emitted values and reads the editor's own fields instead.
 */
package app.layers2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

/**
 * Combine transform of {@link PolygonStyleEditor}; yields {@code null} while the stroke width
 * is not a valid number.
 */
public final class EditorStateContinuation extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {

    public final PolygonStyleEditor editor;

    public EditorStateContinuation(PolygonStyleEditor editor, Continuation continuation) {
        super(6, continuation);
        this.editor = editor;
    }

    @Override
    public final Object invoke(Object fillColor, Object strokePattern, Object strokeWidth, Object unitType, Object strokeColor, Object continuationArg) {
        Continuation continuation = (Continuation) continuationArg;
        // A fresh instance bound to the caller's continuation runs each call; the five values are
        // not passed on.
        return new EditorStateContinuation(this.editor, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PolygonStyleEditor editor = this.editor;
        // buildSymbolizers parses this text with Float.parseFloat, so this guard stops parse
        // failures; "2.5" still yields null, as toIntOrNull rejects it.
        if (kotlin.text.StringsKt.toIntOrNull((String) editor.strokeWidthField.state.getValue()) == null) {
            return null;
        }
        return editor.buildSymbolizers();
    }
}
