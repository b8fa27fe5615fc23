package app.holder;

/**
 * Marker class without state.
 */
public final class EmptyMarker {


}
