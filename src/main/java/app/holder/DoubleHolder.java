package app.holder;

/**
 * Holder class used for storage of [Double].
 * @param value Contains storedValue
 */
public final class DoubleHolder {
    public final double value;

    /**
     * The primitive value is stored as given, including NaN or infinities.
     */
    public DoubleHolder(double value) {
        super();
        this.value = value;
    }
}
