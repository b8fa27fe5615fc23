/*
 * A single method that yields a fetch result for one image.
 */
package app.image;

import coroutine.state.ValidateContinuation;

public interface Fetcher {
    Object fetch(ValidateContinuation validateContinuation);
}
