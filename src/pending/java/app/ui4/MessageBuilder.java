package app.ui4;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** A message dialog under the name the map actions use; hands on to a {@link DialogBuilder}. */
public final class MessageBuilder {

    public final DialogBuilder builder;

    public MessageBuilder(Context context, DialogType dialogType, Function1 block) {
        this.builder = new DialogBuilder(context, dialogType, block);
    }

    /** The message, from a string resource. */
    public final void setMessage(int resId) {
        builder.setMessageRes(resId);
    }

    /** Shows the dialog of the builder. */
    public static void show(MessageBuilder messageBuilder) {
        DialogBuilder.show(messageBuilder.builder);
    }
}
