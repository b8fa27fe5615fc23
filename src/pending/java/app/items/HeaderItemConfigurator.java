package app.items;

import app.listitem.ListItemParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets up a sub-header row of a list (a ListItemParams with the id Long.MIN_VALUE + 1, see
 * ListItemParams.createHeader): the row gets the given title. PublicToolsScreen builds its section
 * headers ("Settings", "Crash reporter", "BETA version") with it.
 */
public final class HeaderItemConfigurator implements Function1<Object, Unit> {
    /** The header's title: a StyledText, a string resource id or the text itself. */
    public final Object title;

    /** {@code kind} is the kind of row the caller asks for; every caller passes 12, the sub-header. */
    public HeaderItemConfigurator(Object title, int kind) {
        this.title = title;
    }

    @Override
    public final Unit invoke(Object obj) {
        // obj must be the ListItemParams being built, or this throws ClassCastException.
        ListItemParams params = (ListItemParams) obj;
        params.title = title;
        return Unit.INSTANCE;
    }
}
