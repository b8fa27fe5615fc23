package com.dradenia.locus.gui.activities;

import app.common.AppFormatter;

import locus.api.objects.extra.Location;

import app.toast.ToastUtils;

import app.result.base.AppHelpers;

/**
 * Shows the value of the location in {@link AltitudeManagerActivity.PressureSensorFragment}
 * when the task finishes successfully.
 */
public final class PressureValueUpdater {

    /**
     * Fragment that shows the value.
     */
    public final AltitudeManagerActivity.PressureSensorFragment owner;

    /**
     * Location object.
     */
    public final Location location;

    public PressureValueUpdater(final AltitudeManagerActivity.PressureSensorFragment owner,
                                final Location location) {
        this.owner = owner;
        this.location = location;
    }

    /**
     * True writes the location value, formatted by AppFormatter, into the owner's altitude field;
     * false leaves the field untouched and only shows the unsuccessful-process toast.
     */
    public final void setEnabledState(boolean isActive) {
        if (isActive) {
            owner.altitudeEdit.setText(AppFormatter.formatDecimalPrecision(1, 3,
                    location.b((byte) 10).doubleValue()));
        } else {
            ToastUtils.INSTANCE.showProcessUnsuccessful();
        }
    }
}
