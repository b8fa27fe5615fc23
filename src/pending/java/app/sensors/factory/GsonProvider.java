/*
 * Creates a new g40.g_2 object on every call to get.
 */
package app.sensors.factory;

public final class GsonProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        return new g40.g_2();
    }
}
