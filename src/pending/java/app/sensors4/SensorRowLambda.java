package app.sensors4;

import i50.a_2;
import i50.n_2;


import app.request.z_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Both kinds do the same thing: they call owner.renderContent with content and with changed having
 * bit 0 set.
 */
public final class SensorRowLambda implements n_2 {

    public final SensorsManagerFragment owner;
    public final int changed;
    public final a_2 content;
    public final int kind;

    public SensorRowLambda(SensorsManagerFragment owner, a_2 function0, int i, int i2) {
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
                z_2 result = z_2.a;
                Composer composer = (Composer) obj;
                int i2 = this.changed;
                a_2 function0 = this.content;
                SensorsManagerFragment adapter = this.owner;
                // changed gets bit 0 set before updateChangedFlags, e.g. 4 becomes 5. The second invoke
                // argument is unused.
                adapter.renderContent(RecomposeScopeImplKt.updateChangedFlags(i2 | 1), function0, composer);
                return result;
            }
            default: {
                z_2 result2 = z_2.a;
                Composer composer = (Composer) obj;
                int i = this.changed;
                a_2 function0 = this.content;
                SensorsManagerFragment adapter = this.owner;
                adapter.renderContent(RecomposeScopeImplKt.updateChangedFlags(i | 1), function0, composer);
                return result2;
            }
        }
    }
}
