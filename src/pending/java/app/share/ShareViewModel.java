package app.share;

import app.dialog.EventViewModel;

import forms.FormStateHolder;

/**
 * Keeps separate form state for the file chooser and the folder chooser.
 */
public final class ShareViewModel extends EventViewModel {

    public final FormStateHolder fileChooser = new FormStateHolder();
    public final FormStateHolder folderChooser = new FormStateHolder();
}
