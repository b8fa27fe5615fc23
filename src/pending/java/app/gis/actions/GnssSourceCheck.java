package app.gis.actions;

import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;

import app.getlocation.SourceOption;
import app.getlocation.SourceOptions;


import y2.i0_2;
import androidx.compose.runtime.State;

/**
 * Draw callback that draws the content, then may cover it with the given color.
 */
public final class GnssSourceCheck implements kotlin.jvm.functions.Function1 {
    public final SourceOption sourceOption;
    public final long color;
    public final State toleranceState;

    public GnssSourceCheck(SourceOption sourceOption, long j, State composeState) {
        this.sourceOption = sourceOption;
        this.color = j;
        this.toleranceState = composeState;
    }

    @Override
    public final Object invoke(Object obj) {
        i0_2 drawScope = (i0_2) obj;
        drawScope.getClass();
        // Content is drawn first so the overlay, at 0.38 alpha of the color, lies on top of it.
        drawScope.a();
        int index = MainActivityGis.DEFAULT_INDEX;
        // dim the content when only GNSS sources are allowed and the selected source is not one of them
        if (((Tolerance) this.toleranceState.getValue()).getGnssSourcesOnlyAllowed()
                && !iy.a_2.j0(new String[]{SourceOptions.myLocation.id, "STABILIZED_GPS_ACTIVITY"}).contains(this.sourceOption.getId())) {
            j2.d_2.B(drawScope, h2.s.b(0.38F, this.color), 0L, 0L, 0.0F, null, 126);
        }
        return kotlin.Unit.INSTANCE;
    }
}
