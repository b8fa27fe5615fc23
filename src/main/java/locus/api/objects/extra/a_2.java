package locus.api.objects.extra;

/**
 * Kind of an attachment of a geo object (a link, contact or media file), each stored in
 * {@link GeoDataExtra} under its own range of parameter keys, from {@link #a} to {@link #b}.
 */
public enum a_2 {
    PHONE(1000, 1099),
    EMAIL(1100, 1199),
    URL(1200, 1299),
    AUDIO(1300, 1399),
    PHOTO(1400, 1499),
    VIDEO(1500, 1599),
    OTHER(1800, 1999);

    /** First parameter key of the range. */
    public final int a;
    /** Last parameter key of the range. */
    public final int b;

    a_2(int min, int max) {
        this.a = min;
        this.b = max;
    }
}
