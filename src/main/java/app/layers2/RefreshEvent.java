/*
 * A stateless singleton UiState that RuleEditorViewModel.save posts on the EventBus.
 */
package app.layers2;

import app.ui4.UiState;

public final class RefreshEvent implements UiState {
    public static final RefreshEvent INSTANCE = new RefreshEvent();
}
