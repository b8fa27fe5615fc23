/*
 * Composable content for a question asking whether to adopt an elevation for a selection point. It
 * is invoked with a Function0, passed on as QuestionDialog's first argument, along with the
 * Composer and change flags. From these it builds a title, a message naming the elevation in the
 * app's altitude unit, and a remembered SetElevationAction as the confirm action.
 */
package editor;

import com.dradenia.gis.t4gis.R;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import kotlin.jvm.functions.Function3;


import app.background.DialogsKt;
import app.common.AppFormatter;
import app.ui7.StyledText;
import app.units.UnitAltitude;
import app.units.UnitFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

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
    Composer composer = (Composer) obj2;
    int intValue = (Integer) obj3;
    function0.getClass();
    // Unset flag bits for function0 are filled in: 4 if the composer saw a different instance, 2
    // if the same one.
    if ((intValue & 6) == 0) {
      intValue |= ((ComposerImpl) composer).changedInstance(function0) ? 4 : 2;
    }
    boolean z = false;
    // An unchanged function0 gives 2, plus 16 makes 18, so a skipping composer may skip; a changed
    // one sets 4 and the body runs.
    boolean shouldRun = (intValue & 0x13) != 18;
    int skipFlag = intValue & 1;
    ComposerImpl composerImpl = (ComposerImpl) composer;
    if (shouldRun || !composerImpl.getSkipping()) {
      StyledText labelSpec = new StyledText(R.string.adopt_elevation, new StyledText[0], 0L, 252);
      StyledText[] labelSpecArr = new StyledText[1];
      AppFormatter appFormatter = AppFormatter.instance;
      UnitAltitude altitudeUnit = AppFormatter.getDistanceFormats();
      double d = this.elevation;
      String formatted = UnitFormatter.formatSpannable(altitudeUnit, d).toString();
      labelSpecArr[0] = new StyledText(formatted, 0);
      StyledText labelSpec2 = new StyledText(R.string.existing_feature_with_elevation_message_X, labelSpecArr, 0L, 252);
      SelectionPoint selectionPoint = this.selectionPoint;
      boolean h = composerImpl.changedInstance(selectionPoint);
      Object D = composerImpl.nextSlot();
      // The elevation keeps its own slot: unless the stored value is a Double equal to d, d is
      // written and counted as a change.
      if (!(D instanceof Double) || d != ((Number) D).doubleValue()) {
        composerImpl.updateValue(d);
        z = true;
      }
      boolean z2 = z | h;
      Object L = composerImpl.rememberedValue();
      // The confirm action is rebuilt only when the elevation or selection point changed or
      // nothing was remembered yet.
      if (z2 || L == Composer.Companion.getEmpty()) {
        L = new SetElevationAction(d, selectionPoint);
        composerImpl.updateRememberedValue(L);
      }
      DialogsKt.QuestionDialog(function0, labelSpec, labelSpec2, null, null, (Function0) L, null, null, composerImpl, intValue & 0xe | 0x240, 216);
    } else {
      composerImpl.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
