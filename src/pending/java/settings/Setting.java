/*
 * A setting with a fixed key and type and a mutable string value that starts empty.
 */
package settings;

import audio.AudioFocusController;

import org.jetbrains.annotations.NotNull;

public final class Setting {
    @NotNull
    public final String key;
    @NotNull
    public String value = "";
    @NotNull
    public final AudioFocusController type;

    public Setting(@NotNull AudioFocusController type, @NotNull String key) {
        this.type = type;
        this.key = key;
    }
}
