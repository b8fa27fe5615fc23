/*
 * Static state shared by the remote config classes: the config instance, null until assigned, an
 * insertion-ordered map of defaults, and the activation state flow starting at EMPTY.
 */
package app.remoteconfig;

import java.util.LinkedHashMap;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public abstract class RemoteConfigHolder {

    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    public static final LinkedHashMap defaults;
    public static final MutableStateFlow activationState;

    static {
        defaults = new LinkedHashMap<>();
        activationState = StateFlowKt.MutableStateFlow(ActivationState.EMPTY);
    }
}
