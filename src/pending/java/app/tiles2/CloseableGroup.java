/*
 * Groups two GeoDbHelper instances, two typed dispatchers, a task dispatcher and a list of readers
 * so they can be shut down as one unit. close walks the list and closes each element as a
 * SeekableReader, ignoring any failure so that one bad reader does not stop the rest. The static
 * hasDiff check tells whether a Chunk carries any change.
 */
package app.tiles2;

import app.disk.Chunk;
import app.dispatch11.TypedDispatcher;
import app.dispatch9.TaskDispatcher;
import app.events.ImageDisk;
import app.filter2.GeoDbHelper;
import app.handler.MultiCallback;
import io.seekable.SeekableReader;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class CloseableGroup implements AutoCloseable {
    @NotNull public final TypedDispatcher buffer;
    @NotNull public final TypedDispatcher composite;
    public final MultiCallback reader;
    @NotNull public final ArrayList writer;
    public final TaskDispatcher taskDispatcher;
    @NotNull public final GeoDbHelper left;
    @NotNull public final GeoDbHelper right;

    public CloseableGroup(@NotNull ImageDisk imageDisk, @NotNull GeoDbHelper geoDbHelper, @NotNull TypedDispatcher typedDispatcher, @NotNull TypedDispatcher typedDispatcher2, TaskDispatcher taskDispatcher, @NotNull GeoDbHelper geoDbHelper2, @NotNull ArrayList closeableArrayList) {
        // the image disk argument is not kept
        this.left = geoDbHelper;
        this.buffer = typedDispatcher;
        this.composite = typedDispatcher2;
        this.taskDispatcher = taskDispatcher;
        this.right = geoDbHelper2;
        this.writer = closeableArrayList;
        this.reader = new MultiCallback(this, 27);
    }

    // true when the chunk has a non-zero state or any of its three ranges is non-empty
    public static boolean hasDiff(@NotNull Chunk chunk) {
        return chunk.state != 0 || chunk.firstEnd > chunk.firstStart || chunk.secondEnd > chunk.secondStart || chunk.thirdEnd > chunk.thirdStart;
    }

    @Override
    public final void close() {
        ArrayList closeables = this.writer;
        Iterator iterator = closeables.iterator();
        while (iterator.hasNext()) {
            // Every element must be a SeekableReader, because the cast sits outside the try block;
            // any other type throws ClassCastException and ends the loop.
            SeekableReader seekableReader = (SeekableReader) iterator.next();
            try {
                seekableReader.close();
            } catch (Throwable ignored) {
                continue;
            }
        }
    }
}
