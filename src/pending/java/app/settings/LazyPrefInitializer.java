package app.settings;

import kotlin.jvm.functions.Function0;

/**
 * Builds a shared preference instance for a lazy holder (GnssPrefs): the same three that
 * app.logging2.ServiceFactory builds under kinds 27, 28 and 29 (else): 27 resize attached photos,
 * 28 use hardware buttons (KEY_B_HARDWARE_CONTROL, the gate of KeyActionRegistry.refreshKeys2),
 * 29 the project's default CRS preference.
 */
public final class LazyPrefInitializer implements Function0<Object> {

    public final int kind;

    public LazyPrefInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 27:
            case 28:
            case 29:
                return new app.logging2.ServiceFactory(kind).invoke();
            default:
                throw new IllegalStateException("LazyPrefInitializer kind " + kind);
        }
    }
}
