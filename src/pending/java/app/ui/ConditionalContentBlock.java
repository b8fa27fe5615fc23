package app.ui;

public final class ConditionalContentBlock implements app.function.Function3 {
    public final int kind;
    public final app.function.Function2 content;

    public ConditionalContentBlock(int i, app.function.Function2 function2) {
        this.kind = i;
        this.content = function2;
    }

    /**
     * In both kinds the first argument is only cast. Kind 0 calls content directly, while other
     * kinds go through ProvidedContent.draw.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                app.compose.ComposeScope composeScope = (app.compose.ComposeScope) obj;
                app.runtime.Composer composer = (app.runtime.Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                app.runtime.ComposerImpl composerImpl = (app.runtime.ComposerImpl) composer;
                // Content is skipped only when bits 0 and 4 of the flags read exactly 16 (not
                // forced, inputs unchanged). In that case the previous output is kept.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    this.content.invoke(composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return app.request.VoidValue.INSTANCE;
            default:
                app.layout.BoxScope boxScope = (app.layout.BoxScope) obj;
                app.runtime.Composer composer2 = (app.runtime.Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                app.runtime.ComposerImpl composerImpl2 = (app.runtime.ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    app.ui.ProvidedContent.draw(this.content, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return app.request.VoidValue.INSTANCE;
        }
    }
}
