/*
 * Forwards UI callbacks from the single-client screen to its NtripConnectionViewModel. Kind 0
 * passes a chosen ListItemParams to selectSensor; any other kind calls toggleConnection2 when the
 * callback value is true.
 */
package app.ntrip.ui;

import app.listitem.ListItemParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateChangeHandler implements Function1 {
    public final NtripSingleClientFragment owner;

    public final int kind;

    public StateChangeHandler(final NtripSingleClientFragment ntripSingleClientFragment, final int n) {
        this.kind = n;
        this.owner = ntripSingleClientFragment;
    }

    @Override
    public final Object invoke(final Object object) {
        switch (kind) {
            case 0:
                final ListItemParams listItemParams = (ListItemParams) object;
                // A null item fails here with NullPointerException, before the view model is
                // reached.
                listItemParams.getClass();
                NtripConnectionViewModel ntripConnectionViewModel = this.owner.getViewModel();
                ntripConnectionViewModel.selectSensor(listItemParams);
                return Unit.INSTANCE;
            default:
                // false leaves the connection as it is; a null value fails on unboxing with
                // NullPointerException.
                if ((Boolean) object) {
                    this.owner.getViewModel().toggleConnection2();
                }
                return Unit.INSTANCE;
        }
    }
}
