package app.purchase2;

import app.state.BackupOperationState;

/**
 * Callback that accepts a state.
 */
public interface ResultListener {

	/**
	 * Callback with available data.
	 * @param state current state.
	 */
	void onResult(BackupOperationState state);

}
