/*
 * Binds EnumAccessor to the basicPointCheck field of PrefCheckForDuplicates, so a shared spinner
 * listener can read and write that one mode.
 */
package com.dradenia.locus.settings.dialogs;

import app.FolderScanMode;

public final class DuplicateModeAccessor implements EnumAccessor {

    public final PrefCheckForDuplicates owner;

    public DuplicateModeAccessor(PrefCheckForDuplicates owner) {
        this.owner = owner;
    }

    @Override
    public int getOrdinal() {
        // Throws NullPointerException if basicPointCheck is null.
        return this.owner.basicPointCheck.ordinal();
    }

    @Override
    public void setMode(FolderScanMode mode) {
        PrefCheckForDuplicates prefs = this.owner;

        prefs.basicPointCheck = mode;
    }
}
