/*
 * Same shape as DuplicateModeAccessor, but it reads and writes geocacheCheck, so the same spinner
 * listener can drive the second mode choice.
 */
package com.dradenia.locus.settings.dialogs;

import app.FolderScanMode;

public final class DuplicateSecondaryModeAccessor implements EnumAccessor {

    public final PrefCheckForDuplicates owner;

    public DuplicateSecondaryModeAccessor(PrefCheckForDuplicates owner) {
        this.owner = owner;
    }

    @Override
    public int getOrdinal() {
        // Throws NullPointerException if geocacheCheck is null.
        return this.owner.geocacheCheck.ordinal();
    }

    @Override
    public void setMode(FolderScanMode mode) {
        PrefCheckForDuplicates prefs = this.owner;

        prefs.geocacheCheck = mode;
    }
}
