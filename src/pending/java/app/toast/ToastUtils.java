/*
 * Convenience entry points that turn resource strings, plain text, file problems and ResultInfo
 * reports into ToastPresenter notifications. Each one builds a presenter with a NotificationLevel
 * and duration, sets its text and optional icons, and shows it with no delay. The many overloads
 * funnel into showText, showWarning, showProblem or notifyProblemWithFile; where a mask is taken,
 * bit value 2 forces SHORT. A separate path handles platform Toast objects: showToast can first
 * install a ToastCallback on the toast's internal handler through reflection, so BadTokenException
 * from that handler is dropped.
 */
package app.toast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.colors.ColorPalette;
import app.colors.ColorUtils;
import app.colors.IconBuilder;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.system.BuildFlags;
import app.errors.Helpers;
import app.errors.ErrorReporter;
import app.formatting.ErrorFormatter;
import app.drawing.DrawingKt;
import app.log.LogLevel;
import app.log.ResultInfo;
import app.reflect.ReflectionUtils;
import app.spans.SpanUtils;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import kotlin.text.StringsKt;

public final class ToastUtils
{
    /**
     * Shared instance used by the static overloads that need a ToastUtils.
     */
    public static final ToastUtils INSTANCE = new ToastUtils();

    /**
     * Reads Toast.mTN, then its mHandler, and sets that Handler's mCallback to a kind-0
     * ToastCallback wrapping the same handler. Because the callback returns true, every message
     * reaches the handler only through the callback's BadTokenException catch.
     */
    public static void fixToastBug(Toast toast) {
        try {
            Field hField = ReflectionUtils.findField(toast, "mTN");
            if (!hField.isAccessible()) {
                hField.setAccessible(true);
            }
            Object tnObject = hField.get(toast);
            tnObject.getClass();
            Field tnhField = ReflectionUtils.findField(tnObject, "mHandler");
            if (!tnhField.isAccessible()) {
                tnhField.setAccessible(true);
            }
            Object source = tnhField.get(tnObject);
            source.getClass();
            ToastCallback callback = new ToastCallback((Handler) source, 0);
            Field fOld = ReflectionUtils.findField((Object) ((Handler) source), "mCallback");
            // If mCallback is final, the FINAL bit is cleared through Field's accessFlags so that
            // the later set succeeds.
            if (Modifier.isFinal(fOld.getModifiers())) {
                Field gf = Field.class.getDeclaredField("accessFlags");
                gf.setAccessible(true);
                // field is final -> remove final flag
                gf.setInt(fOld, fOld.getModifiers() & ~ Modifier.FINAL);
            }
            if (!fOld.isAccessible()) {
                fOld.setAccessible(true);
            }
            fOld.set(source, callback);
        } catch (final Exception e) {
            // If any reflective step fails, including a missing field, the toast keeps its
            // handler's original callback. Here and below, a message is logged only when the
            // default category's minimum priority is at or below the call's level, using
            // LoggerDefault if Logger.logger is null.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= Log.ERROR) {
                ILogger v;
                if ((v = Logger.logger) == null) {
                    v = LoggerDefault.INSTANCE;
                }
                v.logError(Logger.buildTag(category,
                        null), "fixToastBug(" + toast + ")", e);
            }
        }

    }

    public static void showShortResource(@StringRes int resId) {
        showShortResource(INSTANCE, resId);
    }

    public static void showShortResource(ToastUtils utils, @StringRes int resId) {
        utils.showResource(resId, ToastDuration.SHORT);
    }

    /**
     * Same as {@link #showShortResource(ToastUtils, int)}.
     */
    public static void showShort(ToastUtils utils, @StringRes int resId) {
        showShortResource(utils, resId);
    }

    /**
     * Only bit value 2 of mask is read: 6 & 2 is nonzero and forces SHORT, while 0 or 4 keeps dur.
     * str must be non-null, and the text is shown at INFO level.
     */
    public static void showText(@NonNull ToastUtils utils, CharSequence str, ToastDuration dur, int mask)
    {
        ToastDuration toastDuration = (((mask & 2) != 0)) ? ToastDuration.SHORT : dur;
        str.getClass();

        ToastPresenter presenter = new ToastPresenter(NotificationLevel.INFO,
                toastDuration, null);
        presenter.text = str;
        presenter.show(0);
    }

    /**
     * Wraps the message in a ResultInfo tagged with the caller, with an empty title and no
     * throwable, and sends it through showProblem.
     */
    public static void reportCode(int code, String str) {
        str.getClass();
        ResultInfo info = new ResultInfo(code, com.dradenia.android.library.logger.Logger.callerTag());
        info.title = ""; info.message = str;
        info.throwable = null; showProblem(info);
    }

    /**
     * The new Exception supplies the current stack; the report uses code -1 and an empty message.
     */
    public static void reportStackTrace() {
        ResultInfo info = Helpers.createErrorMessage(-1, "",
                new Exception());
        showProblem(info);
    }

    /**
     * Logs a warning carrying a fresh stack trace, then shows a WARNING, MEDIUM notification with
     * the path, the optional error text and the caller tag.
     */
    public static void notifyProblemWithFile(String fname, String err) {
        fname.getClass();
        Exception trace = new Exception();
        LogCategory category = LogCategory.DEFAULT;
        ILogger log;
        if (category.minPriority.value <= Log.WARN) {
            if ((log = Logger.logger) == null) {
                log = LoggerDefault.INSTANCE;
            }
            log.logWarning(Logger.buildTag(category,
                    null), "notifyProblemWithFile(" + fname + ", " + err + ")", trace);
        }
        String predStr = AppContext.getApp().getRootDirectory().getAbsolutePath();
        predStr.getClass();

        // show path relative to the root directory
        if (StringsKt.startsWith(fname, predStr, false)) {
            // The prefix test is case-sensitive. With root /r, the file /r/maps/a.map is shown as
            // /maps/a.map, while paths outside the root stay whole.
            fname = fname.substring(
                    AppContext.getApp().getRootDirectory().getAbsolutePath().length());
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(ResourceStrings.getString(R.string.problem_with_file_X, fname));
        // err follows a blank line only when it has text. The caller tag, when present, is
        // appended after it as a styled span at 0.8 scale.
        if (AppHelper.hasText(err)) {
            sb .append("\n\n")
                    .append(err);
        }
        String tag = com.dradenia.android.library.logger.Logger.callerTag();
        if (AppHelper.hasText(tag)) {
            sb .append("\n\nTAG: ");
            SpanUtils.appendStyledText(sb, tag,
                    0.8F, null, 0, 0,
                           false, false, 252);
        }
        ToastPresenter presenter = new ToastPresenter(NotificationLevel.WARNING,
                ToastDuration.MEDIUM, null);
        presenter.text = sb;
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = R.drawable.ic_warning;
        iconBuilder.iconRes = iconRes == null ? R.drawable.var_empty
                : iconRes;
        iconBuilder.tint = ColorPalette.icon;
        // The icon is drawn at the left edge of a bitmap widened by half the component padding,
        // leaving blank space on its right; a 48 by 48 icon with 8 px padding becomes 56 by 48.
        Bitmap icon = iconBuilder.buildBitmap();
        int padding = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half);
        icon.getClass();
        Bitmap paddedIcon = Bitmap.createBitmap(icon.getWidth()
                + padding, icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedIcon);
        canvas.drawBitmap(icon, 0, 0, ColorUtils.filterPaint);

        presenter.startIcon = DrawingKt.bitmapToDrawable(paddedIcon, null);
        presenter.show(0);
    }

    public static void reportException(int code, Exception ex, String str) {
        ResultInfo info = Helpers.createErrorMessage(code, str, ex);
        ToastUtils.showProblem(info);
    }

    /**
     * When BuildFlags.toastFixNeeded is set, the handler wrapper is installed before show. An
     * exception from either step is logged at ERROR and not rethrown.
     */
    public static void showToast(Toast toast) {
        try {
            if ((BuildFlags.toastFixNeeded)) {
                fixToastBug(toast);
            }
            toast.show();
        } catch (Exception err) {
            LogCategory tag_ = LogCategory.DEFAULT;
            ILogger v;
            if (tag_.minPriority.value <= Log.ERROR) {
                if ((v = Logger.logger) == null) {
                    v = LoggerDefault.INSTANCE;
                }
                v.logError(Logger.buildTag(tag_,
                        null), "show(" + toast + ")", err);
            }
        }
    }

    /**
     * Skips suppressed codes, maps the problem level, and adds an action button when the info
     * supplies both an icon id and an initializer.
     */
    public static void showProblem(ResultInfo info) {
        ILogger def = LoggerDefault.INSTANCE;
        info.getClass();
        // Codes 10600 and 10601 are only logged, never shown, unless the info level is INFO; INFO
        // infos with those codes still get a notification.
        if (info.level != LogLevel.INFO) {
            if ((info.code == 10600 ||info.code == 10601)) {
                LogCategory tag_ = LogCategory.DEFAULT;
                ILogger v;
                if (tag_.minPriority.value <= Log.DEBUG) {
                    if ((v = Logger.logger) == null) {
                        v = def;
                    }
                    v.logInfo(Logger.buildTag(tag_,
                            null), "problem(" + info + "), code == `not notify`", null);
                }
                return;
            }
        }
        LogCategory atag = LogCategory.DEFAULT;
        ILogger log;
        if (atag.minPriority.value <= Log.DEBUG) {
            if ((log = Logger.logger) == null) {
                log = def;
            }
            log.logInfo(Logger.buildTag(atag,
                    null), "show(" + info + ")", null);
        }

        // map level of the problem to level of the notification
        NotificationLevel level;
        // Relies on LogLevel's declaration order: ordinals 0 and 1 map to INFO and WARNING, and 2
        // and 3 both map to ALERT. Any later ordinal goes to ErrorReporter.report and nothing is
        // shown.
        switch (info.level.ordinal()) {
            case 0:
                level = NotificationLevel.INFO;
                break;
            case 1:
                level = NotificationLevel.WARNING;
                break;
            case 2:
            case 3:
                level = NotificationLevel.ALERT;
                break;
            default:
                ErrorReporter.report();
                return;
        }

        final ToastPresenter core = new ToastPresenter(level, ToastDuration.MEDIUM, null);
        core.text = ErrorFormatter.format(info);
        // retryCount is used as the action icon's resource id. The action is set up only when it
        // is nonzero and initializer is non-null, so the var_empty fallback is never taken here.
        int iconResId = info.retryCount;
        if (iconResId != 0 && info.initializer != null) {
            IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            Integer iconRes = iconResId != 0 ? iconResId : null;
            iconBuilder.iconRes =
                (iconRes == null ? R.drawable.var_empty : iconRes);

            iconBuilder.tint = level.iconColor;
            core.actionIcon = iconBuilder.build();
            // initializer becomes the click listener directly, not through setAction, so getAction
            // stays null.
            core.actionListener = info.initializer;
        }
        core.show(0);
    }

    /**
     * Both arguments must be non-null; the message is shown at WARNING level with no delay.
     */
    public static void showWarning(CharSequence msg, ToastDuration duration) {
        msg.getClass();
        duration.getClass();

        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING,
                duration, null);
        toast.text = msg;
        toast.show(0);
    }

    public static void showShortWarning(String msg) {
        msg.getClass();
        showWarning(msg, ToastDuration.SHORT);
    }

    /**
     * The callers here pass mask 6, which has bit value 2 set and so selects SHORT.
     */
    public static void showWarningResourceOrDefault(ToastUtils inst, int resId, int mask) {
        ToastDuration toastDuration;
        if (((mask & 2) != 0)) {
            toastDuration = ToastDuration.SHORT;
        } else {
            toastDuration = null;
        }
        toastDuration.getClass();

        String msg = ResourceStrings.getString(resId);
        msg.getClass();
        showWarning(msg, toastDuration);
    }

    /**
     * Resolves the string, then calls showText with mask 4. Bit value 2 is clear there, so d is
     * used unchanged.
     */
    public final void showResource(int msg, @NonNull ToastDuration d)
    {
        String text = ResourceStrings.getString(msg);
        text.getClass();
        ToastUtils.showText(this, text, d, 4);
    }

    public static void showWarningResource(int resId) {
        showWarningResourceOrDefault(INSTANCE, resId, 6);
    }

    /**
     * Shows the process_unsuccessful string as a SHORT warning, using mask 6.
     */
    public static void showProcessUnsuccessful() {
        ToastUtils.showWarningResourceOrDefault(INSTANCE, R.string.process_unsuccessful, 6);
    }

    /**
     * The generic failure toast, the same as {@link #showProcessUnsuccessful()}.
     */
    public final void showFailure() {
        showProcessUnsuccessful();
    }

    /**
     * Message of the string resource, shown for the MEDIUM duration.
     */
    public static void showResource(int resId) {
        INSTANCE.showResource(resId, ToastDuration.MEDIUM);
    }

    /**
     * Same as {@link #showResource(int)}.
     */
    public static void showMessage(int resId) {
        showResource(resId);
    }

    /**
     * Same as {@link #showResource(int)}.
     */
    public static void showMessage(ToastUtils utils, int resId) {
        utils.showResource(resId, ToastDuration.MEDIUM);
    }

    /**
     * Same as {@link #showResource(int)}.
     */
    public static void show(ToastUtils utils, int resId) {
        utils.showResource(resId, ToastDuration.MEDIUM);
    }

    /**
     * The text as a message for the duration.
     */
    public static void show(CharSequence text, ToastDuration duration) {
        // Mask 0 keeps the given duration; the text is shown at INFO level.
        showText(INSTANCE, text, duration, 0);
    }

    /**
     * Same as {@link #reportException(int, Exception, String)}.
     */
    public static void showError(int code, Exception ex, String str) {
        reportException(code, ex, str);
    }

    /**
     * A general error (code -1) with no exception or text of its own.
     */
    public static void showError() {
        // Passes code -1 with a null exception and null text through reportException to
        // Helpers.createErrorMessage.
        showError(-1, null, null);
    }
}
