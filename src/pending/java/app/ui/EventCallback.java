package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * Fills a ResultInfo by running DatabaseQuery's variant of the same number with the text:
 * ResponseUtils passes 5 (auth unsuccessful title), 6 and 7 (empty title) and 8 (empty title,
 * throwable cleared), each with the message text.
 */
public final class EventCallback implements Function1 {
    public final DatabaseQuery query;

    public EventCallback(String text, int variant) {
        this.query = new DatabaseQuery(text, variant);
    }

    @Override
    public final Object invoke(Object resultInfo) {
        return query.invoke(resultInfo);
    }
}
