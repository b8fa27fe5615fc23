/*
 * Mutable box holding one nullable Float in a public field, with nothing else.
 */
package app.dispatch;

public final class FloatHolder {
    public Float value;
}
