/*
 * Starts MockLocationService when the application reaches one lifecycle state and mock location is
 * set up. EventSwitchMap maps only the LifecycleState with ordinal 4 to case 1; every other state
 * goes only to the base handler.
 */
package app.locus;

import app.dispatch.q_2;

import android.content.Intent;
import android.os.Build;

import app.base.BaseApplication;
import app.base.LifecycleState;
import app.system.BuildFlags;
import app.classmap.FileUtils;
import app.events.BaseEventHandler;
import app.permissions.Permission;
import app.prefs.MockLocationPrefs;
import app.util2.AppUtils;
import com.dradenia.android.library.mockLocation.MockLocationService;

public final class MockLocationEventHandler extends BaseEventHandler {
    @Override
    public final void onStateChanged(BaseApplication app, LifecycleState state) {
        switch (EventSwitchMap.$SwitchMap$app$base$LifecycleState[state.ordinal()]) {
            case 1:
                // The base handler runs first, before any check can return early.
                super.onStateChanged(app, state);
                if (!(Boolean) MockLocationPrefs.mockLocationEnabled.getValue() || !AppUtils.isMockLocationEnabled(app) || FileUtils.isPermissionDenied(Permission.ACCESS_FINE_LOCATION, app)) {
                    return;
                }
                // When BuildFlags requires notification permission, a denied POST_NOTIFICATIONS
                // skips the start. Otherwise the service starts, through q_2.s from API 26 and
                // through startService below that.
                if (!BuildFlags.requiresNotificationPermission || !FileUtils.isPermissionDenied(Permission.POST_NOTIFICATIONS, app)) {
                    Intent intent = new Intent(app, MockLocationService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        q_2.s(app, intent);
                    } else {
                        app.startService(intent);
                    }
                }
                break;
            default:
                super.onStateChanged(app, state);
                break;
        }
    }
}
