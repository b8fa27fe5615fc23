package texts;

/**
 * Text joining under the name the backup screen calls for the migrate backup's name.
 */
public final class Texts {
    private Texts() {
    }

    /** The first text followed by the second. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
