package helpers;

/**
 * Base of the in-app update modes (none, flexible, immediate). The int argument that the modes pass
 * is the marker of the generated constructor and carries nothing.
 */
public abstract class FragmentHelper {

    protected FragmentHelper(int marker) {
    }
}
