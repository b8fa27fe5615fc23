/*
 * Keeps a mutable list of setting bindings that starts out empty.
 */
package settings;

import app.prefs.SettingsStore;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class SettingRegistry {
    @NotNull
    public final ArrayList<SettingBinding> settings = new ArrayList<>();

    public SettingRegistry(@NotNull SettingsStore store) {
    }
}
