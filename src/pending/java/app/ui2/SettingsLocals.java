/*
 * Holds a single Logger2, built once at class loading from a SettingsSupplier created with 17.
 */
package app.ui2;

import com.dradenia.locus.settings.SettingsSupplier;

import runtime.Logger2;

public abstract class SettingsLocals {
    public static final Logger2 SettingsLocal;

    static {
        SettingsSupplier factory = new SettingsSupplier(17);
        SettingsLocal = new Logger2(factory);
    }
}
