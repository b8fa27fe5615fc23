/*
 * Builds composable lambdas from color names and fixed keys when the class loads, keeping only the
 * Primary one as EnterStyle and the Background one as ExitStyle.
 */
package app.ui;

public abstract class TooltipStyles {
    public static final app.lambdas.ComposableLambda EnterStyle;
    public static final app.lambdas.ComposableLambda ExitStyle;

    static {
        app.ui.ColorNames surface = app.ui.ColorNames.Surface;
        new app.lambdas.ComposableLambda(surface, -39202156, false);
        app.ui.ColorNames outline = app.ui.ColorNames.Outline;
        new app.lambdas.ComposableLambda(outline, 1582488484, false);
        app.ui.ColorNames primary = app.ui.ColorNames.Primary;
        EnterStyle = new app.lambdas.ComposableLambda(primary, 414328099, false);
        app.ui.ColorNames background = app.ui.ColorNames.Background;
        ExitStyle = new app.lambdas.ComposableLambda(background, -1514016380, false);
    }
}
