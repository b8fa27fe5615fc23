/*
 * Zero-argument callback bound to an OffsetQuanoMexFragment: every variant asks the fragment for
 * its view model through createViewModel, calls refresh on it and returns Unit. QuanoMexContent
 * uses variant 1 as its close action.
 */
package app.quanomex;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ButtonClickAction implements Function0 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    public ButtonClickAction(OffsetQuanoMexFragment offsetQuanoMexFragment, int i) {
        this.variant = i;
        this.fragment = offsetQuanoMexFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.fragment.createViewModel().refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.createViewModel().refresh();
                return Unit.INSTANCE;
        }
    }
}
