/*
 * A stateless selection event shared through the single INSTANCE. Any two objects of this type
 * compare equal and hash to the same constant.
 */
package app.coroutines4;

public final class LaunchFolderPickerArea extends SelectionEvent {
    public static final LaunchFolderPickerArea INSTANCE = new LaunchFolderPickerArea();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof LaunchFolderPickerArea;
    }

    public final int hashCode() {
        return 1936067061;
    }

    public final String toString() {
        return "LaunchFolderPickerArea";
    }
}
