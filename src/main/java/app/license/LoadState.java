/*
 * Load phase; LoadStateViewModel starts its flow at INITIAL.
 */
package app.license;

public enum LoadState {
    INITIAL,
    LOADING
}
