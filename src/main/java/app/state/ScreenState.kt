package app.state;

import app.sensors3.SensorType;

import app.ui7.MenuItemBase;

import app.ui7.LabelSpec;

import java.util.List;

/**
 * Base for screen states; subclasses supply id, display name, icon, supported ref ids and source.
 */
public abstract class ScreenState {

    public abstract val id: String;

    public abstract val supportedRefIds: kotlin.collections.List<*>;

    public abstract val icon: MenuItemBase?;

    public abstract val displayName: LabelSpec;

    /** Same as [displayName]. */
    public val title: LabelSpec get() = displayName;

    public abstract val source: SensorType;

}
