package app.autozoom;

import app.startup.StartupHooks;

public abstract class Defaults {
    public static final int defaultValue;

    static {
        // Always zero.
        defaultValue = 0;
        // reading the field makes sure its class is initialized first
        Object marker = StartupHooks.marker;
    }
}
