/*
 * Holds one Logger2, built once at class loading from an IconPathLambda created with 17.
 */
package app.ui2;

import app.ui.IconPathLambda;

import runtime.Logger2;

public abstract class ThemeLocals {
    public static final Logger2 ThemeLocal;

    static {
        IconPathLambda factory = new IconPathLambda(17);
        ThemeLocal = new Logger2(factory);
    }
}
