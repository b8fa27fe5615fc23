package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.core.view.WindowInsetsCompat;

/** Insets and system bar helpers under the name the style composables use; hands on to ViewUtils2. */
public final class TrackSyncHost {

    /** Inset types used for dialog padding: status bars, navigation bars, display cutout, caption bar. */
    public static final int[] insetTypes = ViewUtils2.insetTypes;

    private TrackSyncHost() {
    }

    /** The left inset, in pixels, of the given inset types. */
    public static int getLeftInset(WindowInsetsCompat insets, int... types) {
        return ViewUtils2.getLeftInset(insets, types);
    }

    /** The system bar colours, composed in the caller's composer. */
    public static SystemBarsColors createSystemBarStyle(Composer composer) {
        return ViewUtils2.createSystemBarStyle(composer);
    }
}
