package app.intent2;

import android.util.Log;

/** The log of the 3D renderer (its only member: the renderer names no settings here). */
public final class Config {

	private static final String TAG = "Renderer";

	private Config() {
	}

	/**
	 * Logs a message of the renderer.
	 *
	 * @param level  0 for an error, 1 for a warning, 2 for an information message.
	 * @param msg  The message.
	 */
	public static void log(int level, String msg) {
		if (level == 0) {
			Log.e(TAG, msg);
		} else if (level == 1) {
			Log.w(TAG, msg);
		} else {
			Log.i(TAG, msg);
		}
	}
}
