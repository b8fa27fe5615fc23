/*
 * Holds one shared instance, created when the class is loaded.
 */
package app.item.detail;

public final class DetailsSingleton {
    public static final DetailsSingleton INSTANCE = new DetailsSingleton();
}
