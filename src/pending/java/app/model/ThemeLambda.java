/*
 * Composable providers for the storage icon colors, selected by arg: 0 returns
 * Utils.createWithFlag applied to a Color built from DropboxStorage.accentColor, and 1 and any
 * other value both return c1.j3_2.q with h2.s.h. Each branch first opens a replace group under its
 * own key on the composer.
 */
package app.model;

import app.io.DropboxStorage;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;
import app.ui.Utils;

public final class ThemeLambda implements kotlin.jvm.functions.Function2 {

    public final int arg;

    /**
     * Shared instances LIGHT (0), DARK (1) and CONTENT (2); StorageIcons pairs them with storage
     * kinds 1, 2 and 3.
     */
    public static final ThemeLambda LIGHT = new ThemeLambda(0);

    public static final ThemeLambda DARK = new ThemeLambda(1);

    public static final ThemeLambda CONTENT = new ThemeLambda(2);

    public ThemeLambda(int arg) {
        this.arg = arg;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.arg) {
            case 0:
                ComposerImpl composer;
                ((Number) p2).intValue();
                composer = (ComposerImpl) p1;
                composer.startReplaceGroup(-314757707);
                return Utils.createWithFlag(composer, false, ColorKt.Color(DropboxStorage.accentColor));
            case 1:
                ComposerImpl composer2;
                ((Number) p2).intValue();
                composer2 = (ComposerImpl) p1;
                composer2.startReplaceGroup(-133024458);
                return c1.j3_2.q(composer2, false, h2.s.h);
        }
        // Reached for arg 2 and any other value besides 0 and 1, with its own group key but the
        // same result as case 1.
        ComposerImpl composer3;
        ((Number) p2).intValue();
        composer3 = (ComposerImpl) p1;
        composer3.startReplaceGroup(48708791);
        return c1.j3_2.q(composer3, false, h2.s.h);
    }
}
