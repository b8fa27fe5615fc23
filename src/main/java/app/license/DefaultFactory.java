/*
 * Stateless UiState value, shared through its single INSTANCE field.
 */
package app.license;

import app.ui4.UiState;

public final class DefaultFactory implements UiState {
    public static final DefaultFactory INSTANCE = new DefaultFactory();
}
