package app.location2;

import java.util.List;

import app.request.z_2;

public final class ListenerNotifier implements i50.a_2 {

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
                // Delivers to a snapshot array, so listeners added or removed during delivery do
                // not disturb this pass.
                for (LocationConsumer locationConsumer : (LocationConsumer[]) GnssManager.listeners.toArray(new LocationConsumer[0])) {
                    locationConsumer.onBatch(4, arguments);
                }
                return z_2.a;
            case 1:
                // The list must hold at least three elements. The third must be an Integer or
                // null.
                Object obj = arguments.get(2);
                return (Integer) obj;
            default:
                return arguments;
        }
    }
}
