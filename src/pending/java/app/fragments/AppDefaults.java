package app.fragments;

import app.about.LambdaDispatcher;

import u1.c_2;

public abstract class AppDefaults {
    public static final int DEFAULT_LEVEL = 0;
    public static final int DEFAULT_MODE = 0;

    public static final c_2 DEFAULT_CONFIG;
    
    static {
        LambdaDispatcher dispatcher = new LambdaDispatcher(7);
        // Built once at class initialization and shared by all users.
        DEFAULT_CONFIG = new c_2(dispatcher, -1032819167, false);
    }
}
