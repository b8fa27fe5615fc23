/*
 * Abstract base for selection events, which also count as UiState values.
 */
package app.coroutines4;

import app.ui4.UiState;

public abstract class SelectionEvent implements UiState {
}
