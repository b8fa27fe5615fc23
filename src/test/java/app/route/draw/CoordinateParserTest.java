package app.route.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import locus.api.objects.extra.Location;

public class CoordinateParserTest {

    /**
     * "DD:MM:SS.S<N|S> DDD:MM:SS.S<E|W>" is found anywhere in the text (the OpenAir "DP "/"X="
     * lines of TaskDispatcher, the import fields of ActionHandler, CoordUtils.parseCoordinates2);
     * S and W, in either case, make the value negative.
     */
    @Test
    public void degMinSecWithHemispheresGiveSignedDegrees() {
        Location north = CoordinateParser.INSTANCE.parse("DP 49:03:15.234N 017:16:45.678E");
        assertEquals(49 + 3 / 60.0 + 15.234 / 3600.0, north.getLatitude(), 1e-9);
        assertEquals(17 + 16 / 60.0 + 45.678 / 3600.0, north.getLongitude(), 1e-9);

        Location south = CoordinateParser.INSTANCE.parse(" 33:51:54 s 151:12:36 w ");
        assertEquals(-33.865, south.getLatitude(), 1e-9);
        assertEquals(-151.21, south.getLongitude(), 1e-9);
    }

    /**
     * Text without both deg:min:sec parts gives null, so ActionHandler drops the line and
     * CoordUtils goes on to its other formats.
     */
    @Test
    public void textWithoutDegMinSecPairGivesNull() {
        assertNull(CoordinateParser.INSTANCE.parse("49.0542 17.2793"));
        assertNull(CoordinateParser.INSTANCE.parse("49:03:15N"));
        assertNull(CoordinateParser.INSTANCE.parse(""));
    }
}
