/*
 * UI state carrying one NtripCasterParams; equality, hash and text all come from that caster, so
 * two instances with equal casters are interchangeable.
 */
package app.ntrip.ui;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;

import app.ui4.UiState;

public final class OpenMountPointSelection implements UiState {
    public final NtripCasterParams caster;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenMountPointSelection)) {
            return false;
        }
        OpenMountPointSelection openMountPointSelection = (OpenMountPointSelection) other;
        // Needs a non-null caster on this side; a null one throws NullPointerException here and in
        // hashCode.
        return this.caster.equals(openMountPointSelection.caster);
    }

    @Override
    public int hashCode() {
        return this.caster.hashCode();
    }

    @Override
    public String toString() {
        return "OpenMountPointSelection(caster=" + this.caster + ")";
    }

    public OpenMountPointSelection(NtripCasterParams caster) {
        this.caster = caster;
    }
}
