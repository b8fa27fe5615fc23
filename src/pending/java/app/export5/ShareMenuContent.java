/*
 * Composable body for the export screen that picks one of three pieces by variant: variant 0 draws
 * a filled button labelled share or export according to the view model's share flag, variant 1
 * delegates to the name input, and any other value delegates to the export path view. The Compose
 * changed flags feed the skipping check of the button branch.
 */
package app.export5;

import app.callback.LambdaAction;

import com.dradenia.gis.t4gis.R;


import kotlin.Unit;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ShareMenuContent implements kotlin.jvm.functions.Function2 {

   public final int variant;

   public final ExportFilesFragment viewModel;

   /**
    * The single-argument form gives the button variant.
    */
   public ShareMenuContent(ExportFilesFragment viewModel) {
      variant = 0;
      this.viewModel = viewModel;
   }

   /**
    * Only the view model and variant are kept; the flags argument is not stored.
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
               // Flags 6 give 2 in the low two bits, so a skipping composer leaves the button as
               // it was; flags 7 give 3 and the button is composed again.
               boolean shouldRender = (flags & 3) != 2;
               int skipFlag = 1 & flags;
               ComposerImpl composerImpl = (ComposerImpl) composer;
               if (shouldRender || !composerImpl.getSkipping()) {
                  StyledText text = new StyledText(viewModel.createViewModel().share ? R.string.share : R.string.export,
                          new StyledText[0], 0L, 252);
                  boolean changedInstance = composerImpl.changedInstance(viewModel);
                  Object action = composerImpl.rememberedValue();
                  // The click action lives in a remember slot and is rebuilt only when the view
                  // model instance changes or the slot is still empty, so the button keeps a
                  // stable callback across recompositions.
                  if (changedInstance || action == Composer.Companion.getEmpty()) {
                     action = new LambdaAction(viewModel, 16);
                     composerImpl.updateRememberedValue(action);
                  }
                  kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) action;
                  ComposablesKt.StyledButton(ButtonVariant.FILLED, null, text, null, false, false, null, 0.0F, 0, null,
                          onClick, composerImpl, 518, 0, 1018);
               } else {
                  composerImpl.skipToGroupEnd();
               }
               return unit;
            }
         case 1:
            {
               Composer composerState = (Composer) composer;
               viewModel.showNameInput(composerState, RecomposeScopeImplKt.updateChangedFlags(1));
               return unit;
            }
         default:
            {
               Composer composerState = (Composer) composer;
               viewModel.showExportPath(composerState, RecomposeScopeImplKt.updateChangedFlags(1));
               return unit;
            }
      }
   }
}
