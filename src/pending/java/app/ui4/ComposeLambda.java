/*
 * Implements a three-argument Kotlin function whose behavior the constructor picks through mode.
 * In mode 0 it builds a modifier inside composition: it takes a Modifier, a Composer and an
 * Integer, uses a style obtained through the composer when none was passed in, and returns the
 * input modifier chained with one built from the style and argument. In mode 1 it is a layout
 * measure block: it measures the child, writes a value into the shared MutableIntState, and lays
 * out at the child's measured size.
 */
package app.ui4;

import g0.k1_2;
import g0.r2_2;

import java.util.WeakHashMap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;



public final class ComposeLambda implements kotlin.jvm.functions.Function3 {
    public final int mode;
    public final int argument;
    public final Object state;

    public ComposeLambda(int argument, MutableIntState mutableValue) {
        this.mode = 1;
        this.argument = argument;
        state = mutableValue;
    }

    public ComposeLambda(r2_2 contentStyle, int argument) {
        this.mode = 0;
        state = contentStyle;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        int arg = argument;
        Object state = this.state;
        switch (mode) {
            case 0:
                r2_2 contentStyle = (r2_2) state;
                Modifier layoutModifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Both branches below open an inner replace group that the next endReplaceGroup
                // closes, so the group structure is the same whichever branch runs.
                composerImpl.startReplaceGroup(83407287);
                if (contentStyle == null) {
                    composerImpl.startReplaceGroup(-1449973566);
                    WeakHashMap weakHashMap = g0.s2_2.w;
                    contentStyle = g0.q_2.g(composerImpl).l;
                } else {
                    composerImpl.startReplaceGroup(-1449974465);
                }
                composerImpl.endReplaceGroup();
                k1_2 contentState = new k1_2(contentStyle, arg);
                Modifier layoutModifierF = layoutModifier.then(g0.c_2.M(Modifier.Companion, contentState));
                composerImpl.endReplaceGroup();
                return layoutModifierF;
            default:
                MutableIntState mutableValue = (MutableIntState) state;
                MeasureScope measureScope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                androidx.compose.ui.unit.Constraints sizeConstraints = (androidx.compose.ui.unit.Constraints) obj3;
                measureScope.getClass();
                measurable.getClass();
                // The child is measured with the incoming constraints unchanged, so it picks its
                // own size within them.
                Placeable mapRendererY = measurable.y(sizeConstraints.a);
                long packed = sizeConstraints.a;
                // When the check on the packed constraints passes, the state gets a value read
                // from them; otherwise it gets the argument given to the constructor.
                mutableValue.setIntValue(androidx.compose.ui.unit.Constraints.d(packed) ? androidx.compose.ui.unit.Constraints.h(packed) : arg);
                int width = mapRendererY.a;
                int height = mapRendererY.b;
                // Places the single measured child in a layout of exactly its measured width and
                // height, with no alignment lines.
                return measureScope.layout(width, height, kotlin.collections.MapsKt.emptyMap(), new c1.i_2(mapRendererY, 20));
        }
    }
}
