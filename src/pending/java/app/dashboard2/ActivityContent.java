/*
 * Supplies the composable content of a panel through one Function2 class whose index picks the
 * body. Index 0 wraps a second instance, built with index 1 for the same panel, in the app theme.
 * Any other index reads the pair of numbers that the panel's view model publishes. While a pair
 * exists, it emits a full-width box with a background and inset padding, holding a list item that
 * shows both numbers. Each body returns Unit and skips its group when the flags report no change
 * and the composer is skipping.
 */
package app.dashboard2;

import com.dradenia.locus.gis.core.MainActivityGis;

import app.colors.ColorPalette;
import app.foundation.BackgroundModifiers;
import app.layout.AlignBox;
import app.layout.BoxLayouts;
import app.layout.ColorDefaults;
import app.layout.InsetsHolder;
import app.layout.LimitedInsets;
import app.layout.LocalTheme;
import app.layout.SystemInsets;
import app.ui.helpers.UiHelpers;
import app.modifier.AlignmentKeys;
import app.modifier.SemanticsRegistry;
import app.node.ApplierFactory;
import app.node.NodeFactory;
import app.node.NodeScope;
import app.panel.ComposePanel;
import theme.AppTheme;

import app.ui.delegate.ColorMath;

import java.util.WeakHashMap;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;

/**
 * Called by the runtime with a Composer and an Integer of change flags; the same class serves both
 * the themed wrapper and the value display.
 */
public final class ActivityContent implements Function2 {

  public final int index;
  /**
   * Its panelView must be the activity type cast below, or reading the view model throws
   * ClassCastException.
   */
  public final ComposePanel activity;

  public ActivityContent(ComposePanel composePanel, int index) {
    this.index = index;
    this.activity = composePanel;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Unit unit = Unit.INSTANCE;
    ComposePanel composePanel = this.activity;
    switch (this.index) {
      case 0:
        Composer composer = (Composer) obj;
        // The body runs unless the low two bits of the flags equal 2 and the composer is skipping:
        // flags 2 or 6 give 2 and may skip, while flags 0 or 3 always run.
        boolean changed = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (changed || !composerImpl.getSkipping()) {
          // The inner lambda is a fresh instance with index 1, so the theme surrounds the value
          // display for this same panel.
          AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 1111752482, true, new ActivityContent(composePanel, 1)), composerImpl, 48, 1);
        } else {
          composerImpl.skipToGroupEnd();
        }
        return unit;
      default:
        Composer composer_2 = (Composer) obj;
        boolean changed_2 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_2 = (ComposerImpl) composer_2;
        if (changed_2 || !composerImpl_2.getSkipping()) {
          // Reading through collectAsState makes each new emission of the flow recompose this
          // body; the current value may be null.
          Pair settings = (Pair) SnapshotStateKt.collectAsState(((MainActivityGis) composePanel.panelView).getViewModel().valuesFlow, EmptyCoroutineContext.INSTANCE, composerImpl_2, 0, 1).getValue();
          if (settings == null) {
            // The null and non-null branches use different group keys, so switching between them
            // replaces the group instead of reusing slots laid out by the other branch.
            composerImpl_2.startReplaceGroup(1725661130);
            composerImpl_2.endReplaceGroup();
          } else {
            composerImpl_2.startReplaceGroup(1725661131);
            // Both pair components must be Numbers, or ClassCastException is thrown; they are
            // narrowed to float for the two text lambdas.
            float floatValue = ((Number) settings.getFirst()).floatValue();
            float floatValue1 = ((Number) settings.getSecond()).floatValue();
            Modifier clickModifier = BackgroundModifiers.e(ColorDefaults.c(Modifier.Companion, 1.0f), ColorMath.c(ColorPalette.background), ColorMath.b);
            WeakHashMap weakMap = InsetsHolder.w;
            SystemInsets systemInsets = AlignBox.g(composerImpl_2).l;
            Modifier insetsModifier = LocalTheme.y(clickModifier, LocalTheme.j(new LimitedInsets(systemInsets, 15), composerImpl_2));
            MeasurePolicy measurePolicy = BoxLayouts.d(AlignmentKeys.a, false);
            int hashCode = composerImpl_2.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl_2.getCurrentCompositionLocalMap();
            Modifier materializedModifier = SemanticsRegistry.c(insetsModifier, composerImpl_2);
            NodeFactory.A.getClass();
            ApplierFactory applierFactory = NodeScope.b;
            // Start of the box node: a new node is created only while inserting, otherwise the
            // existing one is reused, and endNode below must close it.
            composerImpl_2.startReusableNode();
            if (composerImpl_2.getInserting()) {
              composerImpl_2.createNode(applierFactory);
            } else {
              composerImpl_2.useNode();
            }
            // Each property is pushed to the node only on insert or when it differs from the
            // remembered value; the four checks read successive slots, so their order must not
            // change between compositions.
            if (composerImpl_2.getInserting() || !Intrinsics.areEqual(composerImpl_2.rememberedValue(), measurePolicy)) { composerImpl_2.updateRememberedValue(measurePolicy); composerImpl_2.apply(measurePolicy, NodeScope.f); }
            if (composerImpl_2.getInserting() || !Intrinsics.areEqual(composerImpl_2.rememberedValue(), localMap)) { composerImpl_2.updateRememberedValue(localMap); composerImpl_2.apply(localMap, NodeScope.e); }
            if (composerImpl_2.getInserting() || !Intrinsics.areEqual(composerImpl_2.rememberedValue(), Integer.valueOf(hashCode))) { composerImpl_2.updateRememberedValue(Integer.valueOf(hashCode)); composerImpl_2.apply(Integer.valueOf(hashCode), NodeScope.g); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composerImpl_2.getInserting() || !Intrinsics.areEqual(composerImpl_2.rememberedValue(), materializedModifier)) { composerImpl_2.updateRememberedValue(materializedModifier); composerImpl_2.apply(materializedModifier, NodeScope.d); }
            // The first text lambda gets the first number with index 0, and the other gets the
            // second number with index 1.
            UiHelpers.ComposeListItemLayout(null, ComposableLambdaKt.composableLambda(composerImpl_2, 1389384476, true, new ValueTextLambda(0, floatValue)), null, ComposableLambdaKt.composableLambda(composerImpl_2, 855284894, true, new ValueTextLambda(1, floatValue1)), MapDownloadConstants.sharedCache, false, 0.0f, null, false, false, null, composerImpl_2, 27696, 0, 2021);
            composerImpl_2.endNode();
            // Closes the replace group opened for the non-null branch, after the node has been
            // ended.
            composerImpl_2.endReplaceGroup();
          }
        } else {
          composerImpl_2.skipToGroupEnd();
        }
        return unit;
    }
  }

}
