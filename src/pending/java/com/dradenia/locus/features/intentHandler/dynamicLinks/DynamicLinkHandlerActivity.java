/*
 * Activity that, once created, brings the app forward through the last activity recorded in
 * AppContext, or its own base context when none is recorded. It then schedules a DatabaseProvider
 * built with this activity and 5 to run after a delay of 1000, and finishes at once.
 */
package com.dradenia.locus.features.intentHandler.dynamicLinks;

import android.content.Context;
import android.os.Bundle;

import app.util3.AppHelpers;

import app.ui4.ViewUtils;

import app.common.AppContext;

import tasks.DatabaseProvider;

import app.ui10.BaseActivity;

import app.ui4.AnalyticsParams;

public final class DynamicLinkHandlerActivity extends BaseActivity {

    @SuppressWarnings("unused")
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final AnalyticsParams getContent() {
        return new AnalyticsParams(
                12, "Dynamic link handler", "DynamicLinkHandlerActivity", null, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = AppContext.lastActivity;
        if (context == null) {
            context = this.getBaseContext();
        }

        AppHelpers.bringToFront2(context);
        ViewUtils.runDelayed(1000L, new DatabaseProvider(this, 5));
        this.finish();
    }
}
