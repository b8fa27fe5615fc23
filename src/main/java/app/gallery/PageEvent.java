/*
 * Empty abstract base for page events, typed as UI state.
 */
package app.gallery;

import app.ui4.UiState;

public abstract class PageEvent implements UiState {

}
