package app.panel;

/**
 * Shared instances. Their ids are -1 for UNDEFINED and 1 for PREFERENCE_BASED.
 */
public final class VisibilityOptions {

    /**
     * Value of undefined visibility (default).
     */
    public static final VisibilityOption UNDEFINED = new VisibilityOption(0);

    /**
     * Visibility based on user preferences, loaded from {@link com.dradenia.locus.settings.Prefs}
     */
    public static final VisibilityOption PREFERENCE_BASED = new VisibilityOption(1);

}
