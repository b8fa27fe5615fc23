package app.intent2;

import java.io.Serializable;

/**
 * Class representing a camera used to render the world.
 *
 */
public final class Camera2 implements Serializable{

	/* Viewport width */
	public float viewWidth;
	/* Viewport height */
	public float viewHeight;

	/* Camera field of view x-axis half angle (width) */
	public float halfWidth;
	//* Camera field of view y-axis half angle (height) */
	public float halfHeight;

	/* Offsets moved along the direction matrix axes */
	public float offsetX, offsetY, offsetZ;

	/* Scalars */
	public float scaleX, scaleY;

	/* Saved near and far clipping values */
	public float savedNear, savedFar;

	/* Near clipper */
	public float rangeNear;

	/* Far clipper */
	public float rangeFar;

	/* Direction matrix */
	public Matrix2 rotation;

	/**
	 * Computes the current field of view scalars.
	 *
	 * @param halfX   The x-axis half value to use.
	 * @param halfY   The y-axis half value to use.
	 */
	public final void computeScale(int halfX, int halfY) {
		float co = viewWidth / 2.0f;

		// A viewHeight of -1 means unset, and the height then follows the halfX:halfY aspect. For
		// example, halfX 640 and halfY 480 give halfHeight = 0.75 * co.
		if (viewHeight == -1.0f) {
			halfWidth = co;
			halfHeight = co * ((float) halfY / (float) halfX);
		} else {
			halfWidth = co;
			halfHeight = co;

			if (viewHeight != -1) {
				halfHeight = viewHeight / 2.0f;
			}
		}

		// Screen units per view unit. For example, halfX 640 with viewWidth 2 gives scaleX 320. A
		// zero viewWidth gives infinity.
		scaleX = (float) halfX / (halfWidth * 2.0f);
		scaleY = (float) halfY / (halfHeight * 2.0f);
	}

	/**
	 * Moves the camera offsets along an axis of the direction matrix.
	 */
	public final void applyRotation(int direction, float rotation) {
		// Odd direction codes move forward and even ones move backward.
		float r = (direction & 1) == 1 ? rotation : -rotation;

		// Maps each pair of codes to one matrix column: 1,2 to column 2; 3,4 to column 1; 5,6 to
		// column 0.
		direction += 1;
		direction /= 2;
		direction = 2 - (direction - 1);

		offsetZ += r * this.rotation.values[0][direction];
		offsetX += r * this.rotation.values[1][direction];
		offsetY += r * this.rotation.values[2][direction];
	}

	/**
	 * Set or unset the near/far clipping range for a camera.
	 *
	 * @param toggle  False to set, true to unset.
	 */
	public final void toggleRange(boolean toggle) {
		// A rangeNear of -1 means no range is set, and the Config planes are left untouched.
		if (rangeNear == -1) {
			return;
		}

		// Calls must alternate between set and unset. Setting twice saves the already overridden
		// planes, and the originals are lost.
		if (!toggle) {
			savedNear = Config.nearPlane;
			savedFar = Config.farPlane;
			Config.nearPlane = rangeNear;
			Config.farPlane = rangeFar;
		} else {
			Config.nearPlane = savedNear;
			Config.farPlane = savedFar;
		}
	}

	/**
	 * The same as {@link #toggleRange}, under the name the renderer uses: false at the start of a
	 * pass sets the camera's clipping range, true at its end restores the saved planes.
	 */
	public final void setReady(boolean ready) {
		toggleRange(ready);
	}

}
