/*
 * Pairs a Setting with a text label; both are fixed when the object is built.
 */
package settings;

import org.jetbrains.annotations.NotNull;

public final class SettingBinding {
    @NotNull
    public final String label;
    @NotNull
    public final Setting setting;

    public SettingBinding(@NotNull Setting setting, @NotNull String label) {
        this.setting = setting;
        this.label = label;
    }
}
