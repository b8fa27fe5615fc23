/*
 * A JSON parse error carrying a message and the input location where it occurred.
 */
package app.json.core;

import app.json3.JsonException;
import app.json3.JsonLocation;

public final class JsonParseException extends JsonException {

    public JsonParseException(String message, JsonLocation location) {
        super(message, location);
    }
}
