/*
 * An immutable map download state that holds an error message. Equality, hashing and the printed
 * form use only that message.
 */
package app.coroutines4;

import app.message.MessageBuilder;

public final class ErrorState extends MapDownloadState {
    public final String message;

    public ErrorState(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing both dereference message, so it must be non-null. Two distinct
        // objects with the same text are equal.
        if (this != obj) {
            return (obj instanceof ErrorState) && this.message.equals(((ErrorState) obj).message);
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return MessageBuilder.concat("Error(message=", this.message, ")");
    }
}
