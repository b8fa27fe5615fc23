package locus.api.objects.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The media count that the track delete dialog (TrackDeleteAction) checks before it offers to
 * delete the attached media files, which deleteAppAttachments takes from the media kinds only.
 */
public class GeoDataExtraTest {

    @Test
    public void linksAreNotCountedAsMediaFiles() {
        GeoDataExtra extra = new GeoDataExtra();
        extra.a(a_2.URL, "web", "https://example.org/trail");
        extra.a(a_2.PHONE, null, "+420123456789");
        assertEquals(0, extra.d());

        extra.a(a_2.PHOTO, null, "/sdcard/app/data/media/photo/p1.jpg");
        extra.a(a_2.AUDIO, null, "/sdcard/app/data/media/audio/a1.m4a");
        assertEquals(2, extra.d());
    }
}
