package app.mapstyle;

import app.about.ServiceProvider2;

import app.request.n_2;

public abstract class StyleDefaults {
    /**
     * Created once when the class is first loaded and shared by every caller.
     */
    public static final n_2 DEFAULTS;

    static {
        ServiceProvider2 provider = new ServiceProvider2(11);
        DEFAULTS = new n_2(provider);
    }
}
