package app.ui3;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import app.bridge.MultiAdapter;
import app.delegate.DelegatingCallback;
import app.util2.AppUtils;
import app.ui.holder.MultiTypeHolder;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

/**
 * Runs when the platform splash screen finishes. Below API 33 it first reapplies the post-splash
 * theme's system bar colours, bar background flag and light bar appearance to the window. It then
 * removes the decor view's hierarchy listener and restores decorFitsSystemWindows as captured by
 * HierarchyChangeListener. On every version it then wraps the activity in a MultiAdapter carrying
 * the SplashScreenView and passes it to the callback.
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    public final SplashScreenController controller;
    public final DelegatingCallback animation;

    public SplashExitListener(SplashScreenController controller, DelegatingCallback delegatingCallback) {
        this.controller = controller;
        this.animation = delegatingCallback;
    }

    @Override
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        StartScreen startScreen = (StartScreen) controller.b;
        DelegatingCallback delegatingCallback = this.animation;
        if (Build.VERSION.SDK_INT < 33) {
            // restore the system bar appearance of the post-splash theme
            TypedValue typedValue = new TypedValue();
            // One TypedValue is reused, and each resolveAttribute overwrites it, so each value is
            // read right after its own lookup.
            Resources.Theme theme = startScreen.getTheme();
            Window window = startScreen.getWindow();
            if (theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true)) {
                window.setStatusBarColor(typedValue.data);
            }
            if (theme.resolveAttribute(android.R.attr.navigationBarColor, typedValue, true)) {
                window.setNavigationBarColor(typedValue.data);
            }
            if (theme.resolveAttribute(android.R.attr.windowDrawsSystemBarBackgrounds, typedValue, true)) {
                // A non-zero boolean attribute sets the window flag given by Integer.MIN_VALUE and
                // zero clears it; an unresolved attribute leaves the flag as it was.
                if (typedValue.data != 0) {
                    window.addFlags(Integer.MIN_VALUE);
                } else {
                    window.clearFlags(Integer.MIN_VALUE);
                }
            }

            View decorView = window.getDecorView();
            ViewGroup viewGroup = (ViewGroup) decorView;
            AppUtils.applyLightSystemBars(theme, viewGroup, typedValue);
            viewGroup.setOnHierarchyChangeListener(null);
            window.setDecorFitsSystemWindows((boolean) controller.decorFitsSystemWindows);
        }

        MultiAdapter multiAdapter = new MultiAdapter(startScreen);

        MultiTypeHolder holder = (MultiTypeHolder) multiAdapter.payload;
        ((CacheUtils) holder).splashScreenView = splashScreenView;
        // The splash view is stored on the holder before this call, so the callback finds it
        // through the adapter's payload.
        delegatingCallback.onCreateScreen(multiAdapter);
    }
}
