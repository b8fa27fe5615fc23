/*
 * Dialog button handler that applies a chosen Charset to a LayerDbDetailsActivity, with type
 * selecting the variant. Type 0 refreshes the title from the name before calling applyEncoding
 * with true as its second argument; any other type passes false and leaves the title unchanged.
 */
package app.attr.editor;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity;

import java.nio.charset.Charset;

public final class CharsetDialogCallback implements ButtonAction {
    public final int type;
    public final LayerDbDetailsActivity activity;
    public final Charset charset;

    public CharsetDialogCallback(LayerDbDetailsActivity layerDbDetailsActivity, Charset charset, int type) {
        this.type = type;
        this.activity = layerDbDetailsActivity;
        this.charset = charset;
    }

    @Override // app.dialog.ButtonAction
    public final boolean onClick(SidePanelDialog sidePanelDialog, int which) {
        switch (this.type) {
            case 0: {
                int defaultResult = LayerDbDetailsActivity.DEFAULT_RESULT;
                this.activity.updateTitleFromName();
                this.activity.applyEncoding(this.charset, true, false);
                return true;
            }
            default: {
                int defaultResult = LayerDbDetailsActivity.DEFAULT_RESULT;
                this.activity.applyEncoding(this.charset, false, false);
                return true;
            }
        }
    }
}
