/*
 * Reports a JSON parse failure through a reason, a source location and an optional chain of path
 * segments. fromParseError builds one from a JsonException. addPathSegment pushes onto a linked
 * ObjectHolder chain, and getMessage joins the file path, line.column, dotted path and reason.
 */
package json;

import app.json3.JsonException;
import app.json3.ParseContext;

import format.StringFormatter;

import app.holder3.ObjectHolder;

import java.io.File;

/**
 * When parsing JSON fails, it is thrown with this exception.
 */
public final class JsonParseException extends Exception {

    public final String reason;

    public final ParseContext location;

    public ObjectHolder path;

    public JsonParseException(final String reason, final ParseContext location) {
        this.reason = reason;
        this.location = location;
        this.path = null;
    }

    /**
     * Generate new exception from JsonException.getMessage().
     */
    public static JsonParseException fromParseError(final JsonException err) {
        final String fullMsg = err.getMessage();
        // Cuts the message at its last " at [Source" marker. For example, "bad token at [Source:
        // x]" becomes "bad token". With no marker, the whole message is kept.
        final int pos = fullMsg.lastIndexOf(" at [Source");
        final String msg = pos >= 0 ? fullMsg.substring(0, pos) : fullMsg;
        return new JsonParseException(msg, err.location);
    }

    public final void addPathSegment(final String reason) {
        // Each new segment becomes the head of the chain, so the most recently added segment is
        // printed first.
        path = new ObjectHolder(29, StringFormatter.concat('"', "\"", reason), path);
    }

    @Override
    public final String getMessage() {
        final StringBuilder sb = new StringBuilder();
        final ParseContext location = this.location;
        final Object source = location.source.reference;
        if (source instanceof File) {
            sb.append(((File) source).getPath());
            sb.append(": ");
        }
        // Line and column are joined with a dot, for example "3.7: ".
        sb.append(location.line);
        sb.append(".");
        sb.append(location.column);
        sb.append(": ");

        ObjectHolder oh = path;
        if (oh != null) {
            sb.append((String) oh.payload);
            while (true) {
                // The extra link points to the next older segment, and the loop ends at null.
                oh = (ObjectHolder) oh.extra;
                if (oh == null) {
                    break;
                }
                sb.append(".");
                sb.append((String) oh.payload);
            }
            sb.append(": ");
        }
        return sb.append(reason).toString();
    }
}
