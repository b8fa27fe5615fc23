/*
 * Event that carries one removed ServiceTag; equality, hash code and text form all come from that
 * tag, so two events with equal tags compare equal, and a null tag makes equals and hashCode
 * throw.
 */
package app.callback;

import search2.ServiceTag;

public final class OnTagRemoved {
    public final ServiceTag tag;

    public OnTagRemoved(ServiceTag tag) {
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OnTagRemoved) {
            return this.tag.equals(((OnTagRemoved) obj).tag);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public final String toString() {
        return "OnTagRemoved(tag=" + this.tag + ")";
    }
}
