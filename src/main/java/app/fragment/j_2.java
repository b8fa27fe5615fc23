package app.fragment;

/**
 * String helpers. ManualHelper builds each user guide page's address with {@link #k}: the guide's
 * base address (remote config "uri_manual", which holds the "{lang}" token) followed by the page id,
 * such as "manual:user_guide:tools:gps".
 */
public final class j_2 {

    private j_2() {
    }

    /** Returns first followed directly by second, with nothing put between them. */
    public static String k(String first, String second) {
        return first + second;
    }
}
