package app.actions4;

import app.ui7.StyledText;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A kind of layer that the new-layer list offers: its title, description and icon, the test
 * whether the project allows it (called with the project), the action that creates it (called
 * with the activity and the project) and the last flag that each type passes.
 */
public abstract class NewLayerType implements NewLayerItem {

    public final StyledText title;

    public final StyledText description;

    public final ResourceImage icon;

    /** Called with the project: whether this kind of layer can be added to it. */
    public final Function1 isAvailable;

    /** Called with the activity and the project: starts the creation of the layer. */
    public final Function2 onCreate;

    /** The flag each type passes last to this constructor. */
    public final boolean flag;

    protected NewLayerType(StyledText title, StyledText description, ResourceImage icon,
                           Function1 isAvailable, Function2 onCreate, boolean flag) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.isAvailable = isAvailable;
        this.onCreate = onCreate;
        this.flag = flag;
    }
}
