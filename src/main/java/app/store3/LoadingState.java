/*
 * A view state holding a loading message, whose equality and hash depend only on that message.
 */
package app.store3;

public final class LoadingState implements ViewState {

    public final String message;

    public LoadingState(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // message must be non-null, because equals and hashCode both call methods on it.
        return o instanceof LoadingState && message.equals(((LoadingState) o).message);
    }

    @Override
    public final int hashCode() {
        return message.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(message=" + message + ')';
    }
}
