package app.sensors.factory;

public final class SensorModule implements h40.a_2, h40.e_2, j40.a_2 {
    public final AppModule appModule;
    public final SensorModule self;
    public final k40.c_2 gsonProvider;

    public SensorModule(AppModule appModule) {
        SensorModule sensorModule = this;
        this.self = sensorModule;
        this.appModule = appModule;
        // The Gson provider is wrapped with k40.a_2, unlike the k40.d_2 wrapping of
        // IndexedProvider bindings.
        this.gsonProvider = k40.a_2.a(new GsonProvider());
    }
}
