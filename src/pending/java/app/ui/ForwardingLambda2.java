/*
 * Captures the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and an Integer. Kind 0 calls AuthHost.surface with the stored colors, a Function3, a
 * Function2 and a ComposableLambda. Kind 1 calls DrawStatusIcon with a menu item, two colors, a
 * modifier and an action. The three Object fields hold different types per kind and are cast back
 * in invoke, so each constructor's argument order fixes what invoke expects.
 */
package app.ui;

import app.ui7.MenuItemBase;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ForwardingLambda2 implements Function2 {
    /**
     * Each constructor sets this, 0 for the surface form and 1 for the status-icon form; invoke
     * treats any value other than 0 as the status-icon form.
     */
    public final int kind;
    public final int changedFlags;
    public final long primaryColor;
    public final long secondaryColor;
    public final Object callback;
    public final Object content;
    public final app.request.FunctionType contentScope;
    public final int flags;

    public ForwardingLambda2(int changedFlags, long primaryColor, long secondaryColor, Function3 callback, Function2 content, ComposableLambda contentScope, int flags) {
        this.kind = 0;
        this.changedFlags = changedFlags;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.callback = callback;
        this.content = content;
        this.contentScope = contentScope;
        this.flags = flags;
    }

    public ForwardingLambda2(MenuItemBase callback, long primaryColor, long secondaryColor, Modifier content, Function0 contentScope, int changedFlags, int flags) {
        this.kind = 1;
        this.callback = callback;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.content = content;
        this.contentScope = contentScope;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        app.request.VoidValue unit = app.request.VoidValue.INSTANCE;
        Object contentScope = this.contentScope;
        Object content = this.content;
        Object callback = this.callback;
        switch (kind) {
            case 0: {
                Function3 fn3 = (Function3) callback;
                Function2 fn2 = (Function2) content;
                ComposableLambda composableLambda = (ComposableLambda) contentScope;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // Here flags supplies the change mask, with its low bit forced on, and
                // changedFlags goes to surface as its first argument; kind 1 swaps these roles.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AuthHost.surface(this.changedFlags, primaryColor, secondaryColor, fn3, fn2, composableLambda, composer, changedFlags);
                return unit;
            }
            default: {
                MenuItemBase menuItem = (MenuItemBase) callback;
                Modifier modifier = (Modifier) content;
                Function0 action = (Function0) contentScope;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // The stored flags are passed unchanged as DrawStatusIcon's last argument, after
                // the forced change mask.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                app.ui7.ComposablesKt.DrawStatusIcon(menuItem, primaryColor, secondaryColor, modifier, action, composer, changedFlags, this.flags);
                return unit;
            }
        }
    }
}
