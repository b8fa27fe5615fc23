/*
 * Key pairing a FloatingActionButton with a MultiRoleDelegate; equality and hash come from the
 * delegate alone, so keys with different buttons but equal delegates are treated as the same key.
 */
package app.fab;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.delegate.MultiRoleDelegate;

public final class FabKey {
    public final FloatingActionButton button;
    public final MultiRoleDelegate listener;

    public FabKey(FloatingActionButton fab, MultiRoleDelegate callback) {
        button = fab;
        listener = callback;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FabKey && ((FabKey) obj).listener.equals(listener);
    }

    @Override
    public final int hashCode() {
        return listener.hashCode();
    }
}
