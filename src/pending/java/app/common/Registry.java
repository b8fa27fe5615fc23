package app.common;

import java.util.LinkedHashMap;

import app.intent2.IntentHelper;

public abstract class Registry {
    /**
     * Both fields are static and shared. entries iterates in insertion order.
     */
    public static final IntentHelper dispatcher = new IntentHelper(0);
    /** The same helper as dispatcher, under the name that other callers read. */
    public static final IntentHelper intentHelper = dispatcher;
    public static final LinkedHashMap entries = new LinkedHashMap();
}
