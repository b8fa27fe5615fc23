/*
 * Bundles many unrelated two-argument callbacks behind one Function2, and the integer fixed at
 * construction picks which body runs. The bodies fall into groups: refreshing a dashboard view
 * from a TrackState, composition callbacks that draw an icon, image or text or else skip their
 * group, and copying window insets into layout parameters. Others flatten state or validators into
 * lists, register a menu action, order prioritized tasks, or combine context chains. Each body
 * casts its arguments to the types it needs, so a caller must pass the pair that matches its id.
 */
package app.dashboard;

import android.content.Context;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.tasks.ModifierHelpers;

import app.lambda.EntryState;
import app.lambda.ErrorMessageSupplier;
import app.lambda.NonEmptyValidator;
import app.lambda.PrimaryEntry;
import app.lambda.SecondaryEntry;
import app.lambda.StateEntry;
import app.lambda.ValidationRule;
import app.lambda.ValuePair;
import app.lambda.Validator;

import app.layout.ColorDefaults;

import app.ui4.InsetsLayoutParams;
import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function2;

import app.composition.CompositionScopeImpl;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import app.request.VoidValue;

import app.collections2.ListUtils;
import app.gis.GisUtils;

import app.saving.SaveScope;
import app.saving.Savers;
import app.saver.SaverHolder;

import app.imaging.ImageScale;

import app.tint.TitleTint;

import theme.AppTheme;
import theme.Colors;

import app.ui.delegate.ColorMath;

import app.actions5.ActionRegistry;
import app.actions5.MenuAction;

import app.priority.PrioritizedTask;

import app.context.ContextChain;
import app.context.ContextElement;

import app.info.InfoContainer;

import app.common.AppContext;

/** Two-argument callbacks, the one to run is selected by {@link #id}. */
public final class DispatchFunction implements Function2 {
  /**
   * Chooses the branch of invoke and never changes after construction; any value without its own
   * case, negative ones included, falls through to the context-chain combination.
   */
  public final int id;

