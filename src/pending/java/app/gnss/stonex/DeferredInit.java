/*
 * Acts as a no-argument function whose body is chosen by the stored index. Index 0 builds a
 * LocationHandler for the device, adds five SentenceParsers to its parser list in order and
 * returns it; any other index launches a GnssNmeaEnabler on the device and returns Unit.
 */
package app.gnss.stonex;

import java.util.ArrayList;

import app.nmea2.SentenceParser;

import nmea.NmeaParser;

public final class DeferredInit implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final SicDevice device;

    public DeferredInit(SicDevice sicDevice, int lambdaIndex) {
        index = lambdaIndex;
        device = sicDevice;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        SicDevice device = this.device;
        // Only index 0 yields a parser; every other value, negative ones included, takes the
        // launch branch.
        switch (index) {
            case 0:
                {
                    NmeaParser parser = new LocationHandler(device);
                    SentenceParser first = new SentenceParser(0);
                    ArrayList parsers = parser.parsers;
                    parsers.add(first);
                    parsers.add(new SentenceParser(1));
                    parsers.add(new SentenceParser(2));
                    parsers.add(new SentenceParser(5, 3));
                    parsers.add(new SentenceParser(2, 8));
                    return parser;
                }
            default:
                {
                    device.launch(new GnssNmeaEnabler(device, null, 0));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
