package app.actions4;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function3;

import k1.h0_2;
import k1.k;
import k1.l_2;

import app.license.DispatchFunction;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.LabelSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * mode 0 renders the title row with the search actions. Any other mode renders the close button.
 */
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
          l_2 composer = (l_2) obj2;
          int intValue = (Integer) obj3;
          scope.getClass();
          // shouldRun is false only when bit 16 is set and bit 1 is clear, e.g. intValue 0x10.
          boolean shouldRun = (intValue & 0x11) != 16;
          int skipFlag = intValue & 1;
          h0_2 composerImpl = (h0_2) composer;
          if (composerImpl.O(skipFlag, shouldRun)) {
            // The layout config is created before the title actions are composed.
            dialog.createLayoutConfig(composerImpl);
            ComposablesKt.SearchActions(DialogVariant.DIALOG, new LabelSpec(R.string.new_project_layer, new LabelSpec[0], 0L, 252), null, null,
                null, 0L, 0L, null, composerImpl, 64, 252);
          } else {
            composerImpl.R();
          }
          return unit;
        }
      default:
        {
          u_2 scope = (u_2) obj;
          l_2 composer = (l_2) obj2;
          int intValue = (Integer) obj3;
          scope.getClass();
          boolean shouldRun = (intValue & 0x11) != 16;
          int skipFlag = intValue & 1;
          h0_2 composerImpl = (h0_2) composer;
          if (composerImpl.O(skipFlag, shouldRun)) {
            NewLayerFragment fragment = dialog;
            boolean h = composerImpl.h(fragment);
            Object L = composerImpl.L();
            // The dismiss action is rebuilt when h reports the fragment as changed or the stored
            // value is k.a. Otherwise the stored one is reused.
            if (h || L == k.a) {
              // Wraps a reference to the fragment's dismiss(), so the close button calls it
              // directly.
              DispatchFunction dispatchFunction = new DispatchFunction(0, fragment, NewLayerFragment.class, "dismiss", "dismiss()V", 0, 6);
              composerImpl.h0(dispatchFunction);
              L = dispatchFunction;
            }
            ComposablesKt.CloseButton(0, (Function0) L, composerImpl);
          } else {
            composerImpl.R();
          }
          return unit;
        }
    }
  }
}
