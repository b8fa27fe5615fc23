package app.kml2;

import android.content.Context;

import app.dialog.ButtonAction;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;

/**
 * A question dialog whose buttons the caller sets as fields (text resource and action); hands
 * on to a {@link DialogBuilder}, which gets the set buttons when the dialog is shown.
 */
public final class MessageDialog {

    public final DialogBuilder builder;
    /** Positive button text resource; 0 keeps the one the dialog type presets. */
    public int positiveText;
    public ButtonAction positiveListener;
    /** Negative button text resource; 0 keeps the one the dialog type presets. */
    public int negativeText;
    public ButtonAction negativeListener;

    public MessageDialog(Context context, DialogType dialogType) {
        this.builder = new DialogBuilder(context, dialogType);
    }

    /** The message, from a string resource. */
    public final void setMessage(int resId) {
        builder.setMessageRes(resId);
    }

    /** Shows the dialog with the buttons set on it. */
    public static void show(MessageDialog dialog) {
        DialogBuilder builder = dialog.builder;
        if (dialog.positiveText != 0) {
            builder.positiveTextRes = dialog.positiveText;
        }
        if (dialog.positiveListener != null) {
            builder.positiveAction = dialog.positiveListener;
        }
        if (dialog.negativeText != 0) {
            builder.negativeTextRes = dialog.negativeText;
        }
        if (dialog.negativeListener != null) {
            builder.negativeAction = dialog.negativeListener;
        }
        DialogBuilder.show(builder);
    }
}
