/*
 * Callback that writes what the export fragment's form produces into its view model, with the mode
 * choosing the target. Mode 0 sets the file name and mode 1 the export target. Any other mode
 * takes a chosen FileEntry, fills the destination if it is still empty, and saves the entry as
 * this project and format's export preference.
 */
package app.export6;

import app.model.FileEntry;
import app.notify.BasePreference;
import app.request.VoidValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;

public final class ExportStateCallback implements Function1 {
    public final int mode;
    public final ExportFragment fragment;
    public ExportStateCallback(ExportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                fragment.createViewModel().fileName.setValue(value);
                return VoidValue.INSTANCE;
            case 1: {
                // The value must be a String or null, since it is cast before being stored.
                String target = (String) value;
                this.fragment.createViewModel().exportTarget.setValue(target);
                return VoidValue.INSTANCE;
            }
            default: {
                FileEntry file = (FileEntry) value;
                if (file != null) {
                    MutableStateFlow destination = this.fragment.createViewModel().destination;
                    // Only an empty destination is filled, and a destination already set keeps its
                    // value.
                    destination.compareAndSet(
                            null,
                            file);
                    // The preference is written even when the destination was already set, so the
                    // stored path follows the latest choice.
                    BasePreference.setValueChecked(
                            ExportPrefs.createExportPref(
                                    this.fragment.createViewModel().project,
                                    this.fragment.createViewModel().format),
                            file.toJson(), false, false, 14);
                }
                return VoidValue.INSTANCE;
            }
        }
    }
}
