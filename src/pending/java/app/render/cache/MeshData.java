/*
 * Renderable built directly from vertex coordinates, texture coordinates and indices.
 */
package app.render.cache;

import app.intent2.Renderable;

public final class MeshData extends Renderable {
    public static final int MODE_NONE = 0;

    public MeshData(float[] coords, float[] texCoords, int[] indices) {
        super(coords, texCoords, indices);
    }
}
