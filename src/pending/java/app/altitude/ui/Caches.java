package app.altitude.ui;

import app.ui7.MenuActionLambda;

import u1.c_2;

/**
 * Two instances created once at class load, each from a different MenuActionLambda variant and a
 * fixed integer.
 */
public abstract class Caches {
    public static final c_2 primaryCache;
    public static final c_2 secondaryCache;

    static {
        final MenuActionLambda menuActionLambda = new MenuActionLambda(25);
        c_2 composableLambda = new c_2(menuActionLambda, -459582461, false);
        primaryCache = composableLambda;

        final MenuActionLambda menuActionLambda2 = new MenuActionLambda(26);
        c_2 composableLambda2 = new c_2(menuActionLambda2, -750315379, false);
        secondaryCache = composableLambda2;
    }
}
