/*
 * Supplies three composable bodies for AddEditEnumerationsFragment, chosen by id whenever invoke
 * is called with a scope, the Composer and a changed-flag int. Id 0 draws a fullscreen header
 * titled with the enumerations string, and its cross icon calls the screen's dismiss method. Id 1
 * draws a clickable list row that appends a blank enumeration. Any other id lays out a split pane,
 * an activity-result launcher and a warning dialog guarded by a remembered boolean. Each branch
 * caches its callbacks in the composer's slot table and rebuilds them only on first composition or
 * when a different screen instance arrives.
 */
package app.attr.editor;

import com.dradenia.gis.t4gis.R;
import app.tasks.ModifierHelpers;
import app.ui.content.ObservableState;

import app.locus.LockedStateAction;
import app.ui.SensorActionsContent;
import attributepanel.MultiResultContract;
import app.background.DialogsKt;
import app.functions2.SwitchFunction;
import app.common.ResourceStrings;
import app.ui.helpers.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class EnumerationDialogLambda implements Function3 {
   /**
    * Chooses the branch of invoke: 0, 1, or any other value for the default body.
    */
   public final int id;
   public final AddEditEnumerationsFragment screen;

   public EnumerationDialogLambda(AddEditEnumerationsFragment screen, int id) {
      this.id = id;
      this.screen = screen;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      int id = this.id;
      // Sentinel that rememberedValue returns for a slot never written; the branches compare
      // against it to detect first composition.
      Object empty = Composer.Companion.getEmpty();
      Unit unit = Unit.INSTANCE;
      AddEditEnumerationsFragment screen = this.screen;
      switch (id) {
         case 0: {
            g0.u_2 boxScope = (g0.u_2)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            boxScope.getClass();
            // Example: changed 16 gives 16 & 17 = 16, so shouldCompose is false and the body is
            // skipped when the composer is also skipping. Changed 0 or 17 composes.
            boolean shouldCompose = (changed & 17) != 16;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               screen.createLayoutConfig(composerImpl);
               DialogVariant variant = DialogVariant.FULLSCREEN;
               StyledText title = new StyledText(R.string.enumerations, new StyledText[0], 0L, 252);
               ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
               // The dismiss reference is rebuilt only when screen differs from the remembered
               // instance or the slot is new, so recompositions pass SearchActions the same
               // callback object.
               boolean screenChanged = composerImpl.changedInstance(screen);
               Object dismissAction = composerImpl.rememberedValue();
               if (screenChanged || dismissAction == empty) {
                  // Built with the name and JVM signature of the screen's dismiss method. It is
                  // cast to KFunction and then to Function0 when handed to SearchActions as the
                  // close action.
                  app.tasks.ReceiverCallAction reference = new app.tasks.ReceiverCallAction(0, screen, AddEditEnumerationsFragment.class, "dismiss", "dismiss()V", 0, 22);
                  composerImpl.updateRememberedValue(reference);
                  dismissAction = reference;
               }

               ComposablesKt.SearchActions(variant, title, closeIcon, (Function0)((KFunction)dismissAction), null, 0L, 0L, null, composerImpl, 64, 240);
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            i0.c_2 columnScope = (i0.c_2)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            columnScope.getClass();
            // When the caller left both bits of mask 6 clear, the composer is asked whether
            // columnScope changed, and the answer is merged in as 4 if it changed or 2 if not.
            // Example: changed 0 with an unchanged scope becomes 2, and 2 & 19 = 2 is not 18, so
            // the row composes.
            if ((changed & 6) == 0) {
               changed |= !((ComposerImpl)composer).changed(columnScope) ? 2 : 4;
            }

            boolean shouldCompose = (changed & 19) != 18;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               ComposableLambda title = AttributeConverter.addRowTitle;
               ComposableLambda leading = AttributeConverter.addRowLeading;
               ComposableLambda trailing = AttributeConverter.addRowTrailing;
               boolean screenChanged = composerImpl.changedInstance(screen);
               Object addAction = composerImpl.rememberedValue();
               if (screenChanged || addAction == empty) {
                  // EnumerationNameValidator with id 1 runs its default branch, which appends a
                  // new Enumeration under a random UUID key.
                  addAction = new EnumerationNameValidator(screen, 1);
                  composerImpl.updateRememberedValue(addAction);
               }

               Function0 onClick = (Function0)addAction;
               // The modifier is built from the inside out: first clickable with the cached
               // action, then padding through ObservableState.padding, then item animation from
               // the column scope. The title, leading and trailing slots reuse
               // AttributeConverter's prebuilt lambdas.
               UiHelpers.ComposeListItemLayout(null, title, null, leading, trailing, false, 0.0F, null, false, false, ModifierHelpers.animateItem(columnScope, ObservableState.padding(ModifierHelpers.clickable(Modifier.Companion, false, null, onClick, 15), 0.0F, 8.0F, 0.0F, 8.0F, 5)), composerImpl, 27696, 0, 997);
            } else {
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            g0.u_2 boxScope = (g0.u_2)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            boxScope.getClass();
            boolean shouldCompose = (changed & 17) != 16;
            ComposerImpl composerImpl = (ComposerImpl)composer;
            if (shouldCompose || !composerImpl.getSkipping()) {
               MultiResultContract contract = new MultiResultContract(12);
               boolean screenChanged = composerImpl.changedInstance(screen);
               Object resultCallback = composerImpl.rememberedValue();
               if (screenChanged || resultCallback == empty) {
                  // Results from the launcher below go to this callback, which is bound to screen
                  // and rebuilt under the same rule as the other cached callbacks.
                  resultCallback = new SwitchFunction(screen, 29);
                  composerImpl.updateRememberedValue(resultCallback);
               }

               androidx.activity.compose.ManagedActivityResultLauncher launcher = androidx.activity.compose.ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1)resultCallback, composerImpl, 8);
               // The warning flag is created once with value false. Unlike the callbacks, it is
               // not keyed on screen, so it keeps its value when a different screen instance
               // arrives.
               Object rememberedState = composerImpl.rememberedValue();
               if (rememberedState == empty) {
                  rememberedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                  composerImpl.updateRememberedValue(rememberedState);
               }

               MutableState showWarning = (MutableState)rememberedState;
               // The second pane receives showWarning, which is the same state the check below
               // reads to decide whether the dialog is emitted.
               ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composerImpl, -869930948, true, new EnumerationScreenLambda(screen, 4)), null, ComposableLambdaKt.composableLambda(composerImpl, -1724470406, true, new SensorActionsContent(showWarning, 4)), null, null, composerImpl, 390, 26);
               // Reading the state during composition subscribes this scope, so flipping the value
               // recomposes it and either shows or removes the dialog.
               if ((Boolean)showWarning.getValue()) {
                  // Both outcomes open a replace group, each with its own key, so the slot layout
                  // stays consistent whether or not the dialog is emitted.
                  composerImpl.startReplaceGroup(328632171);
                  Object dismissWarning = composerImpl.rememberedValue();
                  if (dismissWarning == empty) {
                     dismissWarning = new LockedStateAction(showWarning, 19);
                     composerImpl.updateRememberedValue(dismissWarning);
                  }

                  // The message uses the alias CSV description when the boolean resource
                  // param_support_alias is true, with true as the fallback. A blank line and the
                  // replacement notice follow, and trimIndent removes the shared leading
                  // whitespace. The buttons come from EnumerationWarningLambda with id 1, which
                  // holds the launcher and showWarning.
                  DialogsKt.DialogByType((Function0)dismissWarning, new ResourceImage(R.drawable.ic_exclamation_circle, null, 6), new StyledText(R.string.warning, new StyledText[0], 0L, 252), new StyledText(kotlin.text.StringsKt.trimIndent("\n                            " + ResourceStrings.getString(ResourceStrings.getBoolean(R.bool.param_support_alias, true) ? R.string.enumerations_with_alias_csv_description : R.string.enumerations_csv_description) + "\n\n                            " + ResourceStrings.getString(R.string.existing_items_will_be_replaced_with_new_ones) + "\n                        "), 0), null, ComposableLambdaKt.composableLambda(composerImpl, 1309528565, true, new EnumerationWarningLambda(launcher, showWarning, 1)), false, 0L, 0L, null, composerImpl, 201222, 976);
                  composerImpl.endReplaceGroup();
               } else {
                  composerImpl.startReplaceGroup(330616636);
                  composerImpl.endReplaceGroup();
               }
            } else {
               // Reached only when shouldCompose is false and the composer is skipping, in which
               // case the previously emitted content is kept.
               composerImpl.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
