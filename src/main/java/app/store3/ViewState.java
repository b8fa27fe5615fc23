/*
 * Marker interface with no members, implemented by view states such as LoadingState.
 */
package app.store3;

public interface ViewState {
}
