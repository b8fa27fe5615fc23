package g90;

import android.os.IInterface;
import android.os.RemoteException;

import locus.api.android.features.sensorAdapter.LocusBindContext;

/**
 * Parser side of a Locus sensor adapter: the binder interface
 * "locus.api.android.features.sensorAdapter.parser.ILocusSensorAdapterParser" that an adapter
 * app's service returns when Locus binds to it with locus.api.android.ACTION_SENSOR_ADAPTER_PARSER.
 */
public interface c_2 extends IInterface {

    /**
     * Starts the adapter for this Locus. {@code writeCallback} is the binder through which the adapter
     * may have Locus write to its sensors, or null when writing is not allowed. Returns 0 (INIT_OK),
     * 1 (INIT_NEED_USER_ACTION), 2 (INIT_INCOMPATIBLE_API) or 3 (INIT_ERROR).
     */
    int init(LocusBindContext context, IInterface writeCallback) throws RemoteException;

    /**
     * Tells the adapter that Locus stops using it, for the given reason.
     */
    void shutdown(int reason) throws RemoteException;
}
