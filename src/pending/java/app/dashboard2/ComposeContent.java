/*
 * Collects many small, unrelated callbacks in one Function2 class, with the index chosen at
 * construction deciding what invoke does. Some indices copy window insets into margin or padding
 * fields of the given layout params. Several emit an icon or a text surface, skipping when the
 * change flags allow, and one builds two full-width bars holding a byline and the app name. Others
 * act as a list key, a file name extractor, a case-insensitive comparator, restart bodies for the
 * about screen, or a factory for system bar colours. Callers must pass argument types matching the
 * index, since every case casts both arguments.
 */
package app.dashboard2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.about.AboutScreen;
import app.crypto.DeviceIdStore;
import app.foundation.BackgroundModifiers;
import app.icons.ZippedIcons2;
import app.layout.AlignBox;
import app.layout.BoxLayouts;
import app.layout.ColorDefaults;
import config.LicenseSection;
import app.modifier.AlignmentKeys;
import app.modifier.AlignmentValue;
import app.modifier.SemanticsRegistry;
import app.util5.AppHelper;
import theme.AppTheme;
import theme.Colors;
import locus.ui.helpers.TrackUiHelpers;

import app.ui.delegate.ColorMath;
import androidx.compose.ui.graphics.Shape;

import app.ui4.InsetsLayoutParams;
import app.ui4.ViewUtils2;
import app.ui4.SystemBarsColors;

import app.common.ResourceStrings;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;

import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;

/**
 * Return types differ by index: most cases return Unit, while others return an int, a String or a
 * SystemBarsColors, so callers must treat the result according to the index they built.
 */
public final class ComposeContent implements Function2 {

  // Selects which of the generated lambdas this instance runs.
  public final int index;

