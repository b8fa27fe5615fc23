package app.panel;

/**
 * For VisibilityOption, getId returns -1 or 1, and getVisibility may read preferences.
 */
public interface VisibilityProvider {

    /**
     * Identification number.
     * @return identification
     */
    int getId();

    /**
     * Calculated visibility result.
     * @return visibility result
     */
    VisibilityMode getVisibility();

}