  public DispatchFunction(int id) {
    this.id = id;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (id) {
      case 0: {
        // Case 0, which RefreshRegistry uses for PDOP, leaves the view untouched when the state
        // has no container; otherwise the container's location flag is passed as the validity of
        // the value.
        DashboardItemBasicView view = (DashboardItemBasicView) p1;
        TrackState state = (TrackState) p2;
        InfoContainer item = state.item;
        if (item != null) {
          boolean valid = item.hasLocation;
          DashboardHelper.setValue(view, item.values.get((byte) 54), valid);
        }
        return VoidValue.INSTANCE;
      }
      case 1: {
        // The changed bitmask comes from the composition runtime: execute is false only when its
        // low two bits equal 2, and bit 0 is passed on as the force flag. For example changed = 2
        // gives execute false and forceSkip 0, while changed = 3 gives execute true and forceSkip
        // 1.
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        // Case 1 has no content of its own; when execution is not required it skips to the group's
        // end, and otherwise it returns without emitting anything.
        if (!composer.shouldExecute(forceSkip, execute)) {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 2: {
        EntryState state = (EntryState) p2;
        StateEntry entry = state.currentEntry();
        // With no current entry the kind is 0 and value stays null, so the snapshot still has five
        // elements.
        int kind = entry != null ? entry.getKind() : 0;
        Integer first = state.first.getValue();
        Float second = state.second.getValue();
        Integer third = state.third.getValue();
        Object value = null;
        StateEntry current = state.currentEntry();
        // Only PrimaryEntry and SecondaryEntry carry a value; any other entry type leaves it null.
        if (current instanceof PrimaryEntry) {
          value = ((PrimaryEntry) current).value;
        } else if (current instanceof SecondaryEntry) {
          value = ((SecondaryEntry) current).value;
        }
        // The list order is first, second, third, kind, value, and any code reading it back must
        // use the same positions.
        return GisUtils.asList(first, second, third, kind, value);
      }
      case 3: {
        SaveScope scope = (SaveScope) p1;
        Validator validator = (Validator) p2;
        // The flag is stored as 1 or 0 rather than a boolean and becomes the first element of the
        // returned list.
        int nonEmpty = validator instanceof NonEmptyValidator ? 1 : 0;
        Object saved = null;
        if (nonEmpty != 0) {
          // Only a NonEmptyValidator is saved further. The list saver is built from this class's
          // case 4, which flattens the validator's two rules, and from ErrorMessageSupplier(9).
          // For any other validator the second element of the result is null.
          SaverHolder saver = Savers.listSaver(new DispatchFunction(4), new ErrorMessageSupplier(9));
          saved = ((Function2) saver.save).invoke(scope, (NonEmptyValidator) validator);
        }
        return GisUtils.asList(nonEmpty, saved);
      }
      case 4: {
        NonEmptyValidator validator = (NonEmptyValidator) p2;
        // Case 4 returns the validator's two rules in fixed order, first then second.
        ValidationRule[] rules = new ValidationRule[2];
        rules[0] = validator.first;
        rules[1] = validator.second;
        return GisUtils.asList(rules);
      }
      case 5: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        // Cases 5 to 10, 14 and 21 to 23 copy edges of the window insets into the layout
        // parameters and touch only the fields they assign. Each uses ViewUtils2.insetTypes,
        // except case 22, which passes a fixed type argument instead.
        params.leftPadding = ViewUtils2.getLeftInset(insets, ViewUtils2.insetTypes);
        return VoidValue.INSTANCE;
      }
      case 6: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        params.rightPadding = ViewUtils2.getRightInset(insets, ViewUtils2.insetTypes);
        return VoidValue.INSTANCE;
      }
      case 7: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        params.bottomPadding = ViewUtils2.getBottomInset(insets, ViewUtils2.insetTypes);
        return VoidValue.INSTANCE;
      }
      case 8: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        // Reading insetTypes once into a local keeps both edge lookups on the same type array.
        int[] types = ViewUtils2.insetTypes;
        params.bottomPadding = ViewUtils2.getBottomInset(insets, types);
        params.leftPadding = ViewUtils2.getLeftInset(insets, types);
        return VoidValue.INSTANCE;
      }
      case 9: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        int[] types = ViewUtils2.insetTypes;
        params.rightPadding = ViewUtils2.getRightInset(insets, types);
        params.sideInset = ViewUtils2.getInset(insets, 5, types);
        return VoidValue.INSTANCE;
      }
      case 10: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        int[] types = ViewUtils2.insetTypes;
        // Case 10 sets the same three fields as case 14, only in another order; the assignments
        // are independent, so the order has no effect.
        params.bottomMargin = ViewUtils2.getBottomInset(insets, types);
        params.leftPadding = ViewUtils2.getLeftInset(insets, types);
        params.rightPadding = ViewUtils2.getRightInset(insets, types);
        return VoidValue.INSTANCE;
      }
      case 11: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        // Cases 11, 12, 20 and 26 share the skip logic of case 1 and differ only in what they
        // draw; 11 and 20 both draw the edit icon.
        if (composer.shouldExecute(forceSkip, execute)) {
          StatusIconKt.drawResourceImage(new ResourceImage(R.drawable.ic_edit, null, 6), null, null, null, null, composer, 0, 30);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 12: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          StatusIconKt.drawResourceImage(new ResourceImage(R.drawable.ic_symbol_az, null, 6), null, null, null, null, composer, 0, 30);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 13: {
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        // Case 13 returns a value instead of VoidValue: the remembered system bar colors, read
        // between a matching startGroup and endGroup call on the composer.
        composer.startGroup(-1660121828);
        SystemBarsColors colors = ViewUtils2.rememberSystemBarsColors(composer);
        composer.endGroup(false);
        return colors;
      }
      case 14: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        int[] types = ViewUtils2.insetTypes;
        params.leftPadding = ViewUtils2.getLeftInset(insets, types);
        params.rightPadding = ViewUtils2.getRightInset(insets, types);
        params.bottomMargin = ViewUtils2.getBottomInset(insets, types);
        return VoidValue.INSTANCE;
      }
      case 15: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          // The background color is read from the current theme through the composer, so it
          // follows whichever AppTheme colors are provided at this point of the composition.
          StatusIconKt.drawResourceImage(new ResIllustration(R.drawable.ill_start_screen_background), null, ImageScale.DEFAULT, null,
              ModifierHelpers.background(ColorDefaults.FILL, ((Colors) composer.consume(AppTheme.colorsLocal)).background, ColorMath.DEFAULT), composer, 384, 10);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 16: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          StatusIconKt.drawResourceImage(new ResourceImage(R.drawable.ill_start_screen_title, TitleTint.INSTANCE, 4), IconSize.UNSPECIFIED, null, null, null,
              composer, 48, 28);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 17: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          // Cases 17 and 18 both show text through configurableSurface with the same trailing
          // arguments; 17 uses a string resource and 18 a plain string.
          ComposablesKt.configurableSurface(new StyledText(R.string.start_screen_message, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L,
              0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 18: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          // The version name starts empty and is replaced only by a non-null name from the package
          // manager, so a failed lookup or a null name still renders an empty text.
          String versionName = "";
          try {
            Context context = AppContext.getApp();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
              versionName = name;
            }
          } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
              ILogger logger = Logger.logger;
              (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "versionName", e);
            }
          }
          ComposablesKt.configurableSurface(new StyledText(versionName, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer,
              8, 0, 32766);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 19: {
        LayerDb db = (LayerDb) p2;
        // Case 19 ignores its first argument and returns only the layer's id.
        return db.getId();
      }
      case 20: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          StatusIconKt.drawResourceImage(new ResourceImage(R.drawable.ic_edit, null, 6), null, null, null, null, composer, 0, 30);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 21: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        params.bottomMargin = ViewUtils2.getBottomInset(insets, ViewUtils2.insetTypes);
        return VoidValue.INSTANCE;
      }
      case 22: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        params.bottomMargin = ViewUtils2.getBottomInset(insets, 10);
        return VoidValue.INSTANCE;
      }
      case 23: {
        InsetsLayoutParams params = (InsetsLayoutParams) p1;
        WindowInsetsCompat insets = (WindowInsetsCompat) p2;
        params.bottomMargin = ViewUtils2.getBottomInset(insets, ViewUtils2.insetTypes);
        return VoidValue.INSTANCE;
      }
      case 24: {
        // Case 24 flattens a pair into a two-element list, first then second, and ignores the
        // first argument.
        ValuePair pair = (ValuePair) p2;
        Object[] values = new Object[2];
        values[0] = pair.first;
        values[1] = pair.second;
        return GisUtils.asList(values);
      }
      case 25: {
        long actionId = (Long) p1;
        MenuAction action = (MenuAction) p2;
        // Case 25 registers the action under the given id, passing false for the registry's third
        // flag.
        ActionRegistry.addAction(actionId, action, false);
        return VoidValue.INSTANCE;
      }
      case 26: {
        int changed = (Integer) p2;
        boolean execute = (changed & 3) != 2;
        int forceSkip = changed & 1;
        CompositionScopeImpl composer = (CompositionScopeImpl) p1;
        if (composer.shouldExecute(forceSkip, execute)) {
          StatusIconKt.drawOkIcon(0, composer);
        } else {
          composer.skipToGroupEnd();
        }
        return VoidValue.INSTANCE;
      }
      case 27: {
        // higher priority first
        PrioritizedTask first = (PrioritizedTask) p1;
        // Subtracting p1's ordinal from p2's yields a comparator result: for ordinals 0 and 2 it
        // returns 2, so the task with the larger ordinal sorts first.
        return ((PrioritizedTask) p2).getPriority().ordinal() - first.getPriority().ordinal();
      }
      case 28: {
        Boolean accumulated = (Boolean) p1;
        // Case 28 returns the first argument unchanged and ignores the second.
        return accumulated;
      }
      default:
        // Every id not listed above, including 29 and any negative id, combines a ContextChain
        // with one ContextElement via plus.
        return ((ContextChain) p1).plus((ContextElement) p2);
    }
  }
}
