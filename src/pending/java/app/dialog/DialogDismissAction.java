/*
 * No-argument callback tied to one SidePanelDialogFragment; whichever branch runs, it returns
 * Unit.
 */
package app.dialog;

import app.activity.m_2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Indexes 0 and 1 both call dismiss(). Other indexes forward a back press to the activity
 * returned by U().
 */
public final class DialogDismissAction implements Function0 {
    /**
     * Fixed per instance; only values other than 0 and 1 reach the back-press branch.
     */
    public final int index;
    public final SidePanelDialogFragment fragment;

    public DialogDismissAction(final SidePanelDialogFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        final Unit unit = Unit.INSTANCE;
        final SidePanelDialogFragment fragment = this.fragment;
        switch (index) {
            case 1: {
                fragment.dismiss();
                return unit;
            }
            case 0: {
                fragment.dismiss();
                return unit;
            }
            default: {
                final m_2 activity = fragment.U();
                // With no activity, this branch does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return unit;
            }
        }
    }
}
