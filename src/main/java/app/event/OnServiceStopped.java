/*
 * Event with no fields: every instance equals every other, so all instances share one fixed hash
 * code and equals stays consistent with it.
 */
package app.event;

public final class OnServiceStopped {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OnServiceStopped;
    }

    @Override
    public final int hashCode() {
        return 1392033138;
    }

    @Override
    public final String toString() {
        return "OnServiceStopped(serviceId=GlobalService)";
    }
}
