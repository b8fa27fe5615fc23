package app.quanomex;

import app.composables.ComposableSingletonLambda;

import u1.c_2;

/**
 * Four static holders, each pairing one ComposableSingletonLambda variant (18 through 21) with its
 * own fixed integer and false.
 */
public abstract class QuanoMexActions {

    public static final c_2 firstAction = new c_2(new ComposableSingletonLambda(18), -215657355, false);

    public static final c_2 secondAction = new c_2(new ComposableSingletonLambda(19), -919520330, false);

    public static final c_2 thirdAction = new c_2(new ComposableSingletonLambda(20), -997513817, false);

    public static final c_2 fourthAction = new c_2(new ComposableSingletonLambda(21), -1687345307, false);
}
