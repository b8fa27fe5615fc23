package app.file.parse;

import app.core.TaggedDispatcher;

import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Parsing state of a data file.
 */
public final class DataFile {
    /** The lenient "yyyyMMdd" date format. */
    public static final LenientDateFormat DATE_FORMAT = new LenientDateFormat("yyyyMMdd");

    static {
        // Out-of-range fields roll over instead of failing, so month 13 parses into the next year.
        DATE_FORMAT.setLenient(true);
    }

    /** File-related parsing attributes. */
    public RandomAccessFile file;
    public Charset charset;
    public SimpleDateFormat dateFormat;
    public TaggedDispatcher header;
    public Record[] records;

    /** File-related index attributes. */
    public int recordCount;
    public int recordSize;
    public int headerSize;
    public HashMap index;
    public int position;
}
