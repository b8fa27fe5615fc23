/*
 * Context menu for map icon pack rows. Only rows whose tag is set get a menu, which offers share
 * and delete for the file resolved under the app root directory.
 */
package com.dradenia.locus.settings.dialogs;

import android.content.Context;
import android.view.View;

import com.dradenia.gis.t4gis.R;

import app.coordinate.RootDirectoryManager;
import app.contentprovider.FileActionHandler;
import app.dispatch6.LambdaHandler;
import app.listitem.ItemMenuCallback;
import app.listitem.ListItemParams;
import app.sheet.AttachmentsPanelBuilder;

import java.io.File;

public final class MapIconPackItemMenuHandler implements ItemMenuCallback {

    public final PrefMapIconPack.IconPackFragment owner;

    public MapIconPackItemMenuHandler(PrefMapIconPack.IconPackFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasMenu(ListItemParams item) {
        return item.tag != null;
    }

    @Override
    public void onMenuClick(ListItemParams item, View anchor) {
        // The tag is a path relative to RootDirectoryManager.rootPath, and a tag that is not a
        // String throws ClassCastException here.
        File file = new File(RootDirectoryManager.rootPath, (String) item.tag);

        PrefMapIconPack.IconPackFragment fragment = this.owner;
        Context context = fragment.getContext();
        AttachmentsPanelBuilder panel = new AttachmentsPanelBuilder(context, anchor, 0, 0);

        // Entries 1 and 2 each get a handler built with the same fragment and file.
        panel.addItem(1L, R.string.share, R.drawable.ic_share, new FileActionHandler(19, fragment, file));
        panel.addItem(2L, R.string.delete, R.drawable.ic_delete, new LambdaHandler(fragment, item, file, 19));

        panel.show(false);
    }
}
