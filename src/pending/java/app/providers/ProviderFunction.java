package app.providers;

import app.gnss.stonex.PointConverter;
import app.gnss.stonex.PointDevice;

import kotlin.jvm.functions.Function0;

/** Kind 11 builds the sentence reader (PointConverter) of a PointDevice, for its lazy writer. */
public final class ProviderFunction implements Function0 {

    public final Object owner;
    public final int kind;

    public ProviderFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new PointConverter((PointDevice) this.owner);
    }
}
