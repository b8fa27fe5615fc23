package app.ui5;

import android.content.Context;
import android.content.Intent;

import app.map.util.Notification2;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click of a quick-action button of a notification item (ItemComposables.drawItemActions):
 * starts the action's intent, then hands the item to the item callback. {@code index} is the
 * button: 0 the primary action, 1 the secondary one.
 */
public final class NotificationActionClick implements Function0 {
    public final Context context;
    /** Action label and the intent it starts. */
    public final Pair action;
    public final Function1 onClick;
    public final Notification2 item;
    public final int index;

    public NotificationActionClick(Context context, Pair action, Function1 onClick, Notification2 item, int index) {
        this.context = context;
        this.action = action;
        this.onClick = onClick;
        this.item = item;
        this.index = index;
    }

    public Object invoke() {
        context.startActivity((Intent) action.getSecond());
        onClick.invoke(item);
        return kotlin.Unit.INSTANCE;
    }
}
