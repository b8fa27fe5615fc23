/*
 * One callback object that serves several unrelated interfaces (OkHttp logging, dialog buttons,
 * preference changes, the o_2 callback and Task continuations), with the kind field picking the
 * branch inside the methods that switch on it. Alongside sit static helpers that each build a
 * message and throw, several raising their exception through rethrow so no throws clause is
 * needed. kind is final, so one instance takes the same branches on every call.
 */
package app.util.android;

import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.crashreport.ReportStateHolder;
import app.crashsettings.CrashSettings;
import app.crashsettings.CrashSettingsState;
import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.errors.MessageBuilder;
import app.lang.PreferenceHelper;
import androidx.preference.Preference.OnPreferenceChangeListener;
import app.reflect.errors.ReflectionError;
import app.reportfiles.SessionReport;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.play_billing.b3;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.logging.HttpLoggingInterceptor;

public final class GenericCallbackHandler implements HttpLoggingInterceptor.Logger, ButtonAction, Preference.OnPreferenceChangeListener,
        com.google.firebase.storage.o_2, Continuation, SuccessContinuation {
    /**
     * Branch selector read by a, log, then(Object) and onClick; onPreferenceChange and then(Task)
     * behave the same for every kind.
     */
    public final int kind;

    public GenericCallbackHandler(int i) {
        this.kind = i;
    }

    public GenericCallbackHandler(Object crashlyticsCreator) {
        // The argument is not stored; this constructor only fixes kind at 24, which falls to the
        // default branch of every switch here.
        this.kind = 24;
    }

    public static void throwMeasurementError() throws s1_2 {
        throw new s1_2();
    }

    public static void throwLengthTooLarge(int length, int limit) {
        // Both numbers follow the prefix with no separator, so length 10 and limit 5 give "Length
        // too large: 105".
        String message = "Length too large: " + length + limit;
        throw new IllegalArgumentException(message);
    }

    public static void throwRecaptchaError(int code, int detail, Throwable cause) {
        try {
            // The try block exists only to route this exception through rethrow, which throws it
            // unchanged without a throws clause on this method.
            throw new zzce(code, detail, cause);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void throwNullSubfield(int index, Object source) {
        // A null source fails here with NullPointerException before the IllegalStateException is
        // built.
        String message = "Source subfield " + index + " is present but null: " + source.toString();
        throw new IllegalStateException(message);
    }

    public static void throwWithNumber(int value, String prefix) {
        // Produces prefix, value and a period, e.g. prefix "Bad index " and 7 give "Bad index 7.".
        String message = new StringBuilder(prefix).append(value).append('.').toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwParameterCountMismatch(Object prefix, int expected, int found, Object middle) {
        // Order is prefix, middle, expected, then the fixed text and found; prefix "f", middle "
        // expects ", 2 and 3 give "f expects 2 parameters found 3".
        String message = "" + prefix + middle + expected + " parameters found " + found;
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwSecurityError(String message) {
        try {
            // GeneralSecurityException is checked, so it is routed through rethrow to escape
            // undeclared.
            throw new GeneralSecurityException(message);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void throwLongArgument(String prefix, long value, Object separator, int index, Object suffix) {
        // Pieces are joined with no added spacing; callers supply any separators in separator and
        // suffix.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(separator).append(index)
                .append(suffix).toString());
    }

    public static void throwReflectionError(String prefix, Object first, Object second, Object third) {
        throw new ReflectionError(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwCharArgument(String prefix, Object first, Object second, Object third, int character) {
        // The int is appended as a character, so 65 adds 'A' rather than the digits 65.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third)
                .append((char) character).toString());
    }

    public static void throwFormatted(String format, Object[] args) {
        // A format that does not match args makes String.format throw an IllegalFormatException,
        // itself an IllegalArgumentException, carrying the formatter's message instead.
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    public static void throwStateWithValue(StringBuilder builder, Object value) {
        // Mutates the caller's builder: ", " and the value are appended to it before the message
        // is taken.
        builder.append((Object) ", ");
        builder.append(value);
        String message = builder.toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwInvalidWireType() {
        try {
            throw new zznm("Protocol message tag had invalid wire type.");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void throwWriteFailed(int character, int index) {
        // The int is shown as a character, so 120 at index 3 reads "Failed writing x at index 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) character + " at index " + index);
    }

    public static void throwMeasurementMessage(String message) throws t1_2 {
        throw new t1_2(message);
    }

    public static void throwIOError(String prefix, Object first, Object second, Object third) {
        try {
            // IOException is checked, so it leaves through rethrow rather than a throws clause.
            String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
            throw new IOException(message);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void throwArgumentWithValue(StringBuilder builder, Object value) {
        // Appends to the caller's builder with no separator, so the builder's text stays changed
        // even though the method never returns.
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwBillingError(String message) throws b3 {
        throw new b3(message);
    }

    public static void throwRecaptchaMessage(String message) {
        try {
            throw new zznn(message);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void a(Object date, com.google.firebase.storage.p_2 metadata) {
        // Only kind 22 is handled: the first argument must be a ReportStateHolder, whose callback
        // receives the metadata; any other kind throws whatever MessageBuilder.unexpected builds
        // for the argument.
        switch (this.kind) {
            case 22:
                ((ReportStateHolder) date).callback.invoke(metadata);
                return;
            default:
                throw MessageBuilder.unexpected(date);
        }
    }

    @Override
    public void log(String message) {
        // Every kind takes the same path: a verbose line tagged OkHttpTools, written only when the
        // DEFAULT category's minimum priority value is 2 or lower.
        switch (this.kind) {
            case 4:
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 2) {
                    ILogger logger = Logger.logger;
                    // Logger.logger may be unset, in which case LoggerDefault.INSTANCE receives
                    // the line.
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logVerbose(Logger.buildTag(category, "OkHttpTools"), message);
                }
                break;
            default:
                LogCategory category2 = LogCategory.DEFAULT;
                if (category2.minPriority.value <= 2) {
                    ILogger logger2 = Logger.logger;
                    if (logger2 == null) {
                        logger2 = LoggerDefault.INSTANCE;
                    }
                    logger2.logVerbose(Logger.buildTag(category2, "OkHttpTools"), message);
                }
                break;
        }
    }

    @Override
    public Task then(Object it) {
        // Either branch only checks the argument's type by casting, failing with
        // ClassCastException on a mismatch, and otherwise returns a Task already completed with a
        // null result.
        switch (this.kind) {
            case 25:
                CrashSettings settings = (CrashSettings) it;
                return Tasks.forResult(null);
            default:
                CrashSettingsState state = (CrashSettingsState) it;
                return Tasks.forResult(null);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null newValue fails here with NullPointerException; the same handling applies to every
        // kind.
        String text = newValue.toString();
        // Non-empty text is accepted: the summary is rebuilt from the text, the empty-value string
        // and preference.g(), and true lets the preference store the value.
        if (text.length() > 0) {
            String emptyText = ResourceStrings.getString(R.string._empty);
            String value = PreferenceHelper.buildSummary(text, emptyText, preference.g());
            preference.y(value);
            return true;
        }
        // Empty text is rejected with a short warning toast; returning false makes the preference
        // keep its old value.
        String invalidValue = ResourceStrings.getString(R.string.invalid_value);
        ToastPresenter presenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
        presenter.setMessage(invalidValue);
        presenter.show(0L);
        return false;
    }

    @Override
    public boolean onClick(SidePanelDialog sidePanelDialog, int value) {
        switch (this.kind) {
            case 6:
                break;
            default:
                ToastUtils toastUtils = ToastUtils.INSTANCE;
                try {
                    Object systemService = AppContext.getApp().getSystemService("location");
                    LocationManager locationManager = (LocationManager) systemService;
                    // The three GPS extra commands run in this order and each result is only
                    // logged, so a false return does not stop the next command or the success
                    // toast.
                    boolean sendExtraCommand = locationManager.sendExtraCommand("gps", "force_xtra_injection", new Bundle());
                    boolean sendExtraCommand2 = locationManager.sendExtraCommand("gps", "force_time_injection", new Bundle());
                    boolean sendExtraCommand3 = locationManager.sendExtraCommand("gps", "delete_aiding_data", new Bundle());
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), "addPrefGpsDownloadAGpsData(), xtraInject: " + sendExtraCommand + ", timeInject: " + sendExtraCommand2 + ", deleteData: " + sendExtraCommand3, null);
                    }
                    ToastUtils.showShortResource(toastUtils, R.string.request_sent);
                } catch (Exception e) {
                    LogCategory category2 = LogCategory.DEFAULT;
                    if (category2.minPriority.value <= 6) {
                        ILogger logger2 = Logger.logger;
                        if (logger2 == null) {
                            logger2 = LoggerDefault.INSTANCE;
                        }
                        logger2.logError(Logger.buildTag(category2, null), "addPrefGpsDownloadAGpsData()", e);
                    }
                    toastUtils.showProcessUnsuccessful();
                    break;
                }
                break;
        }
        // Returns true on every path that completes, whatever the command results were.
        return true;
    }

    @Override
    public Object then(Task task) {
        boolean move;
        // The Boolean result depends only on whether the task succeeded: a successful task yields
        // true even if its report file could not be deleted.
        if (task.isSuccessful()) {
            SessionReport report = (SessionReport) task.getResult();
            String sessionId = report.sessionId;
            Log.isLoggable("FirebaseCrashlytics", 3);
            File file = report.reportFile;
            if (file.delete()) {
                file.getPath();
                Log.isLoggable("FirebaseCrashlytics", 3);
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.getPath(), null);
            }
            move = true;
        } else {
            // A failed task logs its exception and yields false; getResult is not called on this
            // path.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            move = false;
        }
        return Boolean.valueOf(move);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // a throw.
        throw (T) thrown;
    }
}
