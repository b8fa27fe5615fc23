/*
 * Stateless singleton UI state; the start screen reacts by opening the main activity.
 */
package app.startscreen;

import app.ui4.UiState;

public final class LoadingEvent implements UiState {
    public static final LoadingEvent INSTANCE = new LoadingEvent();
}
