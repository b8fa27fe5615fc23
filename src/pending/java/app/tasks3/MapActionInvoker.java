/*
 * Composable content callback that draws one section of a GnssManagerFragment, chosen by kind.
 * Kind 0 is settings, 1 connection, 2 list, 3 sensors and 4 status; any other value draws the info
 * content. Each call passes updateChangedFlags(1) as the changed mask and returns
 * VoidValue.INSTANCE.
 */
package app.tasks3;

import app.request.VoidValue;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class MapActionInvoker implements Function2 {
    public final int kind;
    public final GnssManagerFragment viewModel;

    /**
     * The second int argument is discarded; only i2 is kept, as kind.
     */
    public MapActionInvoker(GnssManagerFragment gnssManagerFragment, int i, int i2) {
        kind = i2;
        viewModel = gnssManagerFragment;
    }

    @Override
    public final Object invoke(Object composer, Object p12) {
        VoidValue sentSubGroups = VoidValue.INSTANCE;
        final Composer composer5 = (Composer) composer;
        ((Integer) p12).getClass();
        // The second argument is only cast to Integer, which throws if it is null or of another
        // type; its value is never read.
        switch (this.kind) {
            case 0:
                this.viewModel.ContentSettingsContent(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
            case 1:
                this.viewModel.ContentConnectionContent(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
            case 2:
                this.viewModel.ContentListContent(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
            case 3:
                this.viewModel.ContentSensorsContent(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
            case 4:
                this.viewModel.ContentStatus(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
            default:
                this.viewModel.ContentInfoContent(composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                return sentSubGroups;
        }
    }
}
