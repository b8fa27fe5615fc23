package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The per-thread date formats SensorRawRecorder stamps capture lines and file names with. */
public class SupplierThreadLocalTest {

    /**
     * Each thread gets its own formatter from the factory (SimpleDateFormat is not thread-safe);
     * one thread keeps reusing its own.
     */
    @Test
    public void eachThreadGetsItsOwnFormatter() throws Exception {
        SupplierThreadLocal local = new SupplierThreadLocal(new MessageProvider(0), 0);
        Object mine = local.get();
        assertSame(mine, local.get());

        AtomicReference<Object> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(local.get()));
        t.start();
        t.join();

        assertNotSame(mine, other.get());
    }

    /**
     * The line stamp is HH:mm:ss.SSS and the file-name stamp uses hyphens only, both with ASCII
     * digits even when the default locale writes other digits.
     */
    @Test
    public void stampsKeepAsciiDigitsInAnyLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
            SimpleDateFormat line = (SimpleDateFormat) new MessageProvider(0).get();
            SimpleDateFormat file = (SimpleDateFormat) new MessageProvider(1).get();
            line.setTimeZone(TimeZone.getTimeZone("UTC"));
            file.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date when = new Date(1_700_000_000_123L); // 2023-11-14 22:13:20.123 UTC

            assertEquals("22:13:20.123", line.format(when));
            assertEquals("2023-11-14-22-13-20", file.format(when));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
