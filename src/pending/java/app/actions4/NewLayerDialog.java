/*
 * Supplies composable content for the new-layer dialog, with the mode fixed at construction
 * choosing which. Mode 0 draws the header row; any other mode draws the close button. Each call
 * receives a scope, the Composer and a change-flag integer. The body runs only when the flags or
 * the composer require it; otherwise it skips to the group end and the previous output is kept.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function3;


import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class NewLayerDialog implements Function3 {
  public final int mode;
  public final NewLayerFragment dialog;

  public NewLayerDialog(NewLayerFragment newLayerFragment, int i) {
    this.mode = i;
    this.dialog = newLayerFragment;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    int mode = this.mode;
    Unit unit = Unit.INSTANCE;
    switch (mode) {
      case 0:
        {
          u_2 scope = (u_2) obj;
          Composer composer = (Composer) obj2;
          int intValue = (Integer) obj3;
          scope.getClass();
          // The body is skipped only when the masked bits equal 16 and the composer is skipping;
          // e.g. flags 16 give 16 & 0x11 = 16, so a skipping composer reuses its last output,
          // while flags 17 give 17 and the body runs.
          boolean shouldRun = (intValue & 0x11) != 16;
          int skipFlag = intValue & 1;
          ComposerImpl composerImpl = (ComposerImpl) composer;
          if (shouldRun || !composerImpl.getSkipping()) {
            // The fragment's layout configuration is built before SearchActions draws the row
            // titled with the new-project-layer string.
            dialog.createLayoutConfig(composerImpl);
            ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.new_project_layer, new StyledText[0], 0L, 252), null, null,
                null, 0L, 0L, null, composerImpl, 64, 252);
          } else {
            composerImpl.skipToGroupEnd();
          }
          return unit;
        }
      default:
        {
          u_2 scope = (u_2) obj;
          Composer composer = (Composer) obj2;
          int intValue = (Integer) obj3;
          scope.getClass();
          boolean shouldRun = (intValue & 0x11) != 16;
          int skipFlag = intValue & 1;
          ComposerImpl composerImpl = (ComposerImpl) composer;
          if (shouldRun || !composerImpl.getSkipping()) {
            NewLayerFragment fragment = dialog;
            boolean h = composerImpl.changedInstance(fragment);
            Object L = composerImpl.rememberedValue();
            // The dismiss function is remembered across recompositions and rebuilt only for a
            // different fragment instance or when nothing is stored yet, so CloseButton keeps
            // getting the same object.
            if (h || L == Composer.Companion.getEmpty()) {
              DispatchFunction dispatchFunction = new DispatchFunction(0, fragment, NewLayerFragment.class, "dismiss", "dismiss()V", 0, 6);
              composerImpl.updateRememberedValue(dispatchFunction);
              L = dispatchFunction;
            }
            ComposablesKt.CloseButton(0, (Function0) L, composerImpl);
          } else {
            composerImpl.skipToGroupEnd();
          }
          return unit;
        }
    }
  }
}
