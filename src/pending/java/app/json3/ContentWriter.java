/*
 * Base for streaming writers of JSON-style output: subclasses implement the primitive start, end,
 * name, value and raw writes, and writeStringField composes two of them into a name-value pair.
 * Loading the class enables two DotBase features, and fail raises a ContentWriterException through
 * an unchecked rethrow.
 */
package app.json3;

import app.features.FeatureSets;
import app.json.core.SerializedText;
import app.json.util.OutputFormatter;

import java.io.Closeable;
import java.io.Flushable;

public
abstract class ContentWriter implements Closeable, Flushable
{

    static{

        // Runs once at class load, before any writer exists: it builds a FeatureSets from every
        // DotBase value, then enables formatted numbers and native binary writes.
        FeatureSets.fromValues(DotBase.values());
        DotBase.CAN_WRITE_FORMATTED_NUMBERS .enable();
        DotBase.CAN_WRITE_BINARY_NATIVELY.enable();

    }
    /*
    /**********************************************************************
    /* Configuration, basic I/O
    /**********************************************************************
     */

    public OutputFormatter ioContext;

    public
    static void fail
    (String msg )

    {

    try {
        // The exception is thrown and caught at once only to pass through rethrow, so fail never
        // returns normally and needs no throws clause.
        throw new ContentWriterException(msg,null,null) ;


    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }


    }
    /*
    /**********************************************************************
    /* Output method sets: writing KEY VALUE / values
    /**********************************************************************
     */

    /**
     * Write Object property name and the named value using a number of
     * write method  calls.
     */
    public final void writeStringField(final String propertyName,final String value) {

        // The order matters, because the name must be written before its value.
        writeFieldName(propertyName);
        writeStringValue(value);
    }

    public
    abstract    void writeStartObject();

    public
    abstract    void writeEndArray();

    public

    abstract    void writeFieldName( String propertyName);

    public
    abstract   void writeEndObject();

    public
    abstract  void writeStringValue(String text);


    public
    abstract  void writeStartArray();






    public
    abstract   void writeRawValue(SerializedText text);


    public
    abstract  void writeRawString(String rawString );

    public
    abstract void writeRawChars( char[] chars, int len);


    public
    abstract void writeNull();

    public
    abstract   void writeDouble(double value);

    public
    abstract   void writeLong(long value);

    public
    abstract  void writeBoolean(boolean booleanValue);

    public
    abstract   void writeChar(char singleChar);

    /**
     * The erased cast rethrows any Throwable unchecked; the RuntimeException return type lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown ) throws T {

        throw( T) thrown;
    }

}
