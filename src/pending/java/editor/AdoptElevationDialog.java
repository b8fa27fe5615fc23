package editor;

import com.dradenia.gis.t4gis.R;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import kotlin.jvm.functions.Function3;

import k1.h0_2;
import k1.k;
import k1.l_2;

import app.background.DialogsKt;
import app.common.AppFormatter;
import app.ui7.LabelSpec;
import app.units.UnitAltitude;
import app.units.UnitFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Composable body of the adopt-elevation question. Confirming stores elevation on selectionPoint.
 */
public final class AdoptElevationDialog implements Function3 {
  public final double elevation;
  public final SelectionPoint selectionPoint;

  public AdoptElevationDialog(double elevation, SelectionPoint selectionPoint) {
    this.elevation = elevation;
    this.selectionPoint = selectionPoint;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    Function0 function0 = (Function0) obj;
    l_2 composer = (l_2) obj2;
    int intValue = (Integer) obj3;
    function0.getClass();
    // When the caller passed no state for function0, record it as changed (4) or unchanged (2).
    if ((intValue & 6) == 0) {
      intValue |= ((h0_2) composer).h(function0) ? 4 : 2;
    }
    boolean z = false;
    // 0x13 masks bits 1, 2 and 16. Only the pattern 18 (bits 2 and 16, e.g. intValue 0x1a) makes
    // shouldRun false.
    boolean shouldRun = (intValue & 0x13) != 18;
    int skipFlag = intValue & 1;
    h0_2 composerImpl = (h0_2) composer;
    if (composerImpl.O(skipFlag, shouldRun)) {
      LabelSpec labelSpec = new LabelSpec(R.string.adopt_elevation, new LabelSpec[0], 0L, 252);
      LabelSpec[] labelSpecArr = new LabelSpec[1];
      AppFormatter appFormatter = AppFormatter.instance;
      UnitAltitude altitudeUnit = AppFormatter.getDistanceFormats();
      double d = this.elevation;
      String formatted = UnitFormatter.formatSpannable(altitudeUnit, d).toString();
      labelSpecArr[0] = new LabelSpec(formatted, 0);
      LabelSpec labelSpec2 = new LabelSpec(R.string.existing_feature_with_elevation_message_X, labelSpecArr, 0L, 252);
      SelectionPoint selectionPoint = this.selectionPoint;
      boolean h = composerImpl.h(selectionPoint);
      Object D = composerImpl.D();
      // The elevation is compared against the stored Double, so z is true on the first pass or
      // whenever it changes.
      if (!(D instanceof Double) || d != ((Number) D).doubleValue()) {
        composerImpl.i0(d);
        z = true;
      }
      boolean z2 = z | h;
      Object L = composerImpl.L();
      // A new SetElevationAction is built only when the elevation or the point changed, or the
      // stored value is k.a. Otherwise the stored action is reused.
      if (z2 || L == k.a) {
        L = new SetElevationAction(d, selectionPoint);
        composerImpl.h0(L);
      }
      // The 0xe mask passes the function0 bits set above through to the dialog.
      DialogsKt.QuestionDialog(function0, labelSpec, labelSpec2, null, null, (Function0) L, null, null, composerImpl, intValue & 0xe | 0x240, 216);
    } else {
      composerImpl.R();
    }
    return Unit.INSTANCE;
  }
}
