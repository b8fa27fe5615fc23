package app.logging3;

import app.about.LambdaDispatcher;

import u1.c_2;

/**
 * Four shared c_2 entries, each built from a LambdaDispatcher index, a fixed int and false.
 */
public abstract class LogCategories {

    public static final c_2 optionLogA = new c_2(new LambdaDispatcher(10), -1480264026, false);

    public static final c_2 optionLogB = new c_2(new LambdaDispatcher(11), -34108643, false);

    public static final c_2 optionLogC = new c_2(new LambdaDispatcher(12), 1009679326, false);

    public static final c_2 optionLogD = new c_2(new LambdaDispatcher(13), 2066354241, false);
}
