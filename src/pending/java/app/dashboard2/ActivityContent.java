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
import app.measure.MeasurePolicy;
import app.modifier.Alignment;
import app.modifier.AlignmentKeys;
import app.modifier.LayoutModifier;
import app.modifier.SemanticsRegistry;
import app.node.ApplierFactory;
import app.node.NodeFactory;
import app.node.NodeScope;
import app.panel.ComposePanel;
import app.runtime.ComposeFactory;
import app.runtime.Composer;
import app.runtime.internal.ComposableLambdas;
import app.runtime.internal.SlotTableHandle;
import theme.AppTheme;

import app.ui.delegate.ColorMath;

import java.util.WeakHashMap;

import app.runtime.ComposerImpl;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Case 0 wraps case 1 of a new instance for the same panel in the app theme. Case 1 shows the two
 * values from the view model's valuesFlow.
 */
public final class ActivityContent implements Function2 {

  public final int index;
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
        boolean changed = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.O(((Integer) obj2) & 1, changed)) {
          AppTheme.ApplyTheme(false, ComposableLambdas.d(1111752482, new ActivityContent(composePanel, 1), composerImpl), composerImpl, 48, 1);
        } else {
          composerImpl.R();
        }
        return unit;
      default:
        Composer composer_2 = (Composer) obj;
        boolean changed_2 = (((Integer) obj2) & 3) != 2;
        ComposerImpl composerImpl_2 = (ComposerImpl) composer_2;
        if (composerImpl_2.O(((Integer) obj2) & 1, changed_2)) {
          // A null Pair runs an empty X/p(false) pair under key 1725661130 and shows nothing. The
          // non-null branch uses the next key, 1725661131.
          Pair settings = (Pair) androidx.compose.runtime.d_2.b(((MainActivityGis) composePanel.panelView).getViewModel().valuesFlow, composerImpl_2, 0, 1).getValue();
          if (settings == null) {
            composerImpl_2.X(1725661130);
            composerImpl_2.p(false);
          } else {
            composerImpl_2.X(1725661131);
            // Both components are read as Number, so any boxed numeric type works. A non-numeric
            // component throws ClassCastException.
            float floatValue = ((Number) settings.getFirst()).floatValue();
            float floatValue1 = ((Number) settings.getSecond()).floatValue();
            LayoutModifier clickModifier = BackgroundModifiers.e(ColorDefaults.c(Alignment.b, 1.0f), ColorMath.c(ColorPalette.overlayBackground), ColorMath.b);
            WeakHashMap weakMap = InsetsHolder.w;
            SystemInsets systemInsets = AlignBox.g(composerImpl_2).l;
            // Insets from AlignBox.g are wrapped in LimitedInsets with 15, then applied to the
            // full-width overlay background.
            LayoutModifier insetsModifier = LocalTheme.y(clickModifier, LocalTheme.j(new LimitedInsets(systemInsets, 15), composerImpl_2));
            MeasurePolicy measurePolicy = BoxLayouts.d(AlignmentKeys.a, false);
            // Same node order as elsewhere: the key hash from T comes first, then measure policy,
            // local map, key hash, observer and modifier.
            int hashCode = Long.hashCode(composerImpl_2.T);
            SlotTableHandle localMap = composerImpl_2.l();
            LayoutModifier materializedModifier = SemanticsRegistry.c(insetsModifier, composerImpl_2);
            NodeFactory.A.getClass();
            ApplierFactory applierFactory = NodeScope.b;
            composerImpl_2.a0();
            if (composerImpl_2.S) {
              composerImpl_2.k(applierFactory);
            } else {
              composerImpl_2.k0();
            }
            ComposeFactory.x(NodeScope.f, measurePolicy, composerImpl_2);
            ComposeFactory.x(NodeScope.e, localMap, composerImpl_2);
            ComposeFactory.x(NodeScope.g, Integer.valueOf(hashCode), composerImpl_2);
            ComposeFactory.u(composerImpl_2, NodeScope.h);
            ComposeFactory.x(NodeScope.d, materializedModifier, composerImpl_2);
            // The first value feeds ValueTextLambda 0 and the second feeds 1. Swapping them swaps
            // the two texts.
            UiHelpers.ComposeListItemLayout(null, ComposableLambdas.d(1389384476, new ValueTextLambda(0, floatValue), composerImpl_2), null, ComposableLambdas.d(855284894, new ValueTextLambda(1, floatValue1), composerImpl_2), MapDownloadConstants.sharedCache, false, 0.0f, null, false, false, null, composerImpl_2, 27696, 0, 2021);
            // p(true) closes the box node and p(false) closes the X group. Keep this order.
            composerImpl_2.p(true);
            composerImpl_2.p(false);
          }
        } else {
          composerImpl_2.R();
        }
        return unit;
    }
  }

}
