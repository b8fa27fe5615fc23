/*
 * Keeps one c1_2 reference in a final field set by the constructor, with no behaviour of its own.
 */
package app.gnss;

import androidx.lifecycle.c1_2;

public final class LifecycleOwnerHolder {
    public final c1_2 lifecycleOwner;

    public LifecycleOwnerHolder(c1_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
