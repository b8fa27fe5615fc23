/*
 * Stateless UiState marker; code can use the shared INSTANCE instead of creating new ones.
 */
package app.ntrip.ui;

import app.ui4.UiState;

public final class DefaultSelection implements UiState {
    public static final DefaultSelection INSTANCE = new DefaultSelection();
}
