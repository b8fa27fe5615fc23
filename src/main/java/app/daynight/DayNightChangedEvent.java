/*
 * Immutable event value holding one day-or-night flag; equals and hashCode depend only on that
 * flag, so any two instances built with the same boolean compare equal and hash alike.
 */
package app.daynight;

public final class DayNightChangedEvent {
    public final boolean isDay;

    public DayNightChangedEvent(boolean isDay) {
        this.isDay = isDay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayNightChangedEvent) || this.isDay != ((DayNightChangedEvent) obj).isDay) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DayNightChangedEvent(isDay=" + this.isDay + ")";
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isDay);
    }
}
