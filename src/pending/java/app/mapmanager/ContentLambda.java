package app.mapmanager;

import theme.AppTheme;

/**
 * Composable content selected by mode: mode 0 wraps a mode 2 instance in the app theme, and modes
 * 1 and 2 show the host's map source list.
 */
public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final AddMapsFragment host;

    /**
     * The int argument is ignored; this constructor always builds mode 1.
     */
    public ContentLambda(AddMapsFragment host, int i) {
        this.mode = 1;
        this.host = host;
    }

    public ContentLambda(AddMapsFragment host, int mode, byte marker) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s40.z_2 unit = s40.z_2.a;
        k1.l_2 composer = (k1.l_2) obj;
        Integer changed = (Integer) obj2;
        switch (this.mode) {
            case 0: {
                int flags = changed;
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
                    AppTheme.ApplyTheme(false, u1.h_2.d(1532949842, new ContentLambda(this.host, 2, (byte) 0), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                break;
            }
            case 1:
                changed.getClass();
                this.host.showMapSourceList(k1.r_2.y(9), composer);
                break;
            default: {
                int flags = changed;
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
                    this.host.showMapSourceList(8, composerImpl);
                } else {
                    composerImpl.R();
                }
                break;
            }
        }
        return unit;
    }
}
