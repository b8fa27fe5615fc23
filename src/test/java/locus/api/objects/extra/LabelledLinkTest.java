package locus.api.objects.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabelledLinkTest {

    /**
     * A stored link "label|url" splits at the first "|" only, so the GPX writer gets text
     * "Homepage" and href "https://x.org/?a=1|2"; a bare url gets an empty label, and the
     * two-part form turns a missing label into "".
     */
    @Test
    public void storedLinkSplitsAtTheFirstBar() {
        b_2 labelled = new b_2("Homepage|https://x.org/?a=1|2");
        assertEquals("Homepage", labelled.a);
        assertEquals("https://x.org/?a=1|2", labelled.b);

        b_2 bare = new b_2("https://x.org/cache/GC123");
        assertEquals("", bare.a);
        assertEquals("https://x.org/cache/GC123", bare.b);

        b_2 noLabel = new b_2(null, "file:///sdcard/photo.jpg");
        assertEquals("", noLabel.a);
        assertEquals("file:///sdcard/photo.jpg", noLabel.b);
    }
}
