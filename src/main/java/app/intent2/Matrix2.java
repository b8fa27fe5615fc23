package app.intent2;

/**
 * A 4x4 float matrix of the 3D renderer, values[row][column], for row vectors: a point (x, y, z)
 * becomes x * row 0 + y * row 1 + z * row 2 + row 3, so rows 0 to 2 rotate and row 3 translates.
 * A new matrix is the identity.
 */
public final class Matrix2 {

	public final float[][] values = new float[4][4];

	public Matrix2() {
		setIdentity();
	}

	/** Makes this matrix the identity. */
	public final void setIdentity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				values[i][j] = (i == j) ? 1.0f : 0.0f;
			}
		}
	}

	/** Copies the values of the other matrix into this one. */
	public final void setTo(Matrix2 other) {
		for (int i = 0; i < 4; i++) {
			System.arraycopy(other.values[i], 0, values[i], 0, 4);
		}
	}

	/**
	 * Multiplies the target by this matrix: target = target x this, so a point moved by the
	 * target's transform is then moved by this one. On an identity target it writes this matrix
	 * into the target. This matrix stays as it is.
	 */
	public final void multiply(Matrix2 target) {
		float[][] t = target.values;
		float[][] m = values;
		float[] row = new float[4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				row[j] = t[i][0] * m[0][j] + t[i][1] * m[1][j] + t[i][2] * m[2][j] + t[i][3] * m[3][j];
			}
			System.arraycopy(row, 0, t[i], 0, 4);
		}
	}

	/** Rotates about the x axis by the angle (radians), after the transform this matrix holds. */
	public final void rotateX(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		// Columns 1 and 2 (y and z) turn into each other.
		for (int i = 0; i < 4; i++) {
			float y = values[i][1];
			float z = values[i][2];
			values[i][1] = y * c - z * s;
			values[i][2] = y * s + z * c;
		}
	}

	/** Rotates about the z axis by the angle (radians), after the transform this matrix holds. */
	public final void rotateZ(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		// Columns 0 and 1 (x and y) turn into each other.
		for (int i = 0; i < 4; i++) {
			float x = values[i][0];
			float y = values[i][1];
			values[i][0] = x * c - y * s;
			values[i][1] = x * s + y * c;
		}
	}

	/**
	 * Makes this matrix the rotation of a view that looks along the direction with the given up
	 * vector (neither needs unit length; up must not be parallel to the direction). The view's
	 * axes, right (x), up (y) and direction (z), go into columns 0, 1 and 2, as the camera reads
	 * its axes from the columns; with byRows they go into rows 0, 1 and 2 instead. Translation is
	 * cleared.
	 */
	public final void lookAt(Vec3 direction, Vec3 up, boolean byRows) {
		Vec3 z = new Vec3(direction.x, direction.y, direction.z).normalize();
		// right = up x z, then the up axis is made orthogonal: y = z x right
		Vec3 x = new Vec3(up.y * z.z - up.z * z.y, up.z * z.x - up.x * z.z, up.x * z.y - up.y * z.x).normalize();
		Vec3 y = new Vec3(z.y * x.z - z.z * x.y, z.z * x.x - z.x * x.z, z.x * x.y - z.y * x.x);
		setIdentity();
		Vec3[] axes = {x, y, z};
		for (int a = 0; a < 3; a++) {
			float[] v = {axes[a].x, axes[a].y, axes[a].z};
			for (int k = 0; k < 3; k++) {
				if (byRows) {
					values[a][k] = v[k];
				} else {
					values[k][a] = v[k];
				}
			}
		}
	}
}
