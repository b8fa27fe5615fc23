/*
 * A one-argument callback that acts on a MapsImportDialog according to index. Indexes 0 and 1 cast
 * the argument to BackupOperationState, pass it to renderInitialState or renderState, and return
 * Unit. Every other index dismisses the dialog and returns Boolean.TRUE.
 */
package app.filebrowser;

import app.state.BackupOperationState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BrowserEventHandler implements Function1 {
    public final int index;
    public final MapsImportDialog owner;

    public BrowserEventHandler(MapsImportDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        MapsImportDialog owner = this.owner;

        switch (index) {
            case 0: {
                BackupOperationState state = (BackupOperationState) obj;
                // getClass() throws NullPointerException for a null state before the dialog is
                // touched. A non-state argument fails earlier, at the cast.
                state.getClass();
                owner.renderInitialState(state);
                return unit;
            }
            case 1: {
                BackupOperationState state = (BackupOperationState) obj;
                state.getClass();
                owner.renderState(state);
                return unit;
            }
            case 2: {
                ((Integer) obj).getClass();
                // The Integer argument is only cast and null-checked. Its value has no effect on
                // the dismissal.
                owner.dismiss();
                return Boolean.TRUE;
            }
            case 3: {
                ((Integer) obj).getClass();
                owner.dismiss();
                return Boolean.TRUE;
            }
            default: {
                ((Integer) obj).getClass();
                owner.dismiss();
                return Boolean.TRUE;
            }
        }
    }
}
