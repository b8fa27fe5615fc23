/*
 * Mutable use count and last-used time shared by both map statistics kinds.
 */
package app.autozoom;

public abstract class MapStats {

    public int count;
    public long lastUsed;

    public MapStats(int count, long lastUsed) {
        this.count = count;
        this.lastUsed = lastUsed;
    }
}
