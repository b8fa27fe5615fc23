/*
 * Compose lambda that turns its stored ARGB int into a Compose Color. It opens a replace group
 * with a fixed key and returns the result of Utils.createWithFlag for that color with false. The
 * second argument is the changed-flags int, which is read and ignored.
 */
package app.dispatch7;

import app.ui.Utils;
import app.ui.delegate.ColorMath;



import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;

public final class ComposeIconLambda implements Function2 {
    public final int value;

    public ComposeIconLambda(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-980736923);
        return Utils.createWithFlag(composerImpl, false, ColorKt.Color(this.value));
    }
}
