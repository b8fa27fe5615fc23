/*
 * Stateless singleton UiState; LayerEditViewModel's onEvent takes it as its event type.
 */
package app.layers;

import app.ui4.UiState;

public final class DefaultCallback implements UiState {

    public static final DefaultCallback instance = new DefaultCallback();
}
