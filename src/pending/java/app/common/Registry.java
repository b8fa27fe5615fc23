package app.common;

import java.util.LinkedHashMap;

import app.intent2.IntentHelper;

public abstract class Registry {
    /**
     * Both fields are static and shared. entries iterates in insertion order.
     */
    public static final IntentHelper dispatcher = new IntentHelper(0);
    public static final LinkedHashMap entries = new LinkedHashMap();
}
