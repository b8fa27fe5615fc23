package app.intent2;

import java.io.Serializable;

/**
 * The vertices of a mesh, one co-ordinate per array: vertex i is (xs[i], ys[i], zs[i]), and the
 * first count slots are in use. VertexList adds and finds vertices here. The triangles: face f
 * has the corners faces[f][0..2], and corner c is the vertex indices[c]; the mesh's bounding box
 * is the eight vertices from start on.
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

	/* Index of the first of the eight bounding-box vertices */
	public int start;

	/* Triangles: three corner numbers each */
	public int[][] faces;

	/* No. of triangles in use */
	public int faceCount;

	/* Vertex index of each corner */
	public int[] indices;
}
