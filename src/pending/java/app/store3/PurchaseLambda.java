/*
 * Compose lambda that renders a user's content through the actions object, passing change flags
 * that the runtime helper derives from 433. Both switch branches make the same call and return
 * Unit.
 */
package app.store3;

import app.account3.LocusWorldUser;
import app.ui.actions.LocusAppActions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PurchaseLambda implements kotlin.jvm.functions.Function2 {
    public final LocusAppActions handler;
    public final LocusWorldUser context;

    public final int mode;

    public PurchaseLambda(LocusAppActions handler, LocusWorldUser context, int mode, int type) {
        // Only the fourth constructor argument sets the mode; the third is not stored.
        this.mode = type;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (this.mode) {
            case 0:
                this.handler.composeContent(this.context, composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return kotlin.Unit.INSTANCE;
            default:
                this.handler.composeContent(this.context, composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return kotlin.Unit.INSTANCE;
        }
    }
}
