/*
 * Wraps a two-argument composable in a three-argument scoped lambda, for either a ComposeScope
 * (kind 0) or a BoxScope (any other kind). Both branches decide the same way whether to run the
 * content or skip it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ConditionalContentBlock implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 content;

    public ConditionalContentBlock(int i, kotlin.jvm.functions.Function2 function2) {
        this.kind = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                app.compose.ComposeScope composeScope = (app.compose.ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Skips only when the flags masked with 17 equal 16 and the composer allows
                // skipping. For example, flags 16 while skipping jump to the group end, while
                // flags 17 or 0 always run the content.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    this.content.invoke(composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return app.request.VoidValue.INSTANCE;
            default:
                androidx.compose.foundation.layout.BoxScope boxScope = (androidx.compose.foundation.layout.BoxScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 17) != 16 || !composerImpl2.getSkipping()) {
                    // This kind draws the content through ProvidedContent.draw instead of invoking
                    // it directly, passing 0 as the changed flags.
                    app.ui.ProvidedContent.draw(this.content, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return app.request.VoidValue.INSTANCE;
        }
    }
}
