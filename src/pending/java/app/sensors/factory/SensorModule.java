/*
 * Component that holds the AppModule and a DoubleCheck-wrapped GsonProvider, so one g40.g_2 object
 * is created on first get and then shared.
 */
package app.sensors.factory;

public final class SensorModule implements h40.a_2, h40.e_2, dagger.hilt.internal.GeneratedComponent {
    public final AppModule appModule;
    public final SensorModule self;
    public final dagger.internal.Provider gsonProvider;

    public SensorModule(AppModule appModule) {
        SensorModule sensorModule = this;
        this.self = sensorModule;
        this.appModule = appModule;
        this.gsonProvider = dagger.internal.DoubleCheck.provider(new GsonProvider());
    }
}
