/*
 * Activity that routes its incoming intent through IntentRouter at most once and then closes. In
 * onCreate it logs at debug level, passes the intent to AppUtils.prepareIntent, and marks it with
 * a "used" extra before routing. A routing failure is logged as an error instead of ending the
 * activity. After that, AppHelpers.bringToFront2 runs and the activity finishes, whatever happened
 * before.
 */
package com.dradenia.locus.features.intentHandler;

import android.content.Intent;
import android.os.Bundle;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.util5.AppUtils;

import app.dialog.SidePanelActivity;

import app.geo3.IntentRouter;

import app.util3.AppHelpers;

import app.ui4.AnalyticsParams;

public final class OAuthReceiverActivity extends SidePanelActivity {

    /**
     * Reports to analytics with code 12, the same code the dynamic link handler uses.
     */
    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams(12, "OAUth receiver", "OAuthReceiverActivity", null, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        super.onCreate(bundle);
        LogCategory category = LogCategory.DEFAULT;
        // The debug message is only built when the default category lets through priority 3.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = defaultLogger;
            }

            StringBuilder message = new StringBuilder();
            message.append("onCreate(");
            message.append(bundle);
            message.append(")");
            logger.logDebug(Logger.buildTag(category, null), message.toString());
        }

        Intent intent = this.getIntent();
        AppUtils.prepareIntent(intent);
        // Routing is skipped if this same Intent object already carries "used"=true; it is set
        // before routing, so a failed attempt is not retried.
        if (intent != null && !intent.getBooleanExtra("used", false)) {
            intent.putExtra("used", true);
            String action = intent.getAction();
            // An intent with no action is not routed, but the activity still goes on to bring the
            // app forward and finish.
            if (action != null && action.length() != 0) {
                try {
                    IntentRouter.instance.handleActionView2(this, intent);
                } catch (Exception e) {
                    LogCategory errorCategory = LogCategory.DEFAULT;
                    if (errorCategory.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }

                        StringBuilder message = new StringBuilder();
                        message.append("handleIntent(");
                        message.append(intent);
                        message.append(")");
                        logger.logError(Logger.buildTag(errorCategory, null), message.toString(), e);
                    }
                }
            }
        }

        AppHelpers.bringToFront2(this);
        this.finish();
    }
}
