/*
 * Tile base built from a file and a string, adding nothing further.
 */
package app.maptiles;

import app.tile.TileBase;

import java.io.File;

public final class FileBackedCache extends TileBase {

    public FileBackedCache(File file, String str) {
        super(file, str);
    }
}
