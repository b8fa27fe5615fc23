package app.map.download;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.dialogs2.VersionExpiredDialog;

import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity;

import kotlin.jvm.functions.Function1;

/**
 * One callback class for several callers, chosen by kind:
 * 1 is TaskDispatcher's listener for DatePickerFragment's result (target the callback); it hands
 * the "date" millis, null when absent, to the callback.
 * 6 is DrawCanvasActivity's "save and finish" answer (target the activity); like the OK button, it
 * saves the stroke layer and finishes.
 * 7 is VersionExpiredDialog's close button (target the dialog fragment); it closes the dialog and
 * finishes the activity when requestFinish is set.
 */
public final class ActivityCallback implements ButtonAction, FragmentResultListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onClick(SidePanelDialog dialog, int which) {
        switch (this.kind) {
            case 6: {
                DrawCanvasActivity activity = (DrawCanvasActivity) this.target;
                activity.getViewModel().saveBitmap(activity.getDrawingView().getDrawBitmap());
                activity.finish();
                return true;
            }
            case 7: {
                VersionExpiredDialog fragment = (VersionExpiredDialog) this.target;
                dialog.dismiss();
                if (fragment.requestFinish) {
                    fragment.requireActivity().finish();
                }
                return true;
            }
            default:
                throw new IllegalStateException("ActivityCallback kind " + this.kind + " is not written");
        }
    }

    // kind 1
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ((Function1) this.target).invoke(bundle.containsKey("date") ? Long.valueOf(bundle.getLong("date")) : null);
    }
}
