/*
 * Collects the settings of a dialog whose buttons run SidePanelDialog actions. The constructor
 * fills button text resources, cancelability and close actions from the DialogType, then runs an
 * optional block on the builder so callers can override those defaults. setItemName and
 * setMessageRes fill the message, and setOnPositiveListener wraps a callback as the positive
 * action. show and invokePositive check that the positive button is complete before posting a
 * LambdaAction through UiThreadUtils.
 */
package app.ui4;

import android.content.Context;
import android.widget.LinearLayout;

import app.callback.LambdaAction;
import app.colors.ColorPalette;
import app.common.ResourceStrings;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.dispatch.MultiTypeCallback;
import app.errors.ErrorReporter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import kotlin.jvm.internal.Intrinsics;

public final class DialogBuilder {

    /**
     * Set to ColorPalette.error for CLEAR, DELETE, OVERWRITE and REMOVE; the other types leave it
     * 0.
     */
    public int neutralTextRes;
    public final Context context;
    public final DialogType type;
    /**
     * Starts true; OVERWRITE and INFO keep it true, while the other five types set it false.
     */
    public boolean isCancelable;
    public LinearLayout contentView;
    public String title;
    public CharSequence message;
    public String subtitle;
    public String contentText;
    public ButtonAction positiveAction;
    public ButtonAction negativeAction;
    public ButtonAction extraAction;
    public int positiveTextRes;
    public int negativeTextRes;
    private Function0 onPositiveListener;

    /**
     * The block runs after the type defaults, so any field it sets wins over them.
     */
    public DialogBuilder(Context context, DialogType dialogType, Function1 block) {
        this.context = context;
        this.type = dialogType;
        this.isCancelable = true;
        this.title = "";
        this.message = "";
        this.subtitle = "";
        switch (dialogType) {
            case CLEAR:
                this.isCancelable = false;
                this.positiveTextRes = R.string.clear;
                this.neutralTextRes = ColorPalette.error;
                this.negativeTextRes = R.string.cancel;
                this.negativeAction = SidePanelDialog.CLOSE_ACTION;
                break;
            case DELETE:
                this.isCancelable = false;
                this.positiveTextRes = R.string.delete;
                this.neutralTextRes = ColorPalette.error;
                this.negativeTextRes = R.string.cancel;
                this.negativeAction = SidePanelDialog.CLOSE_ACTION;
                break;
            // INFO and WARNING have only a positive Close button that runs CLOSE_ACTION, and
            // negativeTextRes stays 0.
            case INFO:
                this.isCancelable = true;
                this.positiveTextRes = R.string.close;
                this.positiveAction = SidePanelDialog.CLOSE_ACTION;
                break;
            // Unlike the other confirmation types, OVERWRITE leaves the dialog cancelable.
            case OVERWRITE:
                this.positiveTextRes = R.string.overwrite;
                this.neutralTextRes = ColorPalette.error;
                this.negativeTextRes = R.string.cancel;
                this.negativeAction = SidePanelDialog.CLOSE_ACTION;
                break;
            case QUESTION:
                this.isCancelable = false;
                this.positiveTextRes = R.string.yes;
                this.negativeTextRes = R.string.no;
                this.negativeAction = SidePanelDialog.CLOSE_ACTION;
                break;
            case REMOVE:
                this.isCancelable = false;
                this.positiveTextRes = R.string.remove;
                this.neutralTextRes = ColorPalette.error;
                this.negativeTextRes = R.string.cancel;
                this.negativeAction = SidePanelDialog.CLOSE_ACTION;
                break;
            case WARNING:
                this.isCancelable = false;
                this.positiveTextRes = R.string.close;
                this.positiveAction = SidePanelDialog.CLOSE_ACTION;
                break;
            // Only reached if a DialogType constant has no case; it reports and then throws a
            // NullPointerException through throw null.
            default:
                ErrorReporter.report();
                throw null;
        }
        if (block != null) {
            block.invoke(this);
        }

    }

    /**
     * Both positiveTextRes and positiveAction are required. A QUESTION builder gets R.string.yes
     * but no action, so showing it without setOnPositiveListener, or a block that sets
     * positiveAction, throws IllegalArgumentException. INFO and WARNING pass with their defaults.
     */
    public static void invokePositive(DialogBuilder dialogBuilder) {
        if (!(dialogBuilder.positiveTextRes == 0 || dialogBuilder.positiveAction == null)) {
            UiThreadUtils.runDelayed(0L, new LambdaAction(dialogBuilder, 26));
            return;
        }
        Intrinsics.throwIllegalArgument("Positive button incorrectly set");
    }

    public final void invokePositive() {
        invokePositive(this);
    }

    public final void show() {
        invokePositive(this);
    }

    public final Function0 getOnPositiveListener() {
        return this.onPositiveListener;
    }

    /** Sets the positive action to run the listener; the dialog then closes. */
    public final void setOnPositiveListener(Function0 listener) {
        this.onPositiveListener = listener;
        this.positiveAction = (dialog, which) -> {
            listener.invoke();
            dialog.dismiss();
            return true;
        };
    }

    /**
     * Show the dialog of the builder; same as {@link #invokePositive(DialogBuilder)}.
     */
    public static void show(DialogBuilder dialogBuilder) {
        invokePositive(dialogBuilder);
    }

    /**
     * Resolves the string at call time and replaces any message set before.
     */
    public final void setMessageRes(int resId) {
        String string = ResourceStrings.getString(resId);
        this.message = string;
    }

    /** Same as setMessageRes. */
    public final void setMessage(int resId) {
        setMessageRes(resId);
    }

    public final void setItemName(CharSequence itemName) {
        // Cases are DialogType ordinals: 0 CLEAR, 1 DELETE, 3 OVERWRITE, 5 REMOVE, so reordering
        // the enum changes which text each type gets. For example, a DELETE builder given "Track"
        // gets delete_X_question formatted with "Track".
        switch (this.type.ordinal()) {
            case 0:
                String string = ResourceStrings.getString(R.string.clear_X_question, itemName);
                this.message = string;
                return;
            case 1:
                String string2 = ResourceStrings.getString(R.string.delete_X_question, itemName);
                this.message = string2;
                return;
            case 3:
                String string3 = ResourceStrings.getString(R.string.overwrite_X, itemName);
                this.message = string3;
                return;
            case 5:
                String string4 = ResourceStrings.getString(R.string.remove_X, itemName);
                this.message = string4;
                return;
            default:
                // INFO, QUESTION and WARNING keep their message and only log a warning, and only
                // when the category's minimum priority value is at most 5.
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 5) {
                    ILogger iLogger = Logger.logger;
                    if (iLogger == null) {
                        iLogger = LoggerDefault.INSTANCE;
                    }
                    iLogger.logWarning(Logger.buildTag(logCategory, null), "setMessageItemName(" + itemName + "), type " + this.type + " does not support auto-generated text", null);
                    return;
                }
                return;
        }
    }

    /**
     * Same as passing a null block, so only the type defaults apply.
     */
    public DialogBuilder(Context context, DialogType dialogType) {
        this(context, dialogType, null);
    }
}
