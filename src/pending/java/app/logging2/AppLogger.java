package app.logging2;

import app.base.BaseApplication;
import androidx.fragment.app.FragmentActivity;
import app.layout2.PanelCallback;

import kotlin.jvm.functions.Function1;

public interface AppLogger {
    /**
     * Lets callers reach the shared holder, and through it the lazily built logger, from the
     * interface.
     */
    public static final LoggerHolder companion = LoggerHolder.INSTANCE;

    /** The shared logger (see {@link LoggerHolder#getLogger()}), built when this interface is first used. */
    AppLogger instance = LoggerHolder.getLogger();

    /** Logs a debug message in the default category. */
    static void d(String message) {
        com.dradenia.kmp.logger.Logger.d(message);
    }

    static void d(String message, Throwable t) {
        com.dradenia.kmp.logger.Logger.d(t, message);
    }

    /** Logs an error with its cause in the default category. */
    static void e(String message, Throwable t) {
        com.dradenia.kmp.logger.Logger.e(message, t);
    }

    void setupFileLogging(FragmentActivity fragmentHost);

    /** Same as {@link #setupFileLogging} (the debug tools' task, ExternalStorageWarning mode 1). */
    default void attach(FragmentActivity fragmentHost) {
        setupFileLogging(fragmentHost);
    }

    void logInit(BaseApplication baseApplication);

    default void onStart() {
    }

    void report2(Throwable th, Function1 function1);

    /** Same as {@link #report2}. */
    default void e(Throwable th, Function1 function1) {
        report2(th, function1);
    }

    void reportServiceTimeout(PanelCallback panelCallback);
}
