package app.lambdas;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function1;

import locus.api.objects.geoData.Point;

import serialization.ObjectLoader;

import app.util8.ObjectReader;

/**
 * Fragment result listener that reads the result from the bundle and hands it to callback; kind
 * selects how the result is read. Kind 4: the Point that MiddlePointFragment stores under "point"
 * (null when the bundle has none). The other kinds the callers construct (0, 1, 2, 3) are not
 * written yet.
 */
public final class ActionWrapper implements FragmentResultListener {
    public final int kind;
    public final Function1 callback;

    public ActionWrapper(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 4:
                {
                    Object point = null;
                    byte[] bytes = bundle.getByteArray("point");
                    if (bytes != null) {
                        point = ObjectLoader.read(Point.class, new ObjectReader(bytes));
                    }
                    this.callback.invoke(point);
                    return;
                }
            default:
                throw new IllegalStateException("ActionWrapper kind " + this.kind + " is not written");
        }
    }
}
