/*
 * Holds a menu item, target text and visibility flag; setting bit 1 of the last constructor
 * argument stores null instead of the item.
 */
package app.ui7;

public abstract class BaseSource {
    public final MenuItemBase source;
    public final SizedSpec extra;
    public final StyledText target;
    public final boolean visible;

    public BaseSource(MenuItemBase menuItemBase, StyledText styledText, boolean z, int i) {
        this.source = (i & 1) != 0 ? null : menuItemBase;
        this.extra = null;
        this.target = styledText;
        this.visible = z;
    }
}
