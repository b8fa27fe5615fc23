package app.tolerance;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

/**
 * State of the accuracy check against the selected tolerance, kept by the location event handler.
 */
public final class ToleranceStoreKt {

    private ToleranceStoreKt() {
    }

    /**
     * The newest valid locations, oldest first: at most four, none more than 10 s older than the
     * newest. The handler updates the list in place on each new location.
     */
    public static final ArrayList<Location> lastLocations = new ArrayList<>();

    /** Whether the two newest locations are both within the tolerance. */
    private static volatile boolean accuracyValid;

    /** Records whether the current accuracy is within the tolerance. */
    public static void setAccuracyValid(boolean valid) {
        accuracyValid = valid;
    }
}
