/*
 * Function0 whose index picks what invoke produces for the owning BaseApplication. Index 0 builds
 * an AppInitializer and index 1 a SecondaryDestroyer, both after casting the app to
 * ApplicationGisT4g; BaseApplication wraps these two in SynchronizedLazy. Any other index shows a
 * long toast with a single-space text, turns its view's background transparent when it has a view,
 * and returns VoidValue.INSTANCE.
 */
package app.base;

import android.view.View;
import android.widget.Toast;

import app.init.AppInitializer;

import app.lifecycle4.SecondaryDestroyer;

import app.request.VoidValue;

import app.toast.ToastUtils;

import com.dradenia.locus.gis.app.ApplicationGisT4g;

import kotlin.jvm.functions.Function0;

public final class ModuleFactory implements Function0 {
    public final int index;
    public final BaseApplication app;

    public ModuleFactory(final BaseApplication baseApplication, final int i) {
        this.index = i;
        this.app = baseApplication;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        BaseApplication app = this.app;
        switch (index) {
            case 0:
                return new AppInitializer((ApplicationGisT4g) app);
            case 1:
                return new SecondaryDestroyer((ApplicationGisT4g) app);
            default:
                final Toast show = Toast.makeText(app, " ", 1);
                final View view = show.getView();
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                show.setView(view);
                ToastUtils.showToast(show);
                return VoidValue.INSTANCE;

        }
    }
}
