/*
 * Stages of remote config activation; RemoteConfigHolder.activationState starts at EMPTY.
 */
package app.remoteconfig;

public enum ActivationState {
    EMPTY,
    ACTIVE_CACHED,
    ACTIVE_FETCH_OK,
    ACTIVE_FETCH_FAIL,
    UNAVAILABLE
}
