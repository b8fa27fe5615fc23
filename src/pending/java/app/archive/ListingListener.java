/*
 * Declares callbacks to select a position, replace items with a reload flag, or show a file
 * message.
 */
package app.archive;

import app.file.LocusFile;

import java.util.List;

public interface ListingListener {

    void selectItem(int position);

    void updateItems(List items, boolean reload);

    void showMessage(LocusFile locusFile, String message);
}
