/*
 * Presenter built on d0_2 whose p override runs the inherited p and then W.p with the same flag;
 * every kind takes that path.
 */
package app.navigation;

import android.content.Context;

import o.d0_2;
import o.m_2;

public final class SwitchingMenuPresenter extends d0_2 {
    /**
     * kind is stored but does not change what p does.
     */
    public final int kind;

    public SwitchingMenuPresenter(Context context, o.k menu, m_2 menuView, int kind) {
        super(context, menu, menuView);
        this.kind = kind;
    }

    @Override
    public final void p(boolean updateChildren) {
        switch (kind) {
            case 0:
                super.p(updateChildren);
                W.p(updateChildren);
                break;
            default:
                super.p(updateChildren);
                W.p(updateChildren);
                break;
        }
    }
}
