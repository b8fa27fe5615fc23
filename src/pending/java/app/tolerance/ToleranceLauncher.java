/*
 * Runs manager actions as no-argument callbacks, all from the fragment's host activity. Mode 0
 * shows a new AddEditToleranceFragment with an empty argument Bundle through f0_2.v0, mode 1
 * launches FilePickers.SECONDARY, and any other mode launches FilePickers.PRIMARY. requireActivity
 * throws if the fragment has no activity.
 */
package app.tolerance;

import android.os.Bundle;

import p50.f0_2;

import picker.FilePickers;

import kotlin.Unit;

/**
 * Actions started from the tolerances manager.
 */
public final class ToleranceLauncher implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final TolerancesManagerFragment fragment;

    public ToleranceLauncher(TolerancesManagerFragment tolerancesManagerFragment, int mode) {
        this.mode = mode;
        this.fragment = tolerancesManagerFragment;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        androidx.fragment.app.Fragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                androidx.fragment.app.FragmentActivity host = fragment.requireActivity();
                AddEditToleranceFragment frag = new AddEditToleranceFragment();
                frag.setArguments(new Bundle());
                f0_2.v0(frag, host);
                return unit;
            }
            // Modes 1 and other values differ only in which picker they launch.
            case 1:
                FilePickers.SECONDARY.launch(fragment.requireActivity());
                return unit;
            default:
                FilePickers.PRIMARY.launch(fragment.requireActivity());
                return unit;
        }
    }
}
