/*
 * Stateless marker whose instances all compare equal; never equal to a FirstMarker, since equality
 * tests this exact type.
 */
package app.marker;

import java.util.Arrays;

public final class SecondMarker implements com.google.android.gms.common.api.b_2 {

    @Override
    public final boolean equals(Object o) {
        return o instanceof SecondMarker ;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {SecondMarker.class});
    }
}