  /**
   * Any index above 28 falls into the default case and draws the template icon.
   */
  public ComposeContent(int index) {
    this.index = index;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.index) {
      case 0:
        // Cases 0 to 4 take a layout params object and window insets, and each writes only the
        // fields it names.
        InsetsLayoutParams ui4 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets = (WindowInsetsCompat) obj2;
        // These getClass calls act as null checks, throwing NullPointerException before any field
        // is written.
        ui4.getClass();
        windowInsets.getClass();
        // Only leftMargin changes; other fields of the params keep whatever the caller set.
        ui4.leftMargin = ViewUtils2.getLeftInset(windowInsets, ViewUtils2.insetTypes);
        return Unit.INSTANCE;
      case 1:
        InsetsLayoutParams ui4_2 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_2 = (WindowInsetsCompat) obj2;
        ui4_2.getClass();
        windowInsets_2.getClass();
        ui4_2.rightMargin = ViewUtils2.getRightInset(windowInsets_2, ViewUtils2.insetTypes);
        return Unit.INSTANCE;
      case 2:
        InsetsLayoutParams ui4_3 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_3 = (WindowInsetsCompat) obj2;
        ui4_3.getClass();
        windowInsets_3.getClass();
        // The same inset type set feeds both sides, so left and right padding measure the same
        // kinds of insets.
        int[] iArr = ViewUtils2.insetTypes;
        ui4_3.leftPadding = ViewUtils2.getLeftInset(windowInsets_3, iArr);
        ui4_3.rightPadding = ViewUtils2.getRightInset(windowInsets_3, iArr);
        return Unit.INSTANCE;
      case 3:
        InsetsLayoutParams ui4_4 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_4 = (WindowInsetsCompat) obj2;
        ui4_4.getClass();
        windowInsets_4.getClass();
        ui4_4.rightMargin = ViewUtils2.getRightInset(windowInsets_4, ViewUtils2.insetTypes);
        return Unit.INSTANCE;
      case 4:
        InsetsLayoutParams ui4_5 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_5 = (WindowInsetsCompat) obj2;
        ui4_5.getClass();
        windowInsets_5.getClass();
        ui4_5.leftMargin = ViewUtils2.getLeftInset(windowInsets_5, ViewUtils2.insetTypes);
        return Unit.INSTANCE;
      case 5:
        Composer composer = (Composer) obj;
        // The body runs unless flags & 3 equals 2 and the composer is skipping; for example, flags
        // 6 give 2 and may skip.
        boolean changed = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (changed || !composerImpl.getSkipping()) {
          // Icon-only lambda; the icon cases differ only in the drawable passed (web, edit,
          // coordinates, map, template).
          StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_web, null, 6), null, null, null, null, composerImpl, 0, 30);
        } else {
          composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 6:
        Composer composer2 = (Composer) obj;
        boolean changed2 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_2 = (ComposerImpl) composer2;
        if (changed2 || !composerImpl_2.getSkipping()) {
          // The text surfaces in cases 6 to 10 differ only in the StyledText they show and pass
          // the same remaining arguments.
          ComposablesKt.configurableSurface(new StyledText(R.string.email, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl_2, 8, 0, 32766);
        } else {
          composerImpl_2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 7:
        Composer composer3 = (Composer) obj;
        boolean changed3 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_3 = (ComposerImpl) composer3;
        if (changed3 || !composerImpl_3.getSkipping()) {
          // Fixed literal, not resolved from string resources.
          ComposablesKt.configurableSurface(new StyledText("EULA", 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl_3, 8, 0, 32766);
        } else {
          composerImpl_3.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 8:
        Composer composer4 = (Composer) obj;
        boolean changed4 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_4 = (ComposerImpl) composer4;
        if (changed4 || !composerImpl_4.getSkipping()) {
          ComposablesKt.configurableSurface(new StyledText(R.string.privacy_policy, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl_4, 8, 0, 32766);
        } else {
          composerImpl_4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 9:
        Composer composer5 = (Composer) obj;
        boolean changed5 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_5 = (ComposerImpl) composer5;
        if (changed5 || !composerImpl_5.getSkipping()) {
          ComposablesKt.configurableSurface(new StyledText(R.string.user_id, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl_5, 8, 0, 32766);
        } else {
          composerImpl_5.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 10:
        Composer composer6 = (Composer) obj;
        boolean changed6 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_6 = (ComposerImpl) composer6;
        if (changed6 || !composerImpl_6.getSkipping()) {
          // Shows the short device id, read again each time this body runs instead of being
          // remembered.
          ComposablesKt.configurableSurface(new StyledText(DeviceIdStore.getShortDeviceId(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl_6, 8, 0, 32766);
        } else {
          composerImpl_6.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 11:
        // Both bars below share this rectangle shape, the box scope and the alignment root.
        Shape rectangleShape = ColorMath.b;
        AlignBox boxScope = AlignBox.b;
        Composer composer7 = (Composer) obj;
        boolean changed7 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_7 = (ComposerImpl) composer7;
        if (changed7 || !composerImpl_7.getSkipping()) {
          Alignment root = Alignment.b;
          // Top bar: full width, 40 tall, aligned to the top centre of the enclosing box, filled
          // with the theme's viewAboveMedia colour, then given default padding.
          Modifier layoutModifier_3 = TrackUiHelpers.addDefaultPadding(ModifierHelpers.background(ModifierHelpers.height(SizeKt.fillMaxWidth(boxScope.f(root, Alignment.Companion.getTopCenter()), 1.0F), 40.0F), ((Colors) composerImpl_7.consume(AppTheme.colorsLocal)).viewAboveMedia, rectangleShape), 15);
          AlignmentValue topStart = AlignmentKeys.a;
          MeasurePolicy measurePolicy_3 = BoxLayouts.d(topStart, false);
          int hashCode = composerImpl_7.getCompoundKeyHash();
          CompositionLocalMap localMap = composerImpl_7.getCurrentCompositionLocalMap();
          // The modifier is materialized against this composer before being stored in the node.
          Modifier semanticModifier = ComposedModifierKt.materializeModifier(composerImpl_7, layoutModifier_3);
          // The constructor and the four setters below are fetched once and reused for the second
          // bar's node.
          Function0 applierFactory = ComposeUiNode.Companion.getConstructor();
          composerImpl_7.startReusableNode();
          if (composerImpl_7.getInserting()) {
            composerImpl_7.createNode(applierFactory);
          } else {
            composerImpl_7.useNode();
          }
          Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
          // Properties are applied only on insert or when they differ from the remembered value;
          // these four checks read consecutive slots, so their order must stay fixed.
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), measurePolicy_3)) { composerImpl_7.updateRememberedValue(measurePolicy_3); composerImpl_7.apply(measurePolicy_3, setMeasurePolicy); }
          Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), localMap)) { composerImpl_7.updateRememberedValue(localMap); composerImpl_7.apply(localMap, setLocalMap); }
          // Boxed once, so the comparison and the stored value use the same Integer.
          Integer keyHash = hashCode;
          Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), keyHash)) { composerImpl_7.updateRememberedValue(keyHash); composerImpl_7.apply(keyHash, setKeyHash); }
          Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), semanticModifier)) { composerImpl_7.updateRememberedValue(semanticModifier); composerImpl_7.apply(semanticModifier, setModifier); }
          // The byline is centred inside the top bar.
          ComposablesKt.configurableSurface(new StyledText(R.string.by_dradenia_software, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, boxScope.f(root, Alignment.Companion.getCenter()), composerImpl_7, 8, 0, 16382);
          // Closes the top bar before the app name is resolved, so the name lookup does not sit
          // inside that node.
          composerImpl_7.endNode();
          String appName;
          // If the app name lookup throws, the error is logged when the category allows it and the
          // text falls back to "App"; the brand lookup below has no such guard.
          try {
            appName = ResourceStrings.getString(R.string._app_name);
            // A null name also lands in the catch, because getClass throws NullPointerException,
            // so it too becomes "App".
            appName.getClass();
          } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
              ILogger logger = Logger.logger;
              (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "appName", e);
            }
            appName = "App";
          }
          // brandName must be non-null, or getClass throws NullPointerException outside the try.
          String brandName = ResourceStrings.getString(R.string._app_name_brand);
          brandName.getClass();
          // A brand with text is appended, so name "Maps" and brand "Pro" give "Maps / Pro";
          // otherwise the name stands alone.
          if (AppHelper.hasText(brandName)) {
            appName = appName + " / " + brandName;
          }
          // Bottom bar: the same size, colour and padding as the top one, but aligned to the
          // bottom centre.
          Modifier layoutModifier_4 = TrackUiHelpers.addDefaultPadding(ModifierHelpers.background(ModifierHelpers.height(SizeKt.fillMaxWidth(boxScope.f(root, Alignment.Companion.getBottomCenter()), 1.0F), 40.0F), ((Colors) composerImpl_7.consume(AppTheme.colorsLocal)).viewAboveMedia, rectangleShape), 15);
          MeasurePolicy measurePolicy_4 = BoxLayouts.d(topStart, false);
          int hashCode_2 = composerImpl_7.getCompoundKeyHash();
          CompositionLocalMap localMap_2 = composerImpl_7.getCurrentCompositionLocalMap();
          Modifier semanticModifier_2 = ComposedModifierKt.materializeModifier(composerImpl_7, layoutModifier_4);
          // Same insert-or-reuse sequence as the top bar, using the shared constructor and
          // setters.
          composerImpl_7.startReusableNode();
          if (composerImpl_7.getInserting()) {
            composerImpl_7.createNode(applierFactory);
          } else {
            composerImpl_7.useNode();
          }
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), measurePolicy_4)) { composerImpl_7.updateRememberedValue(measurePolicy_4); composerImpl_7.apply(measurePolicy_4, setMeasurePolicy); }
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), localMap_2)) { composerImpl_7.updateRememberedValue(localMap_2); composerImpl_7.apply(localMap_2, setLocalMap); }
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), Integer.valueOf(hashCode_2))) { composerImpl_7.updateRememberedValue(Integer.valueOf(hashCode_2)); composerImpl_7.apply(Integer.valueOf(hashCode_2), setKeyHash); }
          if (composerImpl_7.getInserting() || !Intrinsics.areEqual(composerImpl_7.rememberedValue(), semanticModifier_2)) { composerImpl_7.updateRememberedValue(semanticModifier_2); composerImpl_7.apply(semanticModifier_2, setModifier); }
          // The app name sits vertically centred at the start edge of the bar.
          ComposablesKt.configurableSurface(new StyledText(appName, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, boxScope.f(root, Alignment.Companion.getCenterStart()), composerImpl_7, 8, 0, 16382);
          // Each startReusableNode in this case is matched by exactly one endNode.
          composerImpl_7.endNode();
        } else {
          composerImpl_7.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 12:
        Composer headerComposer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Restart body: the incoming flags are only null-checked, and the header is re-entered
        // with flags from updateChangedFlags(1); case 13 does the same for the info content.
        app.about.AboutScreenKt.AboutHeader(headerComposer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      case 13:
        Composer infoComposer = (Composer) obj;
        ((Integer) obj2).getClass();
        app.about.AboutScreenKt.AboutInfoContent(infoComposer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      case 14:
        ((Integer) obj).intValue();
        LicenseSection section = (LicenseSection) obj2;
        // A null section throws NullPointerException before the hash is taken.
        section.getClass();
        // Item key for a license list: the position is ignored and the hash of the section title
        // is used, so two sections with the same title give equal keys.
        return section.title.hashCode();
      case 15:
        Composer composer8 = (Composer) obj;
        boolean changed8 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_8 = (ComposerImpl) composer8;
        if (!(changed8 || !composerImpl_8.getSkipping())) {
          composerImpl_8.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 16:
        Composer composer9 = (Composer) obj;
        boolean changed9 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_9 = (ComposerImpl) composer9;
        if (!(changed9 || !composerImpl_9.getSkipping())) {
          composerImpl_9.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 17:
        Composer composer10 = (Composer) obj;
        boolean changed10 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_10 = (ComposerImpl) composer10;
        if (!(changed10 || !composerImpl_10.getSkipping())) {
          composerImpl_10.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 18:
        Composer composer11 = (Composer) obj;
        boolean changed11 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_11 = (ComposerImpl) composer11;
        if (!(changed11 || !composerImpl_11.getSkipping())) {
          composerImpl_11.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 19:
        ZippedIcons2 zipped = (ZippedIcons2) obj;
        ZippedIcons2 zipped_2 = (ZippedIcons2) obj2;
        // Null entries throw NullPointerException rather than sorting first or last.
        zipped.getClass();
        zipped_2.getClass();
        // Orders icon sets by source name, ignoring case: "alpha" against "Beta" gives a negative
        // result, and "ABC" against "abc" gives zero.
        return zipped.getSourceName().compareToIgnoreCase(zipped_2.getSourceName());
      case 20:
        InsetsLayoutParams ui4_6 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_6 = (WindowInsetsCompat) obj2;
        ui4_6.getClass();
        windowInsets_6.getClass();
        // Only the bottom margin changes, taken from the bottom inset for the type argument given.
        ui4_6.bottomMargin = ViewUtils2.getBottomInset(windowInsets_6, 10);
        return Unit.INSTANCE;
      case 21:
        InsetsLayoutParams ui4_7 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_7 = (WindowInsetsCompat) obj2;
        ui4_7.getClass();
        windowInsets_7.getClass();
        int[] iArr_2 = ViewUtils2.insetTypes;
        ui4_7.leftPadding = ViewUtils2.getLeftInset(windowInsets_7, iArr_2);
        ui4_7.topMargin = ViewUtils2.getTopInset(windowInsets_7, iArr_2);
        // Pads left and right and adds a top margin, all from the same inset type set.
        ui4_7.rightPadding = ViewUtils2.getRightInset(windowInsets_7, iArr_2);
        return Unit.INSTANCE;
      case 22:
        InsetsLayoutParams ui4_8 = (InsetsLayoutParams) obj;
        WindowInsetsCompat windowInsets_8 = (WindowInsetsCompat) obj2;
        ui4_8.getClass();
        windowInsets_8.getClass();
        // Margins and paddings take insets for different type arguments, so the margin and the
        // padding on one side can differ.
        ui4_8.leftMargin = ViewUtils2.getLeftInset(windowInsets_8, 2);
        ui4_8.leftPadding = ViewUtils2.getLeftInset(windowInsets_8, 128);
        ui4_8.topMargin = ViewUtils2.getTopInset(windowInsets_8, ViewUtils2.insetTypes);
        ui4_8.rightMargin = ViewUtils2.getRightInset(windowInsets_8, 2);
        ui4_8.rightPadding = ViewUtils2.getRightInset(windowInsets_8, 128);
        return Unit.INSTANCE;
      case 23:
        ((Integer) obj).intValue();
        File file = (File) obj2;
        file.getClass();
        String name = file.getName();
        // Returns the file's name; the Integer argument is read and ignored.
        name.getClass();
        return name;
      case 24:
        Composer barsComposer = (Composer) obj;
        ((Integer) obj2).getClass();
        ComposerImpl barsComposerImpl = (ComposerImpl) barsComposer;
        // The style is computed inside its own replace group and returned as the result instead of
        // Unit.
        barsComposerImpl.startReplaceGroup(183355199);
        SystemBarsColors systemBarsColors = ViewUtils2.createSystemBarStyle(barsComposerImpl);
        barsComposerImpl.endReplaceGroup();
        return systemBarsColors;
      case 25:
        Composer composer12 = (Composer) obj;
        boolean changed12 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_12 = (ComposerImpl) composer12;
        if (changed12 || !composerImpl_12.getSkipping()) {
          StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_edit, null, 6), null, null, null, null, composerImpl_12, 0, 30);
        } else {
          composerImpl_12.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 26:
        Composer composer13 = (Composer) obj;
        boolean changed13 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_13 = (ComposerImpl) composer13;
        if (changed13 || !composerImpl_13.getSkipping()) {
          StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_coordinates, null, 6), null, null, null, null, composerImpl_13, 0, 30);
        } else {
          composerImpl_13.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 27:
        Composer composer14 = (Composer) obj;
        boolean changed14 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_14 = (ComposerImpl) composer14;
        if (!(changed14 || !composerImpl_14.getSkipping())) {
          composerImpl_14.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      case 28:
        Composer composer15 = (Composer) obj;
        boolean changed15 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_15 = (ComposerImpl) composer15;
        if (changed15 || !composerImpl_15.getSkipping()) {
          StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_map, null, 6), null, null, null, null, composerImpl_15, 0, 30);
        } else {
          composerImpl_15.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      default:
        Composer composer16 = (Composer) obj;
        boolean changed16 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_16 = (ComposerImpl) composer16;
        if (changed16 || !composerImpl_16.getSkipping()) {
          StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_template, null, 6), null, null, null, null, composerImpl_16, 0, 30);
        } else {
          composerImpl_16.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
  }

  /**
   * The first argument is ignored; this overload behaves like the one-argument constructor.
   */
  public ComposeContent(int ignored, int index) {
    this.index = index;
  }

}
