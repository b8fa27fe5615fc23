package app.remoteconfig;

import java.util.LinkedHashMap;

import k80.o1_2;
import k80.o_2;

public abstract class RemoteConfigHolder {

    /**
     * While this is null, RemoteConfigParam reads fall back to the defaults map.
     */
    public static d30.c_2 remoteConfig;
    /**
     * Keeps insertion order. Keys are parameter names.
     */
    public static final LinkedHashMap defaults;
    public static final o1_2 activationState;

    static {
        defaults = new LinkedHashMap<>();
        activationState = o_2.c(ActivationState.EMPTY);
    }
}
