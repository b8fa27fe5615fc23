/*
 * Interface over x_2 adding setters for expanded state and expanded-only display.
 */
package app.navigation;

import o.x_2;

public interface ExpandableView extends x_2 {
    void setExpanded(boolean expanded);
    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);
}
