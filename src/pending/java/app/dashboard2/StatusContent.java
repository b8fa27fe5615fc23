/*
 * Shows the current tilt status of a panel as a themed icon. Index 0 wraps a second instance,
 * built with index 1 for the same panel, in the app theme. Index 1 logs the status. For ordinals 0
 * to 7 it draws the status's icon in the status's primary and secondary colours, with a remembered
 * click callback bound to the panel. Any other ordinal emits an empty group.
 */
package app.dashboard2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.bluetooth.DispatchFunction;
import app.gnss4.TiltStatus;
import theme.AppTheme;
import app.ui.delegate.Color2;
import app.ui4.ViewUtils2;


import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class StatusContent implements Function2 {

  public final int index;
  /**
   * Its tiltState must hold a MutableState of TiltStatus, since each read casts it.
   */
  public final VeldaTixPanel state;

  public StatusContent(VeldaTixPanel veldaTixPanel, int index) {
    this.index = index;
    this.state = veldaTixPanel;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    VeldaTixPanel veldaTixPanel = this.state;
    switch (this.index) {
      case 0:
        Composer composer = (Composer) obj;
        boolean changed = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (changed || !composerImpl.getSkipping()) {
          AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -638656882, true, new StatusContent(veldaTixPanel, 1)), composerImpl, 48, 1);
        } else {
          composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      default:
        Composer composer_2 = (Composer) obj;
        // Unboxing throws NullPointerException if the flags are null.
        int flags = (Integer) obj2;
        // Passed as the flags when invoking each status's colour lambdas.
        Integer noFlags = 0;
        boolean changed_2 = (flags & 3) != 2;
        ComposerImpl composerImpl_2 = (ComposerImpl) composer_2;
        if (changed_2 || !composerImpl_2.getSkipping()) {
          LogCategory category = LogCategory.DEFAULT;
          // The debug message is only built when the category allows this priority, so the string
          // concatenation is skipped otherwise.
          if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                .logDebug(Logger.buildTag(category, null), "status: " + ((MutableState) veldaTixPanel.tiltState).getValue());
          }
          // Each read of the state during composition is tracked, so a change of status recomposes
          // this body and can switch branches.
          switch (((TiltStatus) ((MutableState) veldaTixPanel.tiltState).getValue()).ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              // Ordinals above 7 take the empty group with a different key, so moving between the
              // shown and hidden states replaces the group.
              composerImpl_2.startReplaceGroup(478440226);
              ResourceImage image = ((TiltStatus) ((MutableState) veldaTixPanel.tiltState).getValue()).icon;
              // The colours come from invoking the status's colour lambdas with this composer, and
              // are then converted to long values.
              long primaryColor = app.ui.delegate.Color2.colorValue(((TiltStatus) ((MutableState) veldaTixPanel.tiltState).getValue()).primaryColor.invoke(composerImpl_2, noFlags));
              long secondaryColor = app.ui.delegate.Color2.colorValue(((TiltStatus) ((MutableState) veldaTixPanel.tiltState).getValue()).secondaryColor.invoke(composerImpl_2, noFlags));
              Modifier modifier = ViewUtils2.insetsPadding(Modifier.Companion, 5, 2);
              // Keying on the panel keeps one callback object across recompositions while the
              // panel stays the same.
              boolean stateChanged = composerImpl_2.changedInstance(veldaTixPanel);
              Object obj3 = composerImpl_2.rememberedValue();
              // A new DispatchFunction for this panel is built and stored with h0 only when h
              // returns true for the panel, or when L returned Composer.Companion.getEmpty(). Otherwise the
              // value from L is passed on.
              if (stateChanged || obj3 == Composer.Companion.getEmpty()) {
                obj3 = new DispatchFunction(veldaTixPanel, 16);
                composerImpl_2.updateRememberedValue(obj3);
              }
              ComposablesKt.DrawStatusIcon(image, secondaryColor, primaryColor, modifier, (Function0) obj3, composerImpl_2, 0, 2);
              composerImpl_2.endReplaceGroup();
              break;
            default:
              composerImpl_2.startReplaceGroup(478971535);
              composerImpl_2.endReplaceGroup();
              break;
          }
        } else {
          composerImpl_2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
  }

}
