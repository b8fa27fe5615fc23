package app.midpoint;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import org.junit.Test;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public class StateSetterTest {

    /**
     * Kinds 1 and 2 (PointClickHandler's callbacks for ToleranceDefaults.ensureAccuracy, which
     * gets null when the tolerance dialog returns no location) store a location and ignore null;
     * kind 0 stores the point's location; other kinds store null too.
     */
    @Test
    public void locationKindsKeepTheLastLocationOnNull() {
        Location first = new Location(50.0, 14.0);
        for (int kind = 1; kind <= 2; kind++) {
            MutableState state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            StateSetter setter = new StateSetter(state, kind);
            setter.invoke(first);
            setter.invoke(null);
            assertSame(first, state.getValue());
        }

        MutableState pointState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        new StateSetter(pointState, 0).invoke(new Point("p", first));
        assertSame(first, pointState.getValue());

        MutableState other = SnapshotStateKt.mutableStateOf("x", SnapshotStateKt.structuralEqualityPolicy());
        new StateSetter(other, 9).invoke(null);
        assertNull(other.getValue());
    }
}
