package app.attr.editor;

import com.dradenia.gis.t4gis.R;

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

/**
 * One class serves three dialog bodies, and id picks which one runs. Ids 0 and 2 take a g0.u_2
 * scope, id 1 takes an i0.c_2 scope.
 */
public final class EnumerationDialogLambda implements Function3 {
   public final int id;
   public final BackupViewModel screen;

   public EnumerationDialogLambda(BackupViewModel screen, int id) {
      this.id = id;
      this.screen = screen;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      int id = this.id;
      k1.d_2 empty = k1.k.a;
      Unit unit = Unit.INSTANCE;
      BackupViewModel screen = this.screen;
      switch (id) {
         case 0: {
            g0.u_2 boxScope = (g0.u_2)scopeArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            int changed = (Integer)changedArg;
            boxScope.getClass();
            // True unless bit 16 is set and bit 1 is clear. For example, changed = 16 gives false
            // and changed = 17 gives true.
            boolean shouldCompose = (changed & 17) != 16;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(changed & 1, shouldCompose)) {
               screen.createLayoutConfig(composerImpl);
               DialogVariant variant = DialogVariant.FULLSCREEN;
               StyledText title = new StyledText(R.string.enumerations, new StyledText[0], 0L, 252);
               ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
               // The dismiss reference is rebuilt only when h(screen) is true or L() returns the
               // k1.k.a marker. Otherwise the stored one is reused.
               boolean screenChanged = composerImpl.h(screen);
               Object dismissAction = composerImpl.L();
               if (screenChanged || dismissAction == empty) {
                  // The new reference is stored through h0, so later passes find it with L().
                  a0.b1_2 reference = new a0.b1_2(0, screen, BackupViewModel.class, "dismiss", "dismiss()V", 0, 22);
                  composerImpl.h0(reference);
                  dismissAction = reference;
               }

               ComposablesKt.SearchActions(variant, title, closeIcon, (Function0)((KFunction)dismissAction), null, 0L, 0L, null, composerImpl, 64, 240);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         case 1: {
            i0.c_2 columnScope = (i0.c_2)scopeArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            int changed = (Integer)changedArg;
            columnScope.getClass();
            // When neither bit 2 nor bit 4 is set yet, one is filled in from f(columnScope): 4 if
            // it returns true, 2 if not.
            if ((changed & 6) == 0) {
               changed |= !((k1.h0_2)composer).f(columnScope) ? 2 : 4;
            }

            // Bits 1, 2 and 16 are tested. For example, changed = 18 gives false and changed = 2
            // gives true.
            boolean shouldCompose = (changed & 19) != 18;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(changed & 1, shouldCompose)) {
               u1.c_2 title = AttributeConverter.addRowTitle;
               u1.c_2 leading = AttributeConverter.addRowLeading;
               u1.c_2 trailing = AttributeConverter.addRowTrailing;
               boolean screenChanged = composerImpl.h(screen);
               Object addAction = composerImpl.L();
               // The add-row callback follows the same reuse rule as the dismiss action: it is
               // rebuilt when the screen changes or no value is stored.
               if (screenChanged || addAction == empty) {
                  addAction = new EnumerationNameValidator(screen, 1);
                  composerImpl.h0(addAction);
               }

               Function0 onClick = (Function0)addAction;
               UiHelpers.ComposeListItemLayout(null, title, null, leading, trailing, false, 0.0F, null, false, false, i0.c_2.a(columnScope, g0.c_2.B(a0.u_2.k(a2.o_2.b, false, null, onClick, 15), 0.0F, 8.0F, 1)), composerImpl, 27696, 0, 997);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         default: {
            g0.u_2 boxScope = (g0.u_2)scopeArg;
            k1.l_2 composer = (k1.l_2)composerArg;
            int changed = (Integer)changedArg;
            boxScope.getClass();
            boolean shouldCompose = (changed & 17) != 16;
            k1.h0_2 composerImpl = (k1.h0_2)composer;
            if (composerImpl.O(changed & 1, shouldCompose)) {
               MultiResultContract contract = new MultiResultContract(12);
               boolean screenChanged = composerImpl.h(screen);
               Object resultCallback = composerImpl.L();
               if (screenChanged || resultCallback == empty) {
                  resultCallback = new SwitchFunction(screen, 29);
                  composerImpl.h0(resultCallback);
               }

               // The result callback is keyed on screen, so the launcher always receives a
               // callback bound to the current screen.
               d.m_2 launcher = z00.p_2.f0(contract, (Function1)resultCallback, composerImpl, 8);
               Object rememberedState = composerImpl.L();
               // This flag is created only when L() returns the marker, not when the screen
               // changes, so its value carries across screen changes.
               if (rememberedState == empty) {
                  rememberedState = androidx.compose.runtime.d_2.j(Boolean.FALSE);
                  composerImpl.h0(rememberedState);
               }

               k1.y0_2 showWarning = (k1.y0_2)rememberedState;
               ComposablesKt.SplitPane(u1.h_2.d(-869930948, new EnumerationScreenLambda(screen, 4), composerImpl), null, u1.h_2.d(-1724470406, new SensorActionsContent(showWarning, 4), composerImpl), null, null, composerImpl, 390, 26);
               if ((Boolean)showWarning.getValue()) {
                  // Each branch opens with its own constant through X and closes with p(false), so
                  // the calls stay paired whichever branch runs.
                  composerImpl.X(328632171);
                  Object dismissWarning = composerImpl.L();
                  if (dismissWarning == empty) {
                     dismissWarning = new LockedStateAction(showWarning, 19);
                     composerImpl.h0(dismissWarning);
                  }

                  // The boolean resource param_support_alias, defaulting to true, chooses which
                  // CSV description text the warning shows.
                  DialogsKt.DialogByType((Function0)dismissWarning, new ResourceImage(R.drawable.ic_exclamation_circle, null, 6), new StyledText(R.string.warning, new StyledText[0], 0L, 252), new StyledText(e80.q_2.p0("\n                            " + ResourceStrings.getString(ResourceStrings.getBoolean(R.bool.param_support_alias, true) ? R.string.enumerations_with_alias_csv_description : R.string.enumerations_csv_description) + "\n\n                            " + ResourceStrings.getString(R.string.existing_items_will_be_replaced_with_new_ones) + "\n                        "), 0), null, u1.h_2.d(1309528565, new EnumerationWarningLambda(launcher, showWarning, 1), composerImpl), false, 0L, 0L, null, composerImpl, 201222, 976);
                  composerImpl.p(false);
               } else {
                  composerImpl.X(330616636);
                  composerImpl.p(false);
               }
            } else {
               composerImpl.R();
            }

            return unit;
         }
      }
   }
}
