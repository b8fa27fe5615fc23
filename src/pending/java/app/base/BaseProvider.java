package app.base;

import android.content.ContentProvider;

import app.intent.AppUtils;

/**
 * Basic ContentProvider that ensures basic app initialization.
 */
public abstract class BaseProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        // touches BaseApplication so that its static state is initialized
        int state = BaseApplication.INIT_STATE;
        AppUtils.checkInitialization2(this.getContext());
        // Reports a successful load whenever checkInitialization2 returns without throwing.
        return true;
    }
}
