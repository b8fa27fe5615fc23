/*
 * Registers a fixed list of seven modules once, when the class loads. Each entry is created only
 * when its boolean resource, which defaults to true, is set. Disabled entries are passed to
 * ArrayUtils.setAll as null.
 */
package app.settings3;

import app.actions.AppHelpers;
import app.collections2.ArrayUtils;
import app.common.ResourceStrings;
import lf.MapUtils;
import app.ui.support.FontLoader;
import app.ui.support.MapAppHelper;

public abstract class ModuleRegistry {

    /**
     * Always 0; assigned in the static block.
     */
    public static final int stable;

    static {
        stable = 0;
        ArrayUtils.setAll(new ModuleBase[]{
                ResourceStrings.getBoolean(2130968663, true) ? new MapAppHelper() : null,
                ResourceStrings.getBoolean(2130968660, true) ? new MapUtils(23) : null,
                ResourceStrings.getBoolean(2130968657, true) ? new AppHelpers() : null,
                ResourceStrings.getBoolean(2130968659, true) ? new MapAppHelper() : null,
                ResourceStrings.getBoolean(2130968661, true) ? new AppHelpers() : null,
                ResourceStrings.getBoolean(2130968662, true) ? new FontLoader(24) : null,
                ResourceStrings.getBoolean(2130968658, true) ? new FontLoader(23) : null
        });
    }
}
