/*
 * Hands out every point of an array exactly once in a shuffled order. next picks a random live
 * slot and then refills it with the last live index. The seed is fixed, so the same input always
 * yields the same order.
 */
package map.hotspot;

import java.util.Iterator;
import java.util.Random;

import org.locationtech.jts.geom.Coordinate;

// Returns the points in a random order drawn from a fixed seed
public final class ShuffledPointIterator implements Iterator<Coordinate> {
    public final Coordinate[] points;
    public final Random random;
    public final int[] indices;
    public int lastIndex;

    public ShuffledPointIterator(Coordinate[] points) {
        this.random = new Random(13);
        this.points = points;
        this.indices = new int[points.length];
        int i = 0;
        int length = points.length;
        while (i < length) {
            this.indices[i] = i;
            i++;
        }
        // An empty array leaves lastIndex at -1, so hasNext is false from the start.
        this.lastIndex = points.length - 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.lastIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Coordinate next() {
        // Example: for points [A, B, C], a pick of 0 returns A, indices become [2, 1, 2], and only
        // C and B remain. Calling next after hasNext is false makes nextInt(0) throw
        // IllegalArgumentException.
        int heapPos = this.random.nextInt(this.lastIndex + 1);
        int realIndex = this.indices[heapPos];
        Coordinate coordinate = this.points[realIndex];
        int[] iArr = this.indices;
        int i = this.lastIndex;
        this.lastIndex = i - 1;
        iArr[heapPos] = iArr[i];
        return coordinate;
    }
}
