/*
 * Receives a broadcast carrying a "referrer" string extra and turns it into link parameters. If
 * the decoded referrer starts with "ln:", the rest is decoded again and split into key=value
 * pairs, which are passed as a map to LinkHandler.handleParameters2. A missing context or an empty
 * referrer only logs a warning. Any throwable is rethrown unchanged, so checked exceptions also
 * escape onReceive.
 */
package com.dradenia.locus.features.intentHandler;


import kotlin.text.StringsKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import app.link.LinkHandler;

public final class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;

        try {
            String referrer;
            if (intent != null) {
                referrer = intent.getStringExtra("referrer");
            } else {
                referrer = null;
            }

            // An empty referrer is treated the same as a missing one, so nothing is decoded for
            // it.
            boolean valid = context != null && referrer != null && referrer.length() != 0;

            if (!valid) {
                LogCategory category = LogCategory.DEFAULT;
                // The warning text is only built when the default category lets through priority
                // 5.
                if (category.minPriority.value <= 5) {
                    // Logger.logger may be unset; the default logger is used instead.
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = defaultLogger;
                    }

                    StringBuilder message = new StringBuilder();
                    message.append("onReceive(");
                    message.append(context);
                    message.append(", ");
                    message.append(intent);
                    message.append("), invalid intent");
                    logger.logWarning(Logger.buildTag(category, null), message.toString(), null);
                }
            } else {
                // Decoding happens twice, once for the whole referrer and once for the part after
                // the prefix, e.g. "ln%3Aa%253D1" becomes "ln:a%3D1" and then "a=1".
                String decoded = URLDecoder.decode(referrer, "UTF-8");
                // Referrers without the case-sensitive "ln:" prefix are dropped silently, with no
                // log.
                if (!StringsKt.startsWith(decoded, "ln:", false)) {
                    return;
                }

                String query = URLDecoder.decode(decoded.substring(3), "UTF-8");
                HashMap<String, String> params = new HashMap<>();
                // A limit of 0 keeps every piece, so "a=1&&b=2" yields an empty piece that fails
                // the two-part check below.
                for (String param : (List<String>) StringsKt.split(query, new String[]{"&"}, false, 0)) {
                    List<String> parts = (List<String>) StringsKt.split(param, new String[]{"="}, false, 0);
                    // A value that itself contains "=" ("t=a=b") or a piece with no "=" is logged
                    // and skipped.
                    if (parts.size() != 2) {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 5) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = defaultLogger;
                            }

                            StringBuilder message = new StringBuilder();
                            message.append("  invalid parameter ");
                            message.append(param);
                            logger.logWarning(Logger.buildTag(category, null), message.toString(), null);
                        }
                        continue;
                    }
                    // A repeated key overwrites the earlier value.
                    params.put(parts.get(0), parts.get(1));
                }

                // The map is passed even when every pair was rejected and it is empty.
                LinkHandler.handleParameters2(context, params);
            }
        } catch (Throwable e) {
            // The helper throws on its own; this throw only lets the catch block end without a
            // return.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is, with no
        // ClassCastException.
        throw (T) thrown;
    }
}
