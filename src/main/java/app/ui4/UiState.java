package app.ui4;

/**
 * Marker for the one-shot UI events and actions that screens and view models pass each other
 * (results, navigation requests, selections). It declares nothing: each event carries its own data.
 */
public interface UiState {
}
