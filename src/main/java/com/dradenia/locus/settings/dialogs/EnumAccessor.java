/*
 * Reads a FolderScanMode as its ordinal and writes a new mode in its place.
 */
package com.dradenia.locus.settings.dialogs;

import app.FolderScanMode;

public interface EnumAccessor {

    int getOrdinal();

    void setMode(FolderScanMode mode);
}
