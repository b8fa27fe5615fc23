/*
 * Listens for one fragment result and turns its bundle into a single value for a callback. The
 * integer kind, fixed at construction, decides which bundle key and value type are read.
 * Serialized results are rebuilt from byte arrays through ObjectReader and ObjectLoader, and a
 * missing array reaches the callback as null. After delivering the value, the listener clears the
 * listener registered for its request key on the host's fragment manager, so further results for
 * that key are not delivered to it.
 */
package audio;

import android.os.Bundle;

import com.dradenia.locus.features.getLocation.GetLocationValue;
import com.dradenia.locus.gis.project.layers.Filter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function1;

import serialization.ObjectLoader;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import app.util8.ObjectReader;

public final class BundleResultCallback implements FragmentResultListener {
    /**
     * Selects the branch in onFragmentResult: 0 reads a boolean, 1 a location value, 2 a filter, 3
     * an elevation, 4 a point and 5 a layer id. Any other value, negative ones included, reads a
     * Location.
     */
    public final int kind;
    public final Function1 callback;
    public final FragmentActivity host;
    /**
     * Key cleared on the host's fragment manager once a result has been handed on, whatever kind
     * was used.
     */
    public final String requestKey;

    public BundleResultCallback(Function1 callback, FragmentActivity host, String requestKey, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.host = host;
        this.requestKey = requestKey;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int kind = this.kind;
        Object value = null;
        String requestKey = this.requestKey;
        FragmentActivity host = this.host;
        Function1 callback = this.callback;
        // each kind reads one result type from the bundle, hands it on and drops the listener
        switch (kind) {
            case 0:
                {
                    // getClass() throws NullPointerException when the request key argument is
                    // null, so it works as a non-null check; the argument is not used otherwise.
                    str.getClass();
                    // getBoolean returns false when the key is absent, so a missing flag reaches
                    // the callback as false.
                    callback.invoke(bundle.getBoolean("is_successful"));
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            case 1:
                {
                    str.getClass();
                    byte[] byteArray = bundle.getByteArray("get_location_value");
                    if (byteArray != null) {
                        ObjectReader reader = new ObjectReader(byteArray);
                        // Deserialization runs only when the array is present; otherwise value
                        // keeps its initial null and the callback gets null.
                        value = ObjectLoader.read(GetLocationValue.class, reader);
                    }
                    callback.invoke(value);
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            case 2:
                {
                    str.getClass();
                    byte[] byteArray = bundle.getByteArray("filter");
                    if (byteArray != null) {
                        ObjectReader reader = new ObjectReader(byteArray);
                        value = ObjectLoader.read(com.dradenia.locus.gis.project.layers.Filter.class, reader);
                    }
                    callback.invoke(value);
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            case 3:
                {
                    str.getClass();
                    // NaN is the default for a missing key, so an absent elevation, or one stored
                    // as NaN, reaches the callback as null instead of a Double.
                    double elevation = bundle.getDouble("elevation", Double.NaN);
                    Double boxed = elevation;
                    callback.invoke(!Double.isNaN(elevation) ? boxed : value);
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            case 4:
                {
                    str.getClass();
                    byte[] byteArray = bundle.getByteArray("point");
                    if (byteArray != null) {
                        ObjectReader reader = new ObjectReader(byteArray);
                        value = ObjectLoader.read(Point.class, reader);
                    }
                    callback.invoke(value);
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            case 5:
                {
                    str.getClass();
                    // getString yields null when layer_id is absent, and that null is passed on
                    // unchanged.
                    callback.invoke(bundle.getString("layer_id"));
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
            default:
                {
                    str.getClass();
                    byte[] byteArray = bundle.getByteArray("location");
                    if (byteArray != null) {
                        ObjectReader reader = new ObjectReader(byteArray);
                        value = ObjectLoader.read(Location.class, reader);
                    }
                    callback.invoke(value);
                    host.getSupportFragmentManager().clearFragmentResultListener(requestKey);
                    return;
                }
        }
    }
}
