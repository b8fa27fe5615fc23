/*
 * Turns an integer read from an ObservableState into a Compose Color, with six variants chosen by
 * kind. A caller builds it with the state and a kind, and Compose then invokes it with a Composer
 * and an int. Each variant opens a replace group under its own fixed key, converts the state's
 * current value with ColorKt.Color, closes the group and returns the colour boxed through
 * Color2.boxed. The group key is the only thing that differs between the variants.
 */
package app.layers2;

import app.ui.content.ObservableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;
import app.ui.delegate.Color2;

/**
 * The six branches differ only in the constant passed to X. Each reads state as a Number, passes
 * its int to c and boxes the long result as a Color.
 */
public final class CsvSeparator implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 4 each have their own group key, and any other
     * value, 5 included, takes the default branch.
     */
    public final int kind;
    /**
     * Its inner state must hold a Number, or the cast in invoke throws ClassCastException. The
     * value is read again on every invocation, so a changed value gives a different colour on the
     * next call.
     */
    public final ObservableState state;

    public CsvSeparator(ObservableState observableState, int i) {
        this.kind = i;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The cast needs the runtime's ComposerImpl, because startReplaceGroup and
                // endReplaceGroup are called on that type. Any other Composer implementation would
                // throw ClassCastException.
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The start and end calls must pair around the colour read so that the key marks
                // this slot in the composition. Code that returned or threw between them would
                // leave the group open.
                composerImpl.startReplaceGroup(346105261);
                // ColorKt.Color(int) reads the int as ARGB and packs it into a long. For example,
                // 0xFFFF0000 gives opaque red.
                long c = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl.endReplaceGroup();
                // Boxing the packed long lets it leave through Function2's Object-typed result.
                return Color2.boxed(c);
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(-235200644);
                long c2 = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl2.endReplaceGroup();
                return Color2.boxed(c2);
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                composerImpl3.startReplaceGroup(1133791315);
                long c3 = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl3.endReplaceGroup();
                return Color2.boxed(c3);
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                composerImpl4.startReplaceGroup(-228506742);
                long c4 = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl4.endReplaceGroup();
                return Color2.boxed(c4);
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                composerImpl5.startReplaceGroup(-729007405);
                long c5 = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl5.endReplaceGroup();
                return Color2.boxed(c5);
            // Reached for kind 5 and for any value outside 0 to 4. It runs the same steps under
            // its own key.
            default:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                composerImpl6.startReplaceGroup(292209290);
                long c6 = ColorKt.Color(((Number) this.state.state.getValue()).intValue());
                composerImpl6.endReplaceGroup();
                return Color2.boxed(c6);
        }
    }
}
