package app.reader;

import app.io.RandomFileReader;
import java.io.File;
import java.io.IOException;

/**
 * Buffered random reads of a height grid file (the automatic altitude offset file); a
 * {@link RandomFileReader}: seek to a node's byte offset, then read its big-endian short.
 */
public class ElevationReader extends RandomFileReader {

    public ElevationReader(File file, int bufferSize) throws IOException {
        super(file, bufferSize);
    }
}
