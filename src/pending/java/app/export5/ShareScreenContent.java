/*
 * Content lambda for the share or export dialog, with two layouts picked by variant. Variant 0
 * sets up the layout config and draws a fullscreen title bar; its title follows the view model's
 * share flag and its cross icon calls onClose. Any other value draws a split pane that pairs the
 * share button with a dialog lambda, which also receives onClose.
 */
package app.export5;

import com.dradenia.gis.t4gis.R;

import app.ui.DialogLambda;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ShareScreenContent implements kotlin.jvm.functions.Function3 {

   public final int variant;

   public final ExportFilesFragment viewModel;

   /**
    * Passed on to the cross icon or the dialog lambda rather than called here.
    */
   public final kotlin.jvm.functions.Function0 onClose;

   public ShareScreenContent(ExportFilesFragment viewModel, kotlin.jvm.functions.Function0 onClose, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.onClose = onClose;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      ExportFilesFragment viewModel = this.viewModel;
      switch (variant) {
         case 0:
            {
               int flags = (Integer) changed;
               // Masking with 0x11 keeps bits 0 and 4: a result of 16, as with flags 16, lets a
               // skipping composer jump to the group end, while flags 17 or 0 compose the content.
               boolean shouldRender = (flags & 0x11) != 16;
               int skipFlag = flags & 1;
               ComposerImpl composerImpl = (ComposerImpl) composer;
               if (shouldRender || !composerImpl.getSkipping()) {
                  viewModel.createLayoutConfig(composerImpl);
                  ComposablesKt.SearchActions(DialogVariant.FULLSCREEN,
                          new StyledText(viewModel.createViewModel().share ? R.string.share : R.string.export,
                                  new StyledText[0], 0L, 252),
                          new ResourceImage(R.drawable.ic_cross_2, null, 6), this.onClose, null, 0L, 0L, null,
                          composerImpl, 64, 240);
               } else {
                  composerImpl.skipToGroupEnd();
               }
               return unit;
            }
         default:
            {
               int flags = (Integer) changed;
               boolean shouldRender = (flags & 0x11) != 16;
               int skipFlag = flags & 1;
               ComposerImpl composerImpl = (ComposerImpl) composer;
               if (shouldRender || !composerImpl.getSkipping()) {
                  // Each child is wrapped by composableLambda under a fixed key, so the composer
                  // keeps the same lambda instance across recompositions.
                  ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl, -1772167847, true, new ShareMenuContent(viewModel)),
                          ComposableLambdaKt.composableLambda(composerImpl, -281599142, true, new DialogLambda(1, this.onClose)),
                          null, null, null, composerImpl, 54, 28);
               } else {
                  composerImpl.skipToGroupEnd();
               }
               return unit;
            }
      }
   }
}
