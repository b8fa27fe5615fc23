/*
 * Holds one shared Logger2, built once in the static initializer from an ItemScope created with 5.
 */
package app.dispatch;

import app.runtime.Logger2;
import app.tasks.ItemScope;

/**
 * Default configuration constants
 */
public abstract class SelectionDefaults {
    public static final Logger2 defaultConfig;

    static {
        ItemScope logConfig = new ItemScope(5);
        defaultConfig = new Logger2(logConfig);
    }
}
