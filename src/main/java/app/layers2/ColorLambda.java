package app.layers2;

import app.ui.content.ObservableState;
import kotlin.jvm.functions.Function2;

/**
 * Image tint that runs CsvSeparator's kind of the same number: the colour read from the setting
 * state. The store screen's colour circles pass 0 to 5.
 */
public final class ColorLambda implements Function2 {
    public final CsvSeparator color;

    public ColorLambda(ObservableState state, int kind) {
        this.color = new CsvSeparator(state, kind);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return color.invoke(composer, changed);
    }
}
