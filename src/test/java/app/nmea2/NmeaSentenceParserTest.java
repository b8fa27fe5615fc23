package app.nmea2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gnss.ConstellationType;
import app.nmea.NmeaMessage;

/** Rules of the base NMEA sentence parser (NmeaParser.readSentence calls parse2; GSA/GSV parsing reads the talker). */
@RunWith(RobolectricTestRunner.class)
public class NmeaSentenceParserTest {

    /** Talker ids map to their constellation ("GN" counts as GLONASS); an unknown talker gives null. */
    @Test
    public void talkerGivesConstellation() {
        assertEquals(ConstellationType.NAVSTAR, NmeaSentenceParser.getSystemForTalker("GPGSA"));
        assertEquals(ConstellationType.GLONASS, NmeaSentenceParser.getSystemForTalker("GLGSV"));
        assertEquals(ConstellationType.GLONASS, NmeaSentenceParser.getSystemForTalker("GNGSA"));
        assertEquals(ConstellationType.GALILEO, NmeaSentenceParser.getSystemForTalker("GAGSV"));
        assertEquals(ConstellationType.BEIDOU, NmeaSentenceParser.getSystemForTalker("GBGSV"));
        assertEquals(ConstellationType.BEIDOU, NmeaSentenceParser.getSystemForTalker("BDGSA"));
        assertEquals(ConstellationType.NAVIC, NmeaSentenceParser.getSystemForTalker("GIGSV"));
        assertEquals(ConstellationType.QZSS, NmeaSentenceParser.getSystemForTalker("GQGSV"));
        assertEquals(ConstellationType.QZSS, NmeaSentenceParser.getSystemForTalker("PQGSA"));
        assertEquals(ConstellationType.QZSS, NmeaSentenceParser.getSystemForTalker("QZGSV"));
        assertNull(NmeaSentenceParser.getSystemForTalker("PSTI"));
    }

    /**
     * A sentence with fewer fields than minParams gives null without being parsed; a parsed message
     * becomes lastResult and is handed to the next parse, and a failed parse keeps it.
     */
    @Test
    public void parse2ChecksFieldCountAndKeepsLastResult() throws Exception {
        final NmeaMessage first = new NmeaMessage() { };
        final List<NmeaMessage> seenLast = new ArrayList<>();
        NmeaSentenceParser parser = new NmeaSentenceParser(3) {
            @Override
            public boolean matches2(String[] params) {
                return true;
            }

            @Override
            public NmeaMessage parseWith(String[] params, NmeaMessage lastResult) {
                seenLast.add(lastResult);
                return params[1].isEmpty() ? null : first;
            }
        };

        assertNull(parser.parse2(new String[]{"GPGSA", "A"}));
        assertEquals(0, seenLast.size());

        assertSame(first, parser.parse2(new String[]{"GPGSA", "A", "3"}));
        assertNull(parser.parse2(new String[]{"GPGSA", "", "3"}));
        assertSame(first, parser.lastResult);
        assertNull(parser.parse2(new String[]{"GPGSA", "", "3"}));

        assertNull(seenLast.get(0));
        assertSame(first, seenLast.get(1));
        assertSame(first, seenLast.get(2));
    }
}
