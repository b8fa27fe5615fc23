package app.layers2;

import java.util.List;

import app.data.GeometryType;
import app.sensor.dispatch.SwitchLambda;
import app.store.note.ListLambda;
import app.tasks.ModifierHelpers;
import app.tasks2.DispatchLambda;

/**
 * Static holder of thirteen final u1.c_2 values, each built once in the static initializer from a
 * lambda, a distinct int key and false.
 */
public abstract class SectionTokens {

    public static final u1.c_2 colorOnSurface;

    public static final u1.c_2 colorSurface;

    public static final u1.c_2 elevationHigh;

    public static final u1.c_2 elevationLow;

    public static final u1.c_2 iconSizeLarge;

    public static final u1.c_2 iconSizeMedium;

    public static final u1.c_2 iconSizeSmall;

    public static final u1.c_2 iconSizeXLarge;

    public static final u1.c_2 shapeLarge;

    public static final u1.c_2 shapeMedium;

    public static final u1.c_2 shapeSmall;

    public static final u1.c_2 shapeXLarge;

    public static final u1.c_2 typographyBody;

    static {
        SwitchLambda switchLambda = new SwitchLambda(26);
        iconSizeSmall = new u1.c_2(switchLambda, 1077862813, false);
        SwitchLambda switchLambda2 = new SwitchLambda(27);
        iconSizeMedium = new u1.c_2(switchLambda2, 1858777684, false);
        SwitchLambda switchLambda3 = new SwitchLambda(28);
        iconSizeLarge = new u1.c_2(switchLambda3, 2109483639, false);
        SwitchLambda switchLambda4 = new SwitchLambda(29);
        iconSizeXLarge = new u1.c_2(switchLambda4, 2141997263, false);
        StyleComposables styleComposables = new StyleComposables(0);
        shapeSmall = new u1.c_2(styleComposables, -598401251, false);
        StyleComposables styleComposables2 = new StyleComposables(1);
        shapeMedium = new u1.c_2(styleComposables2, -1536076049, false);
        StyleComposables styleComposables3 = new StyleComposables(2);
        shapeLarge = new u1.c_2(styleComposables3, -1191247887, false);
        StyleComposables styleComposables4 = new StyleComposables(3);
        shapeXLarge = new u1.c_2(styleComposables4, 217835245, false);
        StyleComposables styleComposables5 = new StyleComposables(4);
        elevationLow = new u1.c_2(styleComposables5, -1645760190, false);
        StyleComposables styleComposables6 = new StyleComposables(5);
        elevationHigh = new u1.c_2(styleComposables6, 1701155140, false);
        DispatchLambda dispatchLambda = new DispatchLambda(16);
        typographyBody = new u1.c_2(dispatchLambda, -1954960480, false);
        StyleComposables styleComposables7 = new StyleComposables(6);
        colorSurface = new u1.c_2(styleComposables7, 1068624570, false);
        StyleComposables styleComposables8 = new StyleComposables(7);
        colorOnSurface = new u1.c_2(styleComposables8, 609989051, false);
    }

    /**
     * Bits in i and dirty: type uses 2/4, items 16/32, paddingProvider 128/256. The lower bit of
     * each pair means unchanged, the higher bit means changed.
     */
    public static final void Section(final GeometryType type, final List items, a2.r_2 paddingProvider, k1.l_2 composer, int i) {
        int dirty;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        composerImpl.Y(-1293931839);
        // mark which parameters changed since the last composition
        if ((i & 6) == 0) {
            dirty = i | (composerImpl.d(type.ordinal()) ? 4 : 2);
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composerImpl.h(items) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composerImpl.f(paddingProvider) ? 256 : 128;
        }
        // The second argument is false only when all three parameters are marked unchanged
        // (2|16|128 = 146) and bit 0 is clear. Example: dirty 146 gives 146 & 147 == 146.
        if (composerImpl.O(dirty & 1, (dirty & 147) != 146)) {
            a2.r_2 paddedModifier = e2.g_2.c(paddingProvider);
            // The cached content is rebuilt when items differs or type was marked changed. Changed
            // type leaves 4 in bits 2..3.
            boolean changed = composerImpl.h(items) | ((dirty & 14) == 4);
            Object content = composerImpl.L();
            // The first pass finds k1.k.a in the slot, so content is always built at least once.
            if (changed || content == k1.k.a) {
                content = new ListLambda(3, items, type);
                composerImpl.h0(content);
            }
            ModifierHelpers.b(paddedModifier, (i50.k) content, composerImpl, 0);
        } else {
            composerImpl.R();
        }
        k1.i1_2 scope = composerImpl.r();
        if (scope != null) {
            // The scope gets the original arguments and i back, so the call can be repeated with
            // the same inputs.
            scope.d = new app.dispatch.ComposableLambda(i, 24, type, items, paddingProvider);
        }
    }
}
