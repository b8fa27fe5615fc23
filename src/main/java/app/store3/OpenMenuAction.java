/*
 * Immutable UI state that carries only whether the user is logged in. Equality, hash code and text
 * form all come from that one flag, so any two instances with the same flag compare equal and hash
 * alike.
 */
package app.store3;

import app.ui4.UiState;

public final class OpenMenuAction implements UiState {
    public final boolean isLogged;

    public OpenMenuAction(boolean isLogged) {
        this.isLogged = isLogged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenMenuAction)) {
            return false;
        }
        OpenMenuAction openMenuAction = (OpenMenuAction) obj;
        return this.isLogged == openMenuAction.isLogged;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isLogged);
    }

    @Override
    public final java.lang.String toString() {
        return "OpenMenu(isLogged=" + this.isLogged + ")";
    }

}
