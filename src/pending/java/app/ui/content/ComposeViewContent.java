/*
 * Two-stage composable body selected by mode. Any nonzero mode applies AppTheme and renders a
 * mode-0 copy of this object inside it. Mode 0 remembers a DispatchingLambda built from the view
 * group and the ComposeView, and passes it as a Function0 to the host lambda. Callers therefore
 * construct it with a nonzero mode, so the theme wraps the host call.
 */
package app.ui.content;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.compose.lambda.DispatchingLambda;
import app.request.VoidValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import theme.AppTheme;

import app.compose.internal.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ComposeViewContent implements Function2 {

    public final ComposableLambda host;
    public final ViewGroup group;
    public final ComposeView view;
    public final int mode;

    public ComposeViewContent(ComposableLambda host, ViewGroup group, ComposeView view, int mode) {
        this.mode = mode;
        this.host = host;
        this.group = group;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                Composer $composer = (Composer) p1;
                int $changed = ((Integer) p2).intValue();
                // Rendering is skipped when the low two bits of the change mask equal 2 and the
                // composer is skipping; the outer stage below uses the same test.
                boolean before = ($changed & 3) != 2;
                int selector = $changed & 1;
                ComposerImpl impl = (ComposerImpl) $composer;
                if (before || !impl.getSkipping()) {
                    ViewGroup viewGroup = group;
                    ComposeView view = this.view;
                    // The remembered lambda is rebuilt only when group or view is a different
                    // instance than last time, or when nothing is remembered yet. Otherwise the
                    // same Function0 is handed to host on each recomposition.
                    boolean hasChanged = impl.changed(null);
                    hasChanged |= impl.changedInstance(viewGroup);
                    hasChanged |= impl.changedInstance(view);
                    Object value = impl.rememberedValue();
                    if (hasChanged || value == Composer.Companion.getEmpty()) {
                        DispatchingLambda newValue = new DispatchingLambda(12, viewGroup, view);
                        impl.updateRememberedValue(newValue);
                        value = newValue;
                    }
                    host.invoke((Function0) value, impl, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
            default:
                ComposerImpl $composer2 = (ComposerImpl) p1;
                int $changed2 = ((Integer) p2).intValue();
                boolean before2 = ($changed2 & 3) != 2;
                int selector2 = $changed2 & 1;
                if (before2 || !$composer2.getSkipping()) {
                    // The inner copy shares host, group and view, and its mode 0 selects the
                    // branch that calls host.
                    ComposableLambda content = ComposableLambdas.create(332056608, new ComposeViewContent(host, group, this.view, 0), $composer2);
                    AppTheme.ApplyTheme(false, content, $composer2, 48, 1);
                } else {
                    $composer2.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
        }
    }
}
