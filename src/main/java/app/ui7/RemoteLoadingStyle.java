/*
 * Value object wrapping one PlaceholderStyle, with equality, hashing and text form all derived
 * from that single field.
 */
package app.ui7;

public final class RemoteLoadingStyle extends ComposablesKt {
    public final PlaceholderStyle mode;

    public RemoteLoadingStyle(PlaceholderStyle mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // mode is compared with ==, so equality needs the identical mode instance.
        return (obj instanceof RemoteLoadingStyle) && this.mode == ((RemoteLoadingStyle) obj).mode;
    }

    @Override
    public final int hashCode() {
        return this.mode.hashCode();
    }

    @Override
    public final String toString() {
        return "Remote(loadingStyle=" + this.mode + ")";
    }
}
