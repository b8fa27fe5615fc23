/*
 * Static forwarder with no instances: show passes the builder, items and listener unchanged to
 * app.listdialog.ListDialogs.showList, which shows the list dialog.
 */
package app.ui;

import java.util.List;

import app.dialog.DialogBuilder;
import app.listitem.ListItemParams;
import kotlin.jvm.functions.Function1;

/**
 * The list dialog of {@link app.listdialog.ListDialogs}.
 */
public final class ListDialogs {

    private ListDialogs() {
    }

    /** See {@link app.listdialog.ListDialogs#showList}. */
    public static void show(DialogBuilder builder, List<?> items,
            Function1<? super ListItemParams, ?> listener) {
        app.listdialog.ListDialogs.showList(builder, items, listener);
    }
}
