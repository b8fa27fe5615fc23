/*
 * Box-scoped composable body that wraps its captured pieces into composable lambdas and hands them
 * to ContentSection with a full-size modifier padded from the current window insets. Content
 * becomes a lambda only when present, while icon and action are always wrapped. When Compose
 * allows skipping and the composer is skipping, nothing is rebuilt.
 */
package app.ui7;

import app.async2.TransformSpec;

import app.log.DialogLambda;

import app.ui.content.ToolbarContent;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class IllustrationComposable implements kotlin.jvm.functions.Function3 {
   public final kotlin.jvm.functions.Function3 content;
   public final ComposableLambda icon;
   public final TransformSpec theme;
   public final int changedFlags;
   public final ComposableLambda action;

   public IllustrationComposable(kotlin.jvm.functions.Function3 content, ComposableLambda icon, TransformSpec theme, int changedFlags, ComposableLambda action) {
      super();
      this.content = content;
      this.icon = icon;
      this.theme = theme;
      this.changedFlags = changedFlags;
      this.action = action;
   }

   public Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      BoxScope scope = (BoxScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int flags = ((Number)flagsArg).intValue();
      // Dereferences scope so that a null scope fails here with a NullPointerException.
      scope.getClass();
      boolean shouldRun;
      // Skipping is possible only when bit 4 is set and bit 0 is clear: flags 16 gives 16 and may
      // skip, while 0 or 17 run.
      if ((flags & 17) != 16) {
         shouldRun = true;
      } else {
         shouldRun = false;
      }

      ComposerImpl composerImpl = (ComposerImpl)composer;
      if (shouldRun || !composerImpl.getSkipping()) {
         kotlin.jvm.functions.Function3 contentValue = this.content;
         ComposableLambda contentLambda;
         if (contentValue != null) {
            composerImpl.startReplaceGroup(632775616);
            contentLambda = ComposableLambdaKt.composableLambda(composerImpl, -205984429, true, new DialogLambda(contentValue, 8));
            composerImpl.endReplaceGroup();
         } else {
            // An empty group with its own key keeps the group structure matched to the branch
            // taken when content is null.
            composerImpl.startReplaceGroup(632971969);
            composerImpl.endReplaceGroup();
            contentLambda = null;
         }

         composerImpl.startReplaceGroup(633053779);
         ComposableLambda iconLambda = ComposableLambdaKt.composableLambda(composerImpl, 1508529518, true, new ToolbarContent(this.icon, 2));
         composerImpl.endReplaceGroup();
         Modifier base = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
         g0.j2_2 spacing = androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composerImpl, 0).l;
         Modifier paddedModifier = g0.c_2.o(base, new g0.k1_2(spacing, 10));
         // The footer lambda receives the captured changedFlags along with action.
         ComposableLambda actionLambda = ComposableLambdaKt.composableLambda(composerImpl, -954032679, true, new FooterContent(this.action, this.changedFlags));
         // Bit 24 of changedFlags, moved to bit 12, is combined with fixed bits: with it set, the
         // flags are 1597440 | 4096 = 1601536.
         ComposablesKt.ContentSection(contentLambda, iconLambda, null, this.theme, false, paddedModifier, actionLambda, composerImpl, (8 & this.changedFlags >> 21) << 9 | 1597440, 4);
      } else {
         composerImpl.skipToGroupEnd();
      }

      return kotlin.Unit.INSTANCE;
   }
}
