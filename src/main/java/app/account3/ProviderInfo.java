package app.account3;

import android.net.Uri;

/**
 * Holder for one sign-in provider. Strings default to empty and photoUri may be null.
 */
public final class ProviderInfo {

    /**
     * Provider ID.
     */
    public String providerId = "";

    /**
     * User's full name as displayed.
     */
    public String displayName = "";

    /**
     * Photo url.
     */
    public Uri photoUri;

    /**
     * Email address
     */
    public String email = "";
}
