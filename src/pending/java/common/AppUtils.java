package common;

import app.common.AppContext;
import app.base.BaseApplication;

/**
 * Hands on to the application holder in app.common.AppContext.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static BaseApplication getApp() {
        return AppContext.getApp();
    }
}
