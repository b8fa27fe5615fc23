package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Auth's FirebaseUser (the account a user is signed in with). Firebase Auth is a
 * sign-in service that is not served here; nobody is signed in through it, so no instance of this type
 * is ever handed out. It holds only the members the app reads from a signed-in user.
 */
public abstract class FirebaseUser {

    /** Id of the user within Firebase. */
    public abstract String getUid();

    /** E-mail address of the user, or null. */
    public abstract String getEmail();

    /** True once the user confirmed the e-mail address. */
    public abstract boolean isEmailVerified();

    /** Fetches the user's ID token; forceRefresh asks for a new one even if the cached one is valid. */
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);

    /** Loads the user's account data (e-mail, verification state) again from the server. */
    public abstract Task<Void> reload();
}
