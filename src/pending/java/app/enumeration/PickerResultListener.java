/*
 * Adapts a FragmentResultListener to a two-argument callback chosen by mode. Mode 0 unpacks the
 * attribute index and enumeration ids from the result bundle, and any other mode forwards the
 * request key and bundle unchanged. removeListener drops the callback from the shared
 * FragmentHostHandlerImpl listener list while holding its lock.
 */
package app.enumeration;


import kotlin.collections.CollectionsKt;
import android.os.Bundle;

import app.collections2.ListUtils;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function2;

import handlers.FragmentHostHandlerImpl;

public final class PickerResultListener implements FragmentResultListener {

    public final int mode;
    public final Function2 callback;

    public PickerResultListener(int mode, Function2 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    public void removeListener() {
        Function2 callback = this.callback;
        synchronized(FragmentHostHandlerImpl.lock) {
            FragmentHostHandlerImpl.listeners = CollectionsKt.minus(FragmentHostHandlerImpl.listeners, callback);
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        int i = this.mode;
        Function2 resultCallback = this.callback;
        switch(i) {
            case 0:
                // The index is passed as null when the bundle lacks the key, so a missing index is
                // not confused with 0.
                resultCallback.invoke(bundle.containsKey("attribute_index") ? Integer.valueOf(bundle.getInt("attribute_index")) : null, bundle.getStringArrayList("enumerations_ids"));
                return;
            default:
                resultCallback.invoke(str, bundle);
        }
    }

}
