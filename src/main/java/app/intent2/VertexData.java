package app.intent2;

import java.io.Serializable;

/**
 * The vertices of a mesh, one co-ordinate per array: vertex i is (xs[i], ys[i], zs[i]), and the
 * first count slots are in use. VertexList adds and finds vertices here.
 */
public final class VertexData implements Serializable {
	/* x co-ordinates */
	public float[] xs;

	/* y co-ordinates */
	public float[] ys;

	/* z co-ordinates */
	public float[] zs;

	/* No. of vertices in use */
	public int count;
}
