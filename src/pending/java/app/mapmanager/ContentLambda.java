/*
 * Compose content callback for the add-maps fragment. It is invoked with a Composer and the
 * changed-flags integer, and mode picks what it renders. Mode 0 wraps a mode 2 instance in the app
 * theme, mode 2 draws the map source list, and mode 1 calls showMapSourceList through its
 * composer-first overload.
 */
package app.mapmanager;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final AddMapsFragment host;

    /**
     * Always creates mode 1; the int argument is not stored.
     */
    public ContentLambda(AddMapsFragment host, int i) {
        this.mode = 1;
        this.host = host;
    }

    /**
     * The byte only selects this overload and is not stored.
     */
    public ContentLambda(AddMapsFragment host, int mode, byte marker) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (this.mode) {
            case 0: {
                int flags = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Renders unless the low two bits of flags equal 2 and the composer can skip, in
                // which case the group is skipped unchanged; for example, flags 2 while skipping
                // skips.
                if ((flags & 3) != 2 || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 1532949842, true, new ContentLambda(this.host, 2, (byte) 0)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 1:
                changed.getClass();
                this.host.showMapSourceList(composer, RecomposeScopeImplKt.updateChangedFlags(9));
                break;
            default: {
                int flags = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((flags & 3) != 2 || !composerImpl.getSkipping()) {
                    this.host.showMapSourceList(8, composerImpl);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
        }
        return unit;
    }
}
