/*
 * Holds popup defaults built once when the class loads: a style from ModifierProvider, a tint from
 * ColorFunction, and a static composition local used as the default theme.
 */
package app.ui;

public abstract class PopupDefaults {
    public static final app.util.ComposeStyle DefaultSpec = new app.util.ComposeStyle(app.ui.ModifierProvider.INSTANCE);
    public static final app.util.ColorProvider DefaultTint = new app.util.ColorProvider(app.ui.ColorFunction.INSTANCE);
    public static final androidx.compose.runtime.ProvidableCompositionLocal DefaultTheme;

    static {
        app.intent.AppUtils.wrapAsLazyState(new app.map.TextBuilder(2));
        DefaultTheme = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(new app.map.TextBuilder(3));
    }
}
