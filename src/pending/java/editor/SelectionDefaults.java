package editor;

import app.tasks2.DispatchLambda;

import u1.c_2;

public abstract class SelectionDefaults {
    public static final c_2 defaultState;

    static {
        DispatchLambda lambda = new DispatchLambda(23);
        // Built once at class initialization and shared by every reader of defaultState.
        defaultState = new c_2(lambda, -411741187, false);
    }
}
