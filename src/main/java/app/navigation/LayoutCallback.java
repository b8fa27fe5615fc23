package app.navigation;

/**
 * Marker interface.
 */
public interface LayoutCallback {

}
