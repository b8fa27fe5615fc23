/*
 * Stateless UiState with no members; callers share the one INSTANCE object.
 */
package app.tasks3;

import app.ui4.UiState;

public final class InstanceProvider implements UiState {

    public static final InstanceProvider INSTANCE = new InstanceProvider();

}
