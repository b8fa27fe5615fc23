/*
 * Handles a switch toggle for one of three route-warning settings: kind 0 sets map warnings, kind
 * 1 the rp warnings, any other kind navigation warnings. Each branch updates the Compose state,
 * the preference field and the fragment's refresh flag.
 */
package app;

import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import androidx.compose.runtime.MutableState;

import com.dradenia.locus.settings.dialogs.PrefRouteWarnings;

public final class WarningToggleHandler implements Function1 {
    public final int kind;
    public final PrefRouteWarnings warnings;
    public final PrefRouteWarnings.RouteWarningsFragment owner;
    public final MutableState valueHolder;

    public WarningToggleHandler(PrefRouteWarnings warnings, PrefRouteWarnings.RouteWarningsFragment owner, MutableState valueHolder, int kind) {
        this.kind = kind;
        this.warnings = warnings;
        this.owner = owner;
        this.valueHolder = valueHolder;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        MutableState valueHolder = this.valueHolder;
        PrefRouteWarnings warnings = this.warnings;
        // arg must be a non-null Boolean: another type fails this cast, and null fails the
        // unboxing below.
        Boolean boxed = (Boolean) arg;
        switch (kind) {
            case 0: {
                boolean isChecked = boxed;
                // Writing the MutableState lets Compose redraw the switch with the new value.
                valueHolder.setValue(boxed);
                warnings.mapWarningsEnabled = isChecked;
                // Marks the fragment as holding changes; the returned VoidValue carries no data.
                this.owner.refreshPending = true;
                return voidValue;
            }
            case 1: {
                boolean isChecked = boxed;
                valueHolder.setValue(boxed);
                warnings.rpWarningsEnabled = isChecked;
                this.owner.refreshPending = true;
                return voidValue;
            }
            default: {
                boolean isChecked = boxed;
                valueHolder.setValue(boxed);
                warnings.navWarningsEnabled = isChecked;
                this.owner.refreshPending = true;
                return voidValue;
            }
        }
    }
}
