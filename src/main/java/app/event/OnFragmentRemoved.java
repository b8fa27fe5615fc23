/*
 * Event value that names a fragment by its Class. Two events are equal when their classes are
 * equal, and the hash is the class's hash, so fragmentCls must not be null.
 */
package app.event;

public final class OnFragmentRemoved {
    public final Class fragmentCls;

    public OnFragmentRemoved(Class fragmentCls) {
        this.fragmentCls = fragmentCls;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OnFragmentRemoved) && this.fragmentCls.equals(((OnFragmentRemoved) other).fragmentCls);
    }

    @Override
    public final int hashCode() {
        return this.fragmentCls.hashCode();
    }

    @Override
    public final String toString() {
        return "OnFragmentRemoved(fragmentCls=" + this.fragmentCls + ')';
    }
}
