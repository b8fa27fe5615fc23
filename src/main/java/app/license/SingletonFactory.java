/*
 * Stateless UiState marker, exposed as one shared INSTANCE.
 */
package app.license;

import app.ui4.UiState;

public final class SingletonFactory implements UiState {
    public static final SingletonFactory INSTANCE = new SingletonFactory();
}
