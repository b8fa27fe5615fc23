package ids;

/**
 * Random ids; hands on to {@link IdGenerator}.
 */
public final class UuidUtils {

    /** A new random UUID as text. */
    public static String randomUuid() {
        return IdGenerator.generate();
    }
}
