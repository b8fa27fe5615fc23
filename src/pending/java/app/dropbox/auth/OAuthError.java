/*
 * Represents an OAuth error body as an error code plus a description, folding any code outside the
 * three in KNOWN_ERRORS to "unknown".
 */
package app.dropbox.auth;

import java.util.Arrays;
import java.util.HashSet;

public final class OAuthError {
    public static final HashSet KNOWN_ERRORS;
    public static final OAuthErrorParser PARSER = new OAuthErrorParser();
    public final String error;
    public final String errorDescription;

    static {
        HashSet<String> hashSet = new HashSet<>();
        KNOWN_ERRORS = hashSet;
        hashSet.addAll(Arrays.asList("invalid_request", "invalid_grant", "unsupported_grant_type"));
    }

    public OAuthError(String error, String errorDescription) {
        // Example: "invalid_grant" is kept, while "invalid_client" or null is stored as "unknown";
        // the description is kept as given, even when it is null.
        if (KNOWN_ERRORS.contains(error)) {
            this.error = error;
        } else {
            this.error = "unknown";
        }
        this.errorDescription = errorDescription;
    }
}
