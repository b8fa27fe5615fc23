package app.gnss.settings;

import app.composables.ComposableSingletonLambda;

import u1.c_2;

/**
 * Two static holders for ComposableSingletonLambda variants 22 and 23, each with a fixed integer.
 */
public abstract class GnssDefaults {

    public static final c_2 firstValue = new c_2(
        new ComposableSingletonLambda(22),
        233977971, false
    );

    public static final c_2 secondValue = new c_2(
        new ComposableSingletonLambda(23),
        -523676547, false
    );
}
