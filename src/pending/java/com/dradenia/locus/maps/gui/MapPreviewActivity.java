/*
 * Activity that never shows content: on creation it logs a warning and closes itself at once. The
 * warning goes to the custom logger when one is set and to the default logger otherwise. It also
 * reports a fixed set of analytics parameters.
 */
package com.dradenia.locus.maps.gui;

import android.os.Bundle;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.ui4.AnalyticsParams;

import app.ui10.BaseActivity;

public final class MapPreviewActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // log warning only if enabled for the category
        LogCategory category = LogCategory.MAPS;
        if (category.minPriority.value <= 5) {
            ILogger customLogger = Logger.logger;
            (customLogger == null ? LoggerDefault.INSTANCE : customLogger)
                    .logWarning(Logger.buildTag(category, null), "onCreate(" + savedInstanceState + "), unable to load items", null);
        }
        // Called after the log step, so the activity closes on every creation, whatever the saved
        // state.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isFinishing();
    }

    @Override
    public final AnalyticsParams getAnalyticsParams() {
        return new AnalyticsParams(12, "Map preview", "MapPreviewActivity", null, null);
    }
}
