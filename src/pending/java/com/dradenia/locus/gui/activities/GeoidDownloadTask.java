/*
 * Makes sure geoid data is present and, on success, re-runs applySettings for the correction tab
 * that needs it. bind sets downloadSucceeded to true when the geoid is already available or
 * getProjection reports success; otherwise it shows the problem. onPostExecute reads that flag,
 * shows a success toast and repeats the whole settings check from the start. On failure it shows
 * an alert toast and moves the correction source back to manual.
 */
package com.dradenia.locus.gui.activities;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import app.ui11.ElevationSource;

import app.geoid.GeoidHelper;

import app.log.ResultInfo;

import app.task4.BackgroundTask;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

import app.util5.AppUtils;

/**
 * Task that makes the geoid available and then applies the altitude settings.
 */
public final class GeoidDownloadTask extends AppUtils {

    /**
     * Calling fragment.
     */
    public final AltitudeManagerActivity.CorrectionFragment activity;

    /**
     * Reference to download succeeded flag.
     */
    public boolean downloadSucceeded;

    public GeoidDownloadTask(AltitudeManagerActivity.CorrectionFragment a) {
        super(24);
        activity = a;
        // Starts false, so if bind never sets it, onPostExecute takes the failure branch.
        downloadSucceeded = false;
    }

    @Override
    public final CharSequence getTitleText() {
        return ResourceStrings.getString(R.string.downloading);
    }

    @Override
    public final void onPostExecute() {
        AltitudeManagerActivity a = (AltitudeManagerActivity) activity.getActivity();
        // Stops with a log entry when the fragment has no activity or it is finishing, since
        // applySettings and the source group need a live activity.
        if (a == null || a.isFinishing()) {
            Logger.e("onPostExecute(), invalid state:" + a);
            return;
        }

        // show message about final state
        if (downloadSucceeded) {
            ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.process_successful);
            // commit settings
            a.applySettings();
        } else {
            // revert to manual correction source, show error
            String msg = ResourceStrings.getString(R.string.problem_with_internet_connection);
            ToastPresenter toast = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null);
            toast.text = msg;
            toast.show(0L);
            // Index 0 is the manual source in the correction fragment's button order.
            activity.sourceGroup.selectButton(0);
        }
    }

    @Override
    public final void bind(BackgroundTask task) {
        // test if geoid is already available
        ElevationSource geoid = GeoidHelper.getGeoid2();
        if (geoid.isAvailable()) {
            downloadSucceeded = true;
        } else {
            ResultInfo info = geoid.getProjection();
            if (info.isSuccess()) {
                downloadSucceeded = true;
            } else {
                ToastUtils.showProblem(info);
            }
        }
    }
}
