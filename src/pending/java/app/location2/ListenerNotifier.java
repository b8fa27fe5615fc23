/*
 * Zero-argument callback whose behaviour depends on variant: 0 forwards the list as a batch to
 * every registered location consumer, 1 returns its third element as an Integer, and any other
 * value returns the list itself.
 */
package app.location2;

import java.util.List;

import kotlin.Unit;

public final class ListenerNotifier implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final List b;

    public ListenerNotifier(int i, List list) {
        this.variant = i;
        this.b = list;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        List arguments = this.b;
        switch (i) {
            case 0:
                // Iterates over a snapshot array, so listeners added or removed during a callback
                // do not affect this pass; the batch code is always 4.
                for (LocationConsumer locationConsumer : (LocationConsumer[]) GnssManager.listeners.toArray(new LocationConsumer[0])) {
                    locationConsumer.onBatch(4, arguments);
                }
                return Unit.INSTANCE;
            case 1:
                Object obj = arguments.get(2);
                return (Integer) obj;
            default:
                return arguments;
        }
    }
}
