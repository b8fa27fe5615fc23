/*
 * Holds a list of states with a lazily built serializer shared by every instance; the constructor
 * copies the given list, so later changes to the caller's list do not reach it.
 */
package app.belverex;

import com.dradenia.locus.settings.SettingsSupplier;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GpsStateHistory {
    public static final Lazy SERIALIZER;
    public final ArrayList states;

    static {
        // The supplier runs only on first access of SERIALIZER.
        SettingsSupplier supplier = new SettingsSupplier(28);
        SERIALIZER = LazyKt.lazy(supplier);
    }

    public GpsStateHistory(ArrayList states) {
        this.states = new ArrayList<>(states);
    }
}
