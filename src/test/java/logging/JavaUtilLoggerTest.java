package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

/** The java.util.logging backend that LogFactory.create gives LogHolder when SLF4J is absent. */
public class JavaUtilLoggerTest {

    static final class Probe {
    }

    /**
     * error goes out as SEVERE with its cause and trace as FINEST, on the logger named after the
     * class; a message supplier is asked only when its level is enabled.
     */
    @Test
    public void errorIsSevereTraceIsFinestAndDisabledLevelsSkipTheSupplier() {
        JavaUtilLogger log = new JavaUtilLogger(Probe.class);
        List<LogRecord> records = new ArrayList<>();
        log.logger.setUseParentHandlers(false);
        log.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        int[] asked = {0};
        Exception cause = new IllegalStateException("no readelf");

        log.logger.setLevel(Level.FINEST);
        log.error(() -> { asked[0]++; return "failed"; }, cause);
        log.trace(() -> { asked[0]++; return "probing"; });
        log.logger.setLevel(Level.OFF);
        log.error(() -> { asked[0]++; return "hidden"; }, cause);
        log.trace(() -> { asked[0]++; return "hidden"; });

        assertEquals("logging.JavaUtilLoggerTest.Probe", log.logger.getName());
        assertEquals(2, asked[0]);
        assertEquals(2, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        assertEquals("failed", records.get(0).getMessage());
        assertSame(cause, records.get(0).getThrown());
        assertEquals(Level.FINEST, records.get(1).getLevel());
        assertEquals("probing", records.get(1).getMessage());
    }
}
