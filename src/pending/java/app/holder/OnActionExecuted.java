package app.holder;

import app.action.ActionId;
import app.actions5.MenuAction;

/**
 * Simple data class containing executed action and its source
 * @param action This param define executed action
 * @param source This param define source of executed action
 */
public final class OnActionExecuted {
    public final MenuAction action;
    public final ActionId source;

    public OnActionExecuted(MenuAction action, ActionId source) {
        super();
        this.action = action;
        this.source = source;
    }

    /**
     * Representation of object fields in String
     * @return action=$action,source=$source
     */
    @Override
    public final String toString() {
        Object object0 = this.action;
        Object object1 = this.source;
        return "OnActionExecuted(action=" + object0 + ", source=" + object1 + ")";
    }

    /**
     * Representation of object hashcode
     * @return object hascode
     */
    @Override
    public final int hashCode() {
        // Both fields must be non-null, otherwise hashCode throws NullPointerException; 31 is the
        // usual multiplier for combining two hashes.
        return this.action.hashCode() * 0x1F + this.source.hashCode();
    }

    /**
     * Comparation of two objects if they are equale
     * @param other This object is used for comparation with current one
     * @return true if objects are equal othervise false
     */
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof OnActionExecuted)) {
            return false;
        }
        // Action is compared with equals but source by identity, so two holders match only when
        // they share the same source instance.
        return this.action.equals(((OnActionExecuted)other).action) ? this.source == ((OnActionExecuted)other).source : false;
    }
}
