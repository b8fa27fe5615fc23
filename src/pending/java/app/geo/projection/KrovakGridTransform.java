/*
 * Runs a PROJ transformation and, when one side is a Krovak definition that relies on both
 * nadgrids and geoidgrids, keeps a second transformer that replaces that side with a fixed
 * grid-free Krovak definition. After each normal run, if any even-position output value is below 1
 * in magnitude, the output is recomputed with the second transformer in the same direction.
 */
package app.geo.projection;

import java.util.ArrayList;
import java.util.Iterator;

import org.opengis.referencing.operation.CoordinateOperation;

import kotlin.text.StringsKt;

import app.map.proj.ProjTransformer;

public final class KrovakGridTransform extends ProjTransformer {
    public final ProjTransformer fallbackTransform;

    public KrovakGridTransform(String str, String str2) {
        super(str, str2);
        str.getClass();
        str2.getClass();
        // The checks are case-sensitive and the source string wins: when both strings qualify only
        // the source is replaced, and when neither does fallbackTransform stays null and no retry
        // ever happens.
        this.fallbackTransform = (StringsKt.contains(str, "proj=krovak", false) && StringsKt.contains(str, "nadgrids", false) && StringsKt.contains(str, "geoidgrids", false)) ? new ProjTransformer("+proj=krovak +lat_0=49.5 +lon_0=24.83333333333333 +alpha=30.28813972222222 +k=0.9999 +x_0=0 +y_0=0 +ellps=bessel +towgs84=589,76,480,0,0,0,0 +units=m +no_defs ", str2) : (StringsKt.contains(str2, "proj=krovak", false) && StringsKt.contains(str2, "nadgrids", false) && StringsKt.contains(str2, "geoidgrids", false)) ? new ProjTransformer(str, "+proj=krovak +lat_0=49.5 +lon_0=24.83333333333333 +alpha=30.28813972222222 +k=0.9999 +x_0=0 +y_0=0 +ellps=bessel +towgs84=589,76,480,0,0,0,0 +units=m +no_defs ") : null;
    }

    @Override
    public final void applyOperation(double[] src, double[] dest, int offset, CoordinateOperation operation) {
        src.getClass();
        super.applyOperation(src, dest, offset, operation);
        ProjTransformer projTransformer = this.fallbackTransform;
        if (projTransformer != null) {
            // collect every second output value
            ArrayList arrayList = new ArrayList();
            int index = 0;
            // Keeps positions 0, 2, 4 and so on of dest; for {0.3, 50.1, 14.4, 49.9} that gives
            // 0.3 and 14.4.
            for (double value : dest) {
                if (index % 2 == 0) {
                    arrayList.add(Double.valueOf(value));
                }
                index++;
            }
            Iterator it = arrayList.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    // The first value under 1 in magnitude ends the search, so 0.3 alone triggers
                    // the retry; NaN never matches because its comparison is false.
                    if (Math.abs(((Number) obj).doubleValue()) < 1.0d) {
                        break;
                    }
                }
            }
            // a near-zero value means the grid-based result is unusable, so recompute without grids
            if (obj != null) {
                Object value = this.forwardOperation.getValue();
                value.getClass();
                // Matching the forward operation selects transformForward, anything else
                // transformInverse2, and either one writes over the first result in dest.
                if (operation.equals((CoordinateOperation) value)) {
                    projTransformer.transformForward(src, dest, offset);
                } else {
                    projTransformer.transformInverse2(src, dest, offset);
                }
            }
        }
    }
}
