/*
 * Holds a class-wide logger and a TokenStorage that FirebaseAppCheckImpl assigns after
 * construction.
 */
package app.appcheck;

import app.logging.UpdateLogger;

import app.storage.TokenStorage;

public final class AppCheckHolder {
    public static final UpdateLogger tag = new UpdateLogger(AppCheckHolder.class.getSimpleName(), 1);
    public TokenStorage tokenStorage;
}
