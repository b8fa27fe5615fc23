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

    void setupFileLogging(FragmentActivity fragmentHost);

    void logInit(BaseApplication baseApplication);

    default void onStart() {
    }

    void report2(Throwable th, Function1 function1);

    void reportServiceTimeout(PanelCallback panelCallback);
}
