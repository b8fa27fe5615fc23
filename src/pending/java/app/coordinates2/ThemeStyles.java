package app.coordinates2;

import app.layers2.StyleComposables;

public abstract class ThemeStyles {

    /**
     * Both styles are created once at class load and then shared.
     */
    public static final u1.c_2 defaultStyle = new u1.c_2(new StyleComposables(11), -477544184, false);
    public static final u1.c_2 accentStyle = new u1.c_2(new StyleComposables(12), -1643590722, false);
}
