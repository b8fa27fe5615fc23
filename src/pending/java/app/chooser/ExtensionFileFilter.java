/*
 * Decides whether a file entry may be picked, using the selection flags and the extension list of
 * the request field.
 */
package app.chooser;


import kotlin.text.StringsKt;
import app.dialog.EventViewModel;

import app.model.FileEntry;


public final class ExtensionFileFilter extends EventViewModel {
    /**
     * Must be set before accept sees a non-null entry, or accept throws NullPointerException.
     */
    public FileBrowserStartRequest request;

    public final boolean accept(FileEntry entry) {
        FileBrowserStartRequest request = this.request;
        if (entry == null) {
            return false;
        }
        if (entry.isDirectory) {
            return request.canSelectDir;
        }
        String title = entry.title;
        if (request.canSelectFile) {
            String[] formats = request.supportedFormats;
            title.getClass();
            // With no formats, every file passes. Otherwise the title must end with a dot plus a
            // format, ignoring case, so "trip.GPX" matches "gpx".
            if (formats != null && formats.length != 0) {
                String match = null;
                for (String format : formats) {
                    if (StringsKt.endsWith(title, "." + format, true)) {
                        match = format;
                        break;
                    }
                }
                return match != null;
            }
            return true;
        }
        return false;
    }
}
