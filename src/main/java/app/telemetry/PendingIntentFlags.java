/*
 * Resolves FLAG_MUTABLE once at class load on API 31 and above, else 0, so it can be ORed into
 * flags on any API level.
 */
package app.telemetry;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public final static int flagMutable;

    static {
        int flag;
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = 0;
        }
        flagMutable = flag;
    }
}
