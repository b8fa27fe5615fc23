/*
 * Acts as a composed modifier transform. Given a modifier and a composer, it returns the modifier
 * unchanged when clickable is false. When clickable is true, it returns the modifier wrapped in a
 * click handler built from the notification, context and onClick. The handler is remembered across
 * recompositions.
 */
package app.ui5;

import app.tasks.ModifierHelpers;


import android.content.Context;

import app.dispatch4.ActionTask;
import app.map.util.Notification2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;


public final class ConditionalClickableWrapper implements Function3 {
    public final boolean clickable;
    public final Notification2 notification;
    public final Context context;
    public final Function0 onClick;

    public ConditionalClickableWrapper(boolean z, Notification2 notification2, Context context, Function0 function0) {
        this.clickable = z;
        this.notification = notification2;
        this.context = context;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // Throws NullPointerException if the incoming modifier is null.
        modifier.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The clickable path opens three replace groups and the other path opens two, and the ends
        // below close them in order. Switching clickable therefore swaps the group contents while
        // keeping the groups balanced.
        composerImpl.startReplaceGroup(37490165);
        if (this.clickable) {
            composerImpl.startReplaceGroup(1668310748);
            composerImpl.startReplaceGroup(-1964371828);
            // The remembered ActionTask is rebuilt when the notification or context instance
            // changes, when onClick changes, or when nothing has been remembered yet; otherwise
            // the same handler is reused.
            boolean changed = composerImpl.changedInstance(this.notification) | composerImpl.changedInstance(this.context) | composerImpl.changed(this.onClick);
            Object L = composerImpl.rememberedValue();
            if (changed || L == Composer.Companion.getEmpty()) {
                L = new ActionTask(this.notification, this.context, this.onClick, 4);
                composerImpl.updateRememberedValue(L);
            }
            modifier = ModifierHelpers.clickable(modifier, false, null, (Function0) L, 15);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.startReplaceGroup(1668311161);
        }
        composerImpl.endReplaceGroup();
        composerImpl.endReplaceGroup();
        return modifier;
    }
}
