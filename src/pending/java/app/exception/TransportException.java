package app.exception;

import app.json3.JsonLocation;

/**
 * Concrete exception with an optional location.
 */
public final class TransportException extends BaseTransportException {

    /**
     * @param message human readable message
     * @param location location of the problem (can be null)
     */
    public TransportException(String message, JsonLocation location) {
        // A null location is accepted and passed on unchanged.
        super(message, location);
    }
}
