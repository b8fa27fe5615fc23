/*
 * Holds one message form state for the file manager screen.
 */
package app.filemanager2;

import app.dialog.EventViewModel;
import forms.FormStateHolder;

public final class FileManagerViewModel extends EventViewModel {

    public final FormStateHolder messageState = new FormStateHolder();
}
