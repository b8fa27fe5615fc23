/*
 * Exposes every PorterDuff blend mode as an EnumList for picking a mode.
 */
package app.autozoom;

import android.graphics.PorterDuff;

import app.collections2.AppHelpers;
import app.enums.EnumList;

public abstract class BlendModes {
    public static final EnumList blendModes = AppHelpers.createEnumEntries(PorterDuff.Mode.values());
}
