/*
 * A one-argument callback for the altitude manager screen that picks its action by kind. Kind 0
 * applies the activity's settings and returns that result. Any other kind runs back navigation and
 * returns true.
 */
package app.altitude.ui;

import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

import kotlin.jvm.functions.Function1;

public final class ActionFunction implements Function1 {
    public final int kind;
    public final AltitudeManagerActivity activity;

    public ActionFunction(AltitudeManagerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        AltitudeManagerActivity activity = this.activity;
        // The argument must be an Integer or null, or this cast throws ClassCastException.
        Integer option = (Integer) p1;
        int i = AltitudeManagerActivity.BASICS_TAB;
        switch (kind) {
            case 0:
                return activity.applySettings();
            default:
                activity.onBackPressed();
                return Boolean.TRUE;
        }
    }
}
