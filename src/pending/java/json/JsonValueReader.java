/*
 * Reads one scalar from a JSON token reader, choosing by kind. Kind 0 reads a long, kind 1 reads a
 * long that must not be negative, and any other kind reads a string. Each branch moves the reader
 * past the value after it reads it, and turns JsonException into JsonParseException.
 */
package json;

import app.json3.JsonException;
import app.json3.JsonTokenReader;

/**
 * Common JSON value reader; kind selects reading a long, a non-negative long
 * or a string.
 */
public final class JsonValueReader extends JsonValueAdapter {

    private static final int KIND_LONG = 0;
    private static final int KIND_LONG_NON_NEGATIVE = 1;

    public final int kind;

    public JsonValueReader(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object read(final JsonTokenReader reader) throws JsonParseException {
        switch (kind) {
            case KIND_LONG: {
                try {
                    // The long is boxed to Long when it is returned as an Object.
                    final long ret = reader.readLong();
                    reader.advance();
                    return ret;
                } catch (final JsonException ex) {
                    throw JsonParseException.fromParseError(ex);
                }
            }
            case KIND_LONG_NON_NEGATIVE: {
                final long ret;
                try {
                    ret = reader.readLong();
                    // The check runs before advance, so the reported location is the position of
                    // the negative number itself.
                    if (ret < 0L) {
                        throw new JsonParseException("expecting a non-negative number, got: " + ret, reader.currentLocation());
                    }
                    reader.advance();
                } catch (final JsonException ex) {
                    throw JsonParseException.fromParseError(ex);
                }
                return ret;
            }
            // Covers every kind except 0 and 1. For example, kind 2 reads a string.
            default: {
                try {
                    final String ret = reader.readString();
                    reader.advance();
                    return ret;
                } catch (final JsonException ex) {
                    throw JsonParseException.fromParseError(ex);
                }
            }
        }
    }
}
