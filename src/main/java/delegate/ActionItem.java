package delegate;

/**
 * Holds the fill a style renderer draws with; the renderer puts the symbolizer's current fill
 * into value on each apply and reads it when drawing.
 */
public final class ActionItem {

    /** The current fill (a sld Fill). */
    public Object value;

    public ActionItem(Object value) {
        this.value = value;
    }
}
