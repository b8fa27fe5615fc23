/*
 * Maps a path to the text of its real path, with symbolic links resolved. When toRealPath throws
 * an IOException, such as for a missing file, it returns an empty string.
 */
package logging;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.Function;

public final class RealPathMapper implements Function<Path, String>
{
    @Override
    public String apply(final Path path) {
        try {
            return path.toRealPath().toString();
        } catch (IOException e) {
            return "";
        }
    }
}
