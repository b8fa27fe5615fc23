package app.quanomex;

import i50.a_2;

import app.request.z_2;

public final class ButtonClickAction implements a_2 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    /**
     * The fragment comes first and the variant second.
     */
    public ButtonClickAction(OffsetQuanoMexFragment offsetQuanoMexFragment, int i) {
        this.variant = i;
        this.fragment = offsetQuanoMexFragment;
    }

    /**
     * Both variants do the same thing: they refresh the view model returned by createViewModel().
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.fragment.createViewModel().refresh();
                return z_2.a;
            default:
                this.fragment.createViewModel().refresh();
                return z_2.a;
        }
    }
}
