/*
 * Composable lambda body that emits a Box with no content, whose modifier comes from
 * ModifierHelpers.size applied to companion and then delegate. When the low two bits of the
 * incoming flags equal 2 and the composer is skipping, it jumps to the end of its group; any other
 * flag value makes the body run.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class SizedBoxPainter implements kotlin.jvm.functions.Function2 {

    public final float companion;
    public final float delegate;

    public SizedBoxPainter(float companion, float delegate) {
        this.companion = companion;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        boolean shouldRun = (changed & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (shouldRun || !composerImpl.getSkipping()) {
            Modifier modifier = ModifierHelpers.size(Modifier.Companion, this.companion, this.delegate);
            BoxKt.Box(modifier, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
