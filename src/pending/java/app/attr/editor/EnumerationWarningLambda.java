/*
 * Builds the action area of the CSV warning dialog. Id 1 lays out a split pane: its first part is
 * this class again with id 0, and its second is SensorActionsContent holding the warning state. Id
 * 0 composes a text-style button labelled yes, whose click action is an EventViewModel built from
 * the launcher and the warning state.
 */
package app.attr.editor;

import com.dradenia.gis.t4gis.R;

import app.ui.SensorActionsContent;
import app.dialog.EventViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class EnumerationWarningLambda implements Function2 {
   public final int id;
   /**
    * Holds the activity-result launcher passed to the constructor.
    */
   public final d.m_2 state;
   public final MutableState warningState;

   public EnumerationWarningLambda(androidx.activity.compose.ManagedActivityResultLauncher state, MutableState warningState, int id) {
      this.id = id;
      this.state = state;
      this.warningState = warningState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int id = this.id;
      Unit unit = Unit.INSTANCE;
      MutableState warningState = this.warningState;
      d.m_2 state = this.state;
      switch (id) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // Example: changed 2 gives 2 & 3 = 2, so the button may be skipped when the composer
            // is skipping; 0, 1 or 3 compose.
            boolean shouldCompose = (changed & 3) != 2;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               StyledText label = new StyledText(R.string.yes, new StyledText[0], 0L, 252);
               // The click action is rebuilt only when the launcher instance changes or the slot
               // is new. A different warningState alone does not trigger a rebuild.
               boolean stateChanged = composerImpl.changedInstance(state);
               Object remembered = composerImpl.rememberedValue();
               if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                  remembered = new EventViewModel(state, warningState, 1);
                  composerImpl.updateRememberedValue(remembered);
               }

               Function0 onClick = (Function0)remembered;
               ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0F, 0, null, onClick, composerImpl, 518, 0, 1018);
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            boolean shouldCompose = (changed & 3) != 2;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               // The nested lambda reuses this class with id 0 for the yes button and passes the
               // same launcher and warning state down.
               ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl, -775536161, true, new EnumerationWarningLambda(state, warningState, 0)), ComposableLambdaKt.composableLambda(composerImpl, -2006828704, true, new SensorActionsContent(warningState, 3)), null, null, null, composerImpl, 54, 28);
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
