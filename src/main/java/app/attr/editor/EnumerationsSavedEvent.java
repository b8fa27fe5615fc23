/*
 * An immutable event that carries the list of enumerations that were saved. Equality and the hash
 * code depend only on that list, so two events holding equal lists compare equal.
 */
package app.attr.editor;

import java.util.ArrayList;

/**
 * Event represents callback about successful enumerations save.
 */
public final class EnumerationsSavedEvent {

    /**
     * This holds the caller's list by reference, not a copy. equals and hashCode call methods on
     * it directly, so a null list makes them throw NullPointerException.
     */
    public final ArrayList enumerations;

    public EnumerationsSavedEvent(ArrayList enumerations) {
        this.enumerations = enumerations;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check comes first, so an event always equals itself. Otherwise the other
        // object must be an EnumerationsSavedEvent whose list is equal.
        if (this != other) {
            if (other instanceof EnumerationsSavedEvent) {
                EnumerationsSavedEvent that = (EnumerationsSavedEvent) other;
                if (enumerations.equals(that.enumerations)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return enumerations.hashCode();
    }

    @Override
    public String toString() {
        return "OnEnumerationsSaved(enumerations=" + enumerations + ")";
    }
}
