/*
 * Shared starting values for the layout: a static empty LayoutBlock and a composable helper that
 * remembers a saveable CachedLayout. rememberLayout caches its initializer in the composition and
 * hands it to rememberSaveable together with CachedLayout.saver.
 */
package app.layout2;


import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.gestures.Orientation;
import kotlin.collections.EmptyList;
import app.coroutines.BlockingRunner;
import kotlin.coroutines.EmptyCoroutineContext;
import app.coroutines.scope.ContextScope;
import kotlin.jvm.functions.Function0;
import app.saveable.SaveableUtils;
import app.savers.SaveableStateRegistry;
import app.unit.DensityImpl;
import app.util9.DensityUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public abstract class LayoutDefaults {
    public static final LayoutBlock DEFAULT;

    public static final CachedLayout rememberLayout(int initialIndex, int defaultsMask, Composer composer) {
      // Bit 0 of defaultsMask selects the default index: rememberLayout(7, 1, composer) starts at
      // 0, and rememberLayout(7, 0, composer) at 7.
      int targetVal = (defaultsMask & 1) != 0 ? 0 : initialIndex;
      Object[] inputs = new Object[0];
      SaveableStateRegistry saver = CachedLayout.saver;
      boolean changed = ((ComposerImpl) composer).changed(targetVal) | ((ComposerImpl) composer).changed(0);
      ComposerImpl composerImpl = (ComposerImpl) composer;
      Object remembered = composerImpl.rememberedValue();
      // A new ValueFactory of kind 0, which builds new CachedLayout(targetVal, 0), replaces the
      // cached one when the index changes or nothing is cached yet.
      if (changed || remembered == Composer.Companion.getEmpty()) {
        remembered = new ValueFactory(targetVal, 0);
        composerImpl.updateRememberedValue(remembered);
      }

      // The empty inputs array and CachedLayout.saver go to rememberSaveable with the cached
      // factory as its initializer.
      return (CachedLayout) SaveableUtils.rememberSaveable(inputs, saver, (Function0) remembered, composerImpl, 0);
    }

    static {
        CorrectionSource corrSource = new CorrectionSource();
      DensityImpl density = DensityUtils.createFloatFraction(1.0F);
      ContextScope scope = BlockingRunner.createScope(EmptyCoroutineContext.INSTANCE);
      // The default has no lines and an empty item list, so reflow on it returns null; its size
      // and placement come from a CorrectionSource, with a scale-1 density and a scope on the
      // empty coroutine context.
      DEFAULT = new LayoutBlock(
              null,
              0,
              false,
              0.0F,
              corrSource,
              0.0F,
              false,
              scope,
              density,
              0,
              new ItemAnimation(0),
              new ItemAnimation(1),
              CollectionsKt.emptyList(),
              0,
              0,
              0,
              Orientation.Vertical,
              0,
              0
      );
   }
}
