package app.editor;

/**
 * Axis — простая обёртка над целым значением оси.
 *
 * <p>Поведение:
 *
 * <ul>
 *   <li>Хранит единственное целое значение {@code value}; константы {@link #ZERO} и {@link #ONE}.
 *   <li>Не реализует равенство/хеш.
 * </ul>
 */
public final class Axis {
    /**
     * equals is not overridden, so two Axis(0) instances are unequal. Compare value, not the
     * objects.
     */
    public static final Axis ZERO = new Axis(0);
    public static final Axis ONE = new Axis(1);

    public final int value;

    public Axis(int value) {
        this.value = value;
    }
}
