/*
 * Base type for a location source: each gives an id, an icon and a display name.
 */
package app.getlocation;

import app.ui7.MenuItemBase;
import app.ui7.StyledText;

public abstract class SourceOption {
    public abstract String getId();

    public abstract MenuItemBase getImage();

    public abstract StyledText getName();
}
