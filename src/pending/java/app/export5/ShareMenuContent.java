package app.export5;

import app.callback.LambdaAction;

import com.dradenia.gis.t4gis.R;

import k1.h0_2;

import kotlin.Unit;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Variant 0 renders the share or export button, 1 the name input, and any other value the export
 * path.
 */
public final class ShareMenuContent implements kotlin.jvm.functions.Function2 {

   public final int variant;

   public final ExportFilesFragment viewModel;

   /**
    * Always variant 0.
    */
   public ShareMenuContent(ExportFilesFragment viewModel) {
      variant = 0;
      this.viewModel = viewModel;
   }

   /**
    * flags is not used.
    */
   public ShareMenuContent(ExportFilesFragment viewModel, int flags, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      ExportFilesFragment viewModel = this.viewModel;
      switch (variant) {
         case 0:
            {
               int flags = (Integer) changed;
               // This two-argument form checks a 2-bit mask (3 against 2), not the 0x11 mask used
               // by the three-argument lambdas.
               boolean shouldRender = (flags & 3) != 2;
               int skipFlag = 1 & flags;
               h0_2 composerImpl = (h0_2) composer;
               if (composerImpl.O(skipFlag, shouldRender)) {
                  // The label reads Share when the share flag is set, otherwise Export.
                  StyledText text = new StyledText(viewModel.createViewModel().share ? R.string.share : R.string.export,
                          new StyledText[0], 0L, 252);
                  boolean changedInstance = composerImpl.h(viewModel);
                  Object action = composerImpl.L();
                  // The click action is rebuilt only when viewModel changed or the slot still
                  // holds the empty marker.
                  if (changedInstance || action == k1.k.a) {
                     action = new LambdaAction(viewModel, 16);
                     composerImpl.h0(action);
                  }
                  kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) action;
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, text, null, false, false, null, 0.0F, 0, null,
                          onClick, composerImpl, 518, 0, 1018);
               } else {
                  composerImpl.R();
               }
               return unit;
            }
         case 1:
            {
               k1.l_2 composerState = (k1.l_2) composer;
               viewModel.showNameInput(k1.r_2.y(1), composerState);
               return unit;
            }
         default:
            {
               k1.l_2 composerState = (k1.l_2) composer;
               viewModel.showExportPath(k1.r_2.y(1), composerState);
               return unit;
            }
      }
   }
}
