package audio;

import android.content.Intent;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.dialog.SidePanelActivity;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Class representing command (with content) to be spoken.
 **/
public final class TtsCommand {

    /**
     * Kind of the command.
     */
    public final int kind;

    /**
     * Text to be spoken.
     */
    public final String text;

    /**
     * Flag attached to the command.
     */
    public final boolean flag;

    /**
     * Constructor for command of kind 2.
     *
     * @param text text to be spoken.
     * @param immediately flags state.
     */
    public TtsCommand(String text, boolean immediately) {
        this.kind = 2;
        this.text = text;
        this.flag = immediately;
    }

    /**
     * Show message about problem to user.
     */
    public void showMessage(int resId) {
        SidePanelActivity activity = AppContext.currentActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, SpeechActivity.class));
        } else {
            // show at least message about it
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            toast.text = ResourceStrings.getString(resId);
            toast.show(0L);
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
                        "playTTSCommand(), activity not ready", null);
            }
        }
    }

    /**
     * Return a textual representation of the object.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 3:
                return "{" + this.text + "}" + this.flag;
            default:
                return super.toString();
        }
    }

    /**
     * Constructor with explicit kind of the command.
     *
     * @param text text to be spoken.
     * @param immediately flags state.
     * @param kind kind of the command.
     */
    public TtsCommand(String text, boolean immediately, int kind) {
        this.kind = kind;
        this.text = text;
        this.flag = immediately;
    }

}
