package media.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fileinfo.FileMetadataKt;

/**
 * ExifMetadata as getMetadata2 fills it from a photo's EXIF tags; an attachment without a created
 * time takes the photo's time from it (BaseAttachment). The has-flags tell a missing position or
 * altitude apart from a real 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ExifMetadataTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File jpeg(String... tagValues) throws Exception {
        File file = dir.newFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file);
        for (int i = 0; i < tagValues.length; i += 2) {
            exif.setAttribute(tagValues[i], tagValues[i + 1]);
        }
        exif.saveAttributes();
        return file;
    }

    /**
     * GPS rationals in degrees/minutes/seconds become signed decimal degrees (S and W negative) and
     * raise the has-flags; altitude with reference 1 lies below sea level; orientation 6 is a
     * 90 degree rotation; the original date with its offset gives the time in epoch milliseconds.
     */
    @Test
    public void positionAltitudeRotationAndTimeAreRead() throws Exception {
        ExifMetadata m = FileMetadataKt.getMetadata2(jpeg(
                ExifInterface.TAG_GPS_LATITUDE, "50/1,5/1,2400/100",
                ExifInterface.TAG_GPS_LATITUDE_REF, "S",
                ExifInterface.TAG_GPS_LONGITUDE, "14/1,30/1,0/1",
                ExifInterface.TAG_GPS_LONGITUDE_REF, "W",
                ExifInterface.TAG_GPS_ALTITUDE, "125/10",
                ExifInterface.TAG_GPS_ALTITUDE_REF, "1",
                ExifInterface.TAG_ORIENTATION, "6",
                ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05",
                ExifInterface.TAG_OFFSET_TIME_ORIGINAL, "+01:00",
                ExifInterface.TAG_DATETIME, "2021:01:01 00:00:00"));

        assertTrue(m.hasLatitude);
        assertTrue(m.hasLongitude);
        assertEquals(-(50 + 5 / 60.0 + 24 / 3600.0), m.latitude, 1e-9);
        assertEquals(-14.5, m.longitude, 1e-9);
        assertTrue(m.hasAltitude);
        assertEquals(-12.5, m.altitude, 1e-9);
        assertEquals(90f, m.orientation, 0f);
        // 2020-01-02T02:04:05Z
        assertEquals(1577930645000L, m.time);
    }

    /**
     * A photo without GPS tags keeps every has-flag down; without an original or digitized date
     * the file's own date time is used; a missing file gives no metadata.
     */
    @Test
    public void missingTagsLeaveFlagsDownAndTimeFallsBack() throws Exception {
        ExifMetadata m = FileMetadataKt.getMetadata2(jpeg(
                ExifInterface.TAG_DATETIME, "2020:01:02 03:04:05",
                ExifInterface.TAG_OFFSET_TIME, "+00:00"));

        assertFalse(m.hasLatitude);
        assertFalse(m.hasLongitude);
        assertFalse(m.hasAltitude);
        assertEquals(0f, m.orientation, 0f);
        assertEquals(1577934245000L, m.time);

        assertNull(FileMetadataKt.getMetadata2(new File(dir.getRoot(), "none.jpg")));
    }
}
