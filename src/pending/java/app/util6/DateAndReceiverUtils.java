package app.util6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import receivers.ScopedReceiver;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Common util/wrapper methods used across the app.
 */
public abstract class DateAndReceiverUtils {

    //region Day names
    /**
     * @param dayOfWeek Day of the week whose name should be requested
     * @param locale Locale for which the localized day name should be fetched
     * @return The narrow standalone day name in the requested Locale
     */
    public static String getNarrowDayName(DayOfWeek dayOfWeek, Locale locale) {
        // Narrow names are often one letter and can repeat across days. In English, both Tuesday
        // and Thursday become "T".
        return dayOfWeek.getDisplayName(TextStyle.NARROW_STANDALONE, locale);
    }

    /**
     * @param dayOfWeek Day of the week whose name should be requested
     * @param locale Locale for which the localized day name should be fetched
     * @return The full standalone day name in the requested Locale
     */
    public static String getFullDayName(DayOfWeek dayOfWeek, Locale locale) {
        // Standalone forms suit labels outside a sentence. Some languages inflect them differently
        // from format forms.
        return dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, locale);
    }
    //endregion

    //region Broadcasting receiver API
    /**
     * Registers a receiver guarded by the Play Billing Library broadcast permission.
     */
    public static void registerBillingReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags
    ) {
        // Only senders holding the billing permission can deliver to this receiver. The null
        // scheduler runs onReceive on the main thread. The flags overload needs API 26.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags
        );
    }

    /**
     * Registers a receiver with the given flags.
     */
    public static void registerPlainReceiver(
            Context context,
            ScopedReceiver receiver,
            IntentFilter filter,
            int flags
    ) {
        // flags usually carry RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED. Apps targeting API 34
        // must give one of these for non-system broadcasts.
        context.registerReceiver(
                receiver,
                filter,
                flags
        );
    }
    //endregion
}
