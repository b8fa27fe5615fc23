package app.share;

import app.dialog.EventViewModel;
import app.tasks4.DeferredAction;

import forms.FormStateHolder;

/**
 * Keeps separate form state for the file chooser and the folder chooser.
 */
public final class ShareViewModel extends EventViewModel {

    public final FormStateHolder fileChooser = new FormStateHolder();
    public final FormStateHolder folderChooser = new FormStateHolder();

    /** Consumes the loaded voucher (DeferredAction kind 9: the "consumeVoucher" store request). */
    public final void consumeVoucher() { new DeferredAction(this, 9).run(); }
}
