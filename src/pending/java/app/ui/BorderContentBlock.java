/*
 * Adapts a bordered-box drawing call to a two-argument composable function: invoke casts the first
 * argument to the Composer and hands the stored modifier, width and content to BorderedBox.draw.
 */
package app.ui;

import androidx.compose.runtime.Composer;

public final class BorderContentBlock implements app.function.Function2 {
    public final app.layout2.LayoutModifier state;
    public final float width;
    public final app.lambdas.ComposableLambda content;

    public BorderContentBlock(app.layout2.LayoutModifier layoutModifier, float f, app.lambdas.ComposableLambda composableLambda, int i) {
        this.state = layoutModifier;
        this.width = f;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags come from the fixed value 433 rather than the caller's int, which is only
        // unboxed.
        int flags = app.runtime.RecomposeFlags.update(433);
        app.ui.BorderedBox.draw(this.state, this.width, this.content, composer, flags);
        return app.request.VoidValue.INSTANCE;
    }
}
