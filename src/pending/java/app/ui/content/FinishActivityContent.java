/*
 * Two-stage composable body selected by mode. Mode 0 applies AppTheme and renders a mode-1 copy of
 * itself inside it. Mode 1 shows a dialog through DialogsKt.DialogByType, giving it a remembered
 * callback that calls finish on the owning activity, fixed DialogOptions, and a PaddedContent body
 * built from tag, the theme's background color and block.
 */
package app.ui.content;

import android.app.Activity;

import app.tasks.ReceiverCallAction;
import app.request.VoidValue;
import app.ui10.BaseActivity;
import app.background.DialogsKt;

import drawer.DialogOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import app.reflect.ReflectFunction;

import theme.AppTheme;
import theme.Colors;

import app.compose.internal.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;

public final class FinishActivityContent implements Function2 {

    public final BaseActivity owner;
    public final int tag;
    public final Function1 block;
    public final int mode;

    public FinishActivityContent(BaseActivity owner, int tag, Function1 block, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.tag = tag;
        this.block = block;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                Composer $composer = (Composer) p1;
                int $changed = ((Integer) p2).intValue();
                boolean before = ($changed & 3) != 2;
                int selector = $changed & 1;
                ComposerImpl impl = (ComposerImpl) $composer;
                if (before || !impl.getSkipping()) {
                    ComposableLambda content = ComposableLambdas.create(536157679, new FinishActivityContent(owner, tag, block, 1), impl);
                    AppTheme.ApplyTheme(false, content, impl, 48, 1);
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
                    // Read from AppTheme.colorsLocal, which mode 1 sees with the theme's value
                    // because mode 0 composes it inside ApplyTheme.
                    long background = ((Colors) $composer2.consume(AppTheme.colorsLocal)).background;
                    BaseActivity owner = this.owner;
                    // The finish reference is rebuilt only when owner is a different instance or
                    // nothing is remembered yet, so recompositions reuse the same callback object.
                    boolean hasChanged = $composer2.changedInstance(owner);
                    Object value = $composer2.rememberedValue();
                    if (hasChanged || value == Composer.Companion.getEmpty()) {
                        ReceiverCallAction newValue = new ReceiverCallAction(0, owner, Activity.class, "finish", "finish()V", 0, 23);
                        $composer2.updateRememberedValue(newValue);
                        value = newValue;
                    }
                    ReflectFunction callback = (ReflectFunction) value;
                    DialogOptions props = new DialogOptions(7, false, false, false);
                    // tag lands in PaddedContent's padding field and background in its size field.
                    ComposableLambda dialogContent = ComposableLambdas.create(-1287608294, new PaddedContent(this.tag, background, this.block), $composer2);
                    // The remembered callback is the Function0 argument of DialogByType, so
                    // invoking it calls finish on owner.
                    DialogsKt.DialogByType((Function0) callback, props, dialogContent, $composer2, 384);
                } else {
                    $composer2.skipToGroupEnd();
                }
                return VoidValue.INSTANCE;
        }
    }
}
