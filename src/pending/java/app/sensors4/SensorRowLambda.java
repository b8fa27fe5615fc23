/*
 * A Compose restart callback that calls owner.renderContent again with the stored content function
 * and changed flags, with the low bit set before updateChangedFlags. Both kind branches run the
 * same steps, and the second argument is not read.
 */
package app.sensors4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SensorRowLambda implements Function2 {

    public final SensorsManagerFragment owner;
    public final int changed;
    public final Function0 content;
    public final int kind;

    /**
     * The argument order differs from the field order. i is the changed flags and i2 is the kind,
     * so new SensorRowLambda(owner, f, 6, 0) stores changed 6 and kind 0.
     */
    public SensorRowLambda(SensorsManagerFragment owner, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.owner = owner;
        this.content = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Unit result = Unit.INSTANCE;
                Composer composer = (Composer) obj;
                int i2 = this.changed;
                Function0 function0 = this.content;
                SensorsManagerFragment adapter = this.owner;
                // For example, changed 6 becomes 6 | 1 = 7 before updateChangedFlags.
                adapter.renderContent(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return result;
            }
            default: {
                Unit result2 = Unit.INSTANCE;
                Composer composer = (Composer) obj;
                int i = this.changed;
                Function0 function0 = this.content;
                SensorsManagerFragment adapter = this.owner;
                adapter.renderContent(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return result2;
            }
        }
    }
}
