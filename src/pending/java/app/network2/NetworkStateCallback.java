/*
 * Tracks the networks the system reports as NetworkParams entries, matched by Network equality.
 * Each callback adds, replaces or removes one entry, and after a change the listener receives a
 * fresh NetworkParams array copied from the list. Updated or re-announced entries move to the end,
 * so the array lists networks in order of their latest change.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.map.control.ActionDispatcher;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final app.actions.ActionDispatcher listener;
    /**
     * Holds at most one entry per Network, since every add first removes any matching entry.
     */
    public final ArrayList networks;

    public NetworkStateCallback(app.actions.ActionDispatcher actionDispatcher) {
        this.listener = actionDispatcher;
        this.networks = new ArrayList();
    }

    // Replaces the entry of a known network by the updated one and publishes the list.
    public final void updateNetwork(Network network, Function1 function1) {
        ArrayList networks = this.networks;
        Object updated = null;
        Iterator it = networks.iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            if (((NetworkParams) candidate).network.equals(network)) {
                updated = candidate;
                break;
            }
        }
        NetworkParams networkInfo = (NetworkParams) updated;
        // A network never seen in onAvailable is ignored and nothing is published. Example: with
        // list [A, B], a change for A gives [B, A'], and the listener gets two entries.
        if (networkInfo != null) {
            networks.remove(networkInfo);
            networks.add(function1.invoke(networkInfo));
            // toArray makes a new array, so later list changes do not alter what the listener
            // already holds.
            Object[] objArray = networks.toArray(new NetworkParams[0]);
            listener.invoke(objArray);
        }
    }

    @Override
    public final void onAvailable(Network network) {
        network.getClass();
        ArrayList networks = this.networks;
        Object found = null;
        Iterator it = networks.iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            if (((NetworkParams) candidate).network.equals(network)) {
                found = candidate;
                break;
            }
        }
        NetworkParams existing = (NetworkParams) found;
        NetworkParams newInfo = null;
        // A repeated onAvailable keeps the old entry and only moves it to the end; a new network
        // starts with its other two fields null.
        if (existing != null) {
            networks.remove(existing);
            newInfo = existing;
        } else {
            newInfo = new NetworkParams(network, null, null);
        }
        networks.add(newInfo);
        Object[] objArray = networks.toArray(new NetworkParams[0]);
        // onAvailable always publishes, even when the list only changed order.
        listener.invoke(objArray);
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        // The ActionDispatcher holds the new capabilities and, used as the Function1, maps the old
        // entry to the one that replaces it.
        updateNetwork(network, new ActionDispatcher(networkCapabilities, 5));
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        network.getClass();
        linkProperties.getClass();
        updateNetwork(network, new ActionDispatcher(linkProperties, 4));
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        ArrayList networks = this.networks;
        Object found = null;
        Iterator it = networks.iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            if (((NetworkParams) candidate).network.equals(network)) {
                found = candidate;
                break;
            }
        }
        NetworkParams existing = (NetworkParams) found;
        NetworkParams removed = null;
        if (existing != null) {
            networks.remove(existing);
            removed = existing;
        }
        // Losing an unknown network publishes nothing.
        if (removed != null) {
            Object[] objArray = networks.toArray(new NetworkParams[0]);
            listener.invoke(objArray);
        }
    }
}
