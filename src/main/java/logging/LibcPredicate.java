/*
 * Tests one text line for signs of a musl-based or Alpine system, with the kind of check chosen by
 * mode.
 */
package logging;

import java.util.function.Predicate;

public final class LibcPredicate implements Predicate<String>
{
    public final int mode;

    public LibcPredicate(int mode)
    {
        this.mode = mode;
    }

    @Override
    public boolean test(String line) {
        // Mode 0 matches "musl" in any case anywhere in the line, so "MUSL libc" passes. Any other
        // mode needs a line that starts with "ID" and contains lowercase "alpine", such as
        // "ID=alpine"; "ID_LIKE=alpine" also passes.
        if (mode == 0)
            return line.toLowerCase().contains("musl");
        else
            return line.startsWith("ID") && line.contains("alpine");
    }
}
