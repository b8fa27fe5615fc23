package app.ui3;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.SplashScreen;

import app.delegate.DelegatingCallback;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;
import com.google.android.gms.common.api.internal.t_2;

/**
 * Drives the platform splash screen for a StartScreen activity. b switches to the theme named by
 * postSplashScreenTheme. Below API 33, b also installs the shared HierarchyChangeListener on the
 * decor view, which sets decorFitsSystemWindows when the SplashScreenView appears. c registers a
 * SplashExitListener that reads that field back at exit.
 */
public final class SplashScreenController extends t_2 {
    public final HierarchyChangeListener hierarchyListener;
    /**
     * Stays true if no SplashScreenView addition is seen before exit.
     */
    public boolean decorFitsSystemWindows = true;

    public SplashScreenController(StartScreen activity) {
        super(activity);
        this.hierarchyListener = new HierarchyChangeListener(this, activity);
    }

    @Override
    public final void b() {
        StartScreen activity = (StartScreen) this.b;
        Resources.Theme theme = activity.getTheme();
        TypedValue typedValue = new TypedValue();
        // A resource id of 0 gives no theme to apply, so the current theme is kept.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)
                && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId);
        }

        if (Build.VERSION.SDK_INT < 33) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            ViewGroup viewGroup = (ViewGroup) decorView;
            viewGroup.setOnHierarchyChangeListener(this.hierarchyListener);
        }
    }

    @Override
    public final void c(DelegatingCallback delegatingCallback) {
        StartScreen startScreen = (StartScreen) this.b;
        SplashScreen splashScreen = startScreen.getSplashScreen();
        splashScreen.setOnExitAnimationListener(new SplashExitListener(this, delegatingCallback));
    }
}
