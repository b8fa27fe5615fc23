/*
 * Wraps an OAuthError as an o_2 exception whose message is the error's description, which may be
 * null.
 */
package app.dropbox.auth;

import zv.o_2;

public final class OAuthException extends o_2 {
    public final OAuthError error;

    public OAuthException(OAuthError error) {
        super(error.errorDescription);
        this.error = error;
    }
}
