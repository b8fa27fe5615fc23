package app.map.view;

/**
 * Action invoked on a MapRenderListener with two bound flags.
 * Calls onLayoutChanged(flagOne, flagTwo).
 */
public final class MapFlagsAction implements kotlin.jvm.functions.Function1 {

    public final boolean flagOne;
    public final boolean flagTwo;

    public MapFlagsAction(final boolean flagOne, final boolean flagTwo) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final Object invoke(final Object param) {
        // The cast happens before the call, so an argument that is not a MapRenderListener throws
        // ClassCastException.
        MapRenderListener listener = (MapRenderListener) param;
        listener.onLayoutChanged(flagOne, flagTwo);
        return kotlin.Unit.INSTANCE;
    }
}
