/*
 * Navigation types flagged for navigation and reverse direction; TYPE_NAVIGATION_SIMULATE shares
 * TYPE_NAVIGATION's flags, so only the constant itself distinguishes them.
 */
package app.navigation3;

public enum NavigationType {

    TYPE_GUIDE(false, false),

    TYPE_GUIDE_REVERSE(false, true),

    TYPE_NAVIGATION(true, false),

    TYPE_NAVIGATION_REVERSE(true, true),

    TYPE_NAVIGATION_SIMULATE(true, false);


    public final boolean navigation;
    public final boolean reverse;

    NavigationType(boolean navigation, boolean reverse) {
        this.navigation = navigation;
        this.reverse = reverse;
    }
}
