/*
 * Provides shared composable callbacks that return Utils.createWithFlag for the theme's primary
 * colour, read from the COLORS composition local. The two static instances differ only in kind,
 * which picks the replace group key, so each uses its own group.
 */
package app.ntrip.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.theme.ThemeColors;
import app.theme.ThemeLocals;
import app.ui.Utils;

import kotlin.jvm.functions.Function2;

public final class ThemeContent implements Function2 {
    public static final ThemeContent defaultInstance = new ThemeContent(0);

    public static final ThemeContent alternateInstance = new ThemeContent(1);

    public final int kind;

    public ThemeContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) object;
                    ((Number) object2).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceGroup(1876675022);
                    // consume resolves the nearest provided COLORS value, so the result follows
                    // whatever theme is in scope where the callback is invoked.
                    return Utils.createWithFlag(composerImpl, false, ((theme.Colors) composerImpl.consume(ThemeLocals.INSTANCE.getCOLORS())).primary);
                }
            default:
                {
                    Composer composer = (Composer) object;
                    ((Number) object2).intValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.startReplaceGroup(1833904225);
                    return Utils.createWithFlag(composerImpl, false, ((theme.Colors) composerImpl.consume(ThemeLocals.INSTANCE.getCOLORS())).primary);
                }
        }
    }
}
