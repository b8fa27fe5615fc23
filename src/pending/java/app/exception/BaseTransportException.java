package app.exception;

import app.json3.JsonException;
import app.json3.JsonLocation;
import app.json3.JsonLocationInfo;

/**
 * Base exception with an optional location.
 */
public abstract class BaseTransportException extends JsonException {

    /**
     * @param msg human readable message
     * @param loc location of the problem (can be null)
     */
    public BaseTransportException(String msg, JsonLocation loc) {
        // A null location becomes null location info without calling getLocationInfo. This
        // constructor never attaches a parent exception.
        super(msg, loc == null ? null : loc.getLocationInfo(), null);
    }

    /**
     * @param msg human readable message
     * @param loc location information of the problem
     * @param parent possible parent exception (can be null)
     */
    public BaseTransportException(String msg, JsonLocationInfo loc, Exception parent) {
        super(msg, loc, parent);
    }
}
