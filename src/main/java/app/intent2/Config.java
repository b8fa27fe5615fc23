package app.intent2;

import android.util.Log;

/** The log and the global settings of the 3D renderer. */
public final class Config {

	private static final String TAG = "Renderer";

	/* Distances of the near and far clipping planes; a camera with its own range swaps them in for a pass */
	public static float nearPlane = 1.0f;
	public static float farPlane = 1000.0f;

	/* How far a ray looks for an object when picking one on the screen */
	public static float farLimit = 1000.0f;

	/* Whether objects are drawn from vertex buffer objects; turned off when the GPU's VBOs are faulty */
	public static boolean vboEnabled = true;

	/* Set once a GL surface has been created */
	public static boolean ready = false;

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
