/*
 * Wraps an int mode as a value object whose equality and hash depend on mode alone. toString names
 * 0 and 1, and shows any other value as Unknown.
 */
package app.ui;

public final class PickerMode {
    public final int mode;

    public PickerMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final String toString() {
        return switch (mode) {
            case 0 -> "Picker";
            case 1 -> "Input";
            default -> "Unknown";
        };
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PickerMode)) return false;
        return mode == ((PickerMode) o).mode;
    }

    @Override
    public final int hashCode() {
        return java.lang.Integer.hashCode(mode);
    }
}
