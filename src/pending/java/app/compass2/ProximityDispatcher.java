/*
 * Function1 that delivers one captured proximity reading and max range to the listener it is
 * invoked with, then returns Unit.
 */
package app.compass2;

public final class ProximityDispatcher implements kotlin.jvm.functions.Function1 {
    public final float maxRange;
    public final float proximity;

    public ProximityDispatcher(float f, float f2) {
        this.proximity = f;
        this.maxRange = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not an OrientationListener throws ClassCastException here.
        OrientationListener listener = (OrientationListener) obj;
        listener.onProximityChanged(this.proximity, this.maxRange);
        return kotlin.Unit.INSTANCE;
    }
}
