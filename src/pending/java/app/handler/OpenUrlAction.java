package app.handler;

import android.content.Intent;
import android.net.Uri;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

/**
 * Dialog button that opens a web page (for example the store page of a missing library) and lets
 * the dialog close.
 */
public final class OpenUrlAction implements ButtonAction {
    public final String url;

    public OpenUrlAction(String url) {
        this.url = url;
    }

    @Override
    public boolean onClick(SidePanelDialog dialog, int which) {
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
