package app.ui5;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Click of an action button of a notification card (ItemComposables.drawItemCard): starts the
 * action's intent, then runs the card's callback. {@code index} is the button: 0 the first
 * action, 1 the second.
 */
public final class CardActionClick implements Function0 {
    public final Context context;
    /** Action label and the intent it starts. */
    public final Pair action;
    public final Function0 onClick;
    public final int index;

    public CardActionClick(Context context, Pair action, Function0 onClick, int index) {
        this.context = context;
        this.action = action;
        this.onClick = onClick;
        this.index = index;
    }

    public Object invoke() {
        context.startActivity((Intent) action.getSecond());
        onClick.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
