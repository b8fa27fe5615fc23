package o;

import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Receives each entry of a zip file with a stream over its content; the stream is closed by the
 * caller after consume returns.
 */
public interface ZipEntryConsumer {
    void consume(InputStream inputStream, ZipEntry entry);
}
