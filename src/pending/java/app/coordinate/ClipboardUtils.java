/*
 * Copies text to the system clipboard with a confirmation toast, and reads back the first
 * non-empty text on the clipboard. copyToClipboard stores a plain-text clip through the activity's
 * clipboard service and then offers a share action that hands the same text to ClipCopyAction; a
 * failure is logged and reported with a generic toast. getClipboardText goes through the
 * application context and returns an empty string rather than null, which callers such as
 * ClipboardChangeListener rely on when they call toString.
 */
package app.coordinate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.coroutines.CoroutineBody;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class ClipboardUtils {

    public static final int FIRST_ITEM_INDEX;

    static {
        FIRST_ITEM_INDEX = 0;
        // Built during class loading and not stored.
        new CoroutineBody(2, null);
    }

    public static void copyToClipboard(final Activity context, final String text) {
        // extract info
        final String message = ResourceStrings.getString(R.string.text_copied_to_clipboard);
        final String copiedText = text;

        try {
            // create and insert new clipboard data
            ClipData clip = ClipData.newPlainText("text", copiedText);
            Object service_ = context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager clipboard = (ClipboardManager)service_;
            clipboard.setPrimaryClip(clip);

            // The clip is set even when the message is empty; only the toast is skipped.
            if (AppHelper.isNonEmpty(message)) {
                ToastPresenter toast = new ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, null);
                toast.context = context;
                toast.text = message;
                toast.setActionIcon(R.drawable.ic_share);
                // Mode 0 makes the toast's action share copiedText.
                toast.actionListener = new ClipCopyAction (copiedText, 0);
                toast.show(0L);

            }
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            // Logs only when the category's minimum priority value is at most 6, and falls back to
            // LoggerDefault when no logger is installed.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.createTag(category, null),
                        "copyToClipboard(" + context + ", " + text + ")", e);
            }
            // The user sees a generic failure toast, and the exception is not rethrown.
            ToastUtils.INSTANCE.showProcessUnsuccessful();
        }
    }
    public static CharSequence getClipboardText() {
        Object service = AppContext.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboard = (ClipboardManager)service;
        ClipData clipboardData = clipboard.getPrimaryClip();

        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.createTag(category, null),
                    "getClipData(), clip: " + clipboardData);
        }

        /* an empty clip is handled like no clip */
        if (clipboardData == null || clipboardData.getItemCount() == 0) {
            clipboardData = null;
        }

        /* iterate through all items in clipboard, first non-empty text wins */
        CharSequence null_text;

        if (clipboardData != null) {
            int count = clipboardData.getItemCount();
            // Items are scanned in order; for example, items whose texts are null, empty and "abc"
            // return "abc". With no non-empty text the method returns an empty string, never null.
            for (int c = 0; c < count; c++) {
                ClipData.Item item = clipboardData.getItemAt(c);
                CharSequence value = item.getText();
                if (null != value && value.length() > 0)
                {            null_text= value ;return null_text;}

            }
        }
        return "";
    }

}
