package app.layers4;

import app.tasks2.DispatchLambda;

import u1.c_2;

public abstract class Defaults {

    /**
     * One shared instance; every reader of DEFAULT_STYLE gets this same object.
     */
    public static final c_2 DEFAULT_STYLE =
            new c_2(new DispatchLambda(18), -1971518465, false);
}
