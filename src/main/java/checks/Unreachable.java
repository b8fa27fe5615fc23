package checks;

/**
 * A branch the code cannot reach, e.g. an enum value no case handles: throws.
 */
public final class Unreachable {

    private Unreachable() {
    }

    /** Throws an {@link AssertionError} (see {@link Failures#fail()}). */
    public static void fail() {
        Failures.fail();
    }
}
