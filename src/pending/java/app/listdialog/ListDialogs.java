package app.listdialog;

import java.util.List;

import app.dialog.DialogBuilder;
import app.dialog.DialogSize;
import app.dialog.SidePanelDialog;
import app.listitem.ListItemParams;
import app.listitem.RecyclerViewBuilder;
import kotlin.jvm.functions.Function1;

/**
 * A choice among rows in a dialog, as the tags chooser (MathUtils.showTagsDialog) builds it.
 */
public final class ListDialogs {

    private ListDialogs() {
    }

    /**
     * Lists the rows (ListItemParams, section headers among them) as the builder's content and
     * shows the dialog. A tap on a row runs the listener with the row's ListItemParams; the dialog
     * closes when the listener returns true, as it does after a button's action.
     */
    public static void showList(DialogBuilder builder, List<?> items,
            Function1<? super ListItemParams, ?> listener) {
        RecyclerViewBuilder list = new RecyclerViewBuilder(builder.context);
        RecyclerViewBuilder.createAdapter(list, items, 1, null, 4);
        builder.customView = list.createRecyclerView();
        SidePanelDialog dialog = builder.build(DialogSize.MIDDLE);
        list.adapter.selectListener = (adapter, item, position) -> {
            if (Boolean.TRUE.equals(listener.invoke(item))) {
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
