/*
 * Runnable that refreshes the map manager activity's fragments. Id 0 skips the refresh once the
 * activity is finishing, while any other id refreshes unconditionally.
 */
package app.mapmanager;

import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

public final class MapManagerTask implements Runnable {

	// GLOBALS
	public final int id;
	public final MapManagerActivity activity;

	public MapManagerTask(MapManagerActivity activity, int id) {
		this.id = id;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.id) {
		case 0:
			if (!activity.isFinishing()) {
				activity.refreshFragments();
			}
			break;

		default:
			activity.refreshFragments();

			break;
		}

	}

}
