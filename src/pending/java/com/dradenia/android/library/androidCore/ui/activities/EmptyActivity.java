package com.dradenia.android.library.androidCore.ui.activities;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.dialog.SidePanelActivity;

import app.ui4.AnalyticsParams;

/**
 * Internal activity which is not intended to be seen by users.
 * It finishes itself immediately after start.
 */
public final class EmptyActivity extends SidePanelActivity {

    @Override
    public final void onStart() {
        // log on debug level
        LogCategory category = LogCategory.UI;
        // The debug message and its tag are built only when the UI category lets priority 3
        // through. A missing global logger falls back to the default one.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onStart()");
        }

        // call super method first
        super.onStart();

        // finish this activity immediately
        finish();
    }

    @Override
    public final AnalyticsParams getAnalyticsParams() {
        return new AnalyticsParams("Empty", "EmptyActivity", null, null);
    }
}
