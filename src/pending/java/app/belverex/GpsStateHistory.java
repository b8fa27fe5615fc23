package app.belverex;

import com.dradenia.locus.settings.SettingsSupplier;

import java.util.ArrayList;

import app.request.n_2;

public final class GpsStateHistory {
    public static final n_2 SERIALIZER;
    public final ArrayList states;

    static {
        SettingsSupplier supplier = new SettingsSupplier(28);
        SERIALIZER = new n_2(supplier);
    }

    public GpsStateHistory(ArrayList states) {
        // Copies the list, so later changes to the caller's list do not alter this history.
        this.states = new ArrayList<>(states);
    }
}
