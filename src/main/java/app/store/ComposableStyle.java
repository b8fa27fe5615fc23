/*
 * Maps a Composer and an int to a style value, with the kind fixed at construction choosing one of
 * five branches. Each branch casts the Composer to ComposerImpl, opens a replace group under its
 * own fixed key and returns whatever GroupUtils.endGroup yields for the value it is given. Kinds 0
 * to 2 pass Color2.NONE, and kinds 3 and 4 pass ColorPalette.accent run through ColorMath.c. The
 * five static instances are shared by the label builders in this package, so callers pick a style
 * by instance rather than constructing one.
 */
package app.store;

import app.colors.ColorPalette;
import app.fenralia.GroupUtils;
import kotlin.jvm.functions.Function2;
import app.ui.delegate.Color2;
import app.ui.delegate.ColorMath;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ComposableStyle implements Function2 {
    private final int kind;

    public ComposableStyle(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 3 match exactly, and the default catches 4 along with any other value, so an
        // out-of-range kind behaves like wideFrame.
        switch (this.kind) {
            case 0:
                return plainFrameStyle((Composer) obj, ((Number) obj2).intValue());
            case 1:
                return outlinedFrameStyle((Composer) obj, ((Number) obj2).intValue());
            case 2:
                return filledFrameStyle((Composer) obj, ((Number) obj2).intValue());
            case 3:
                return accentFrameStyle((Composer) obj, ((Number) obj2).intValue());
            default:
                return wideFrameStyle((Composer) obj, ((Number) obj2).intValue());
        }
    }

    /**
     * One instance per kind, so each caller reuses a preset style; for example, CreditAmountLabel
     * passes filledFrame and PriceLabel passes accentFrame and wideFrame.
     */
    public static final ComposableStyle plainFrame = new ComposableStyle(0);
    public static final ComposableStyle outlinedFrame = new ComposableStyle(1);
    public static final ComposableStyle filledFrame = new ComposableStyle(2);
    public static final ComposableStyle accentFrame = new ComposableStyle(3);
    public static final ComposableStyle wideFrame = new ComposableStyle(4);

    private final Object plainFrameStyle(Composer Item, int i) {
        // The cast requires the runtime Composer to be a ComposerImpl, and any other Composer
        // throws ClassCastException before a group is opened.
        ComposerImpl composerImpl = (ComposerImpl) Item;
        // The group opened here is closed inside GroupUtils.endGroup in the next statement,
        // keeping start and end balanced within this call.
        composerImpl.startReplaceGroup(-323221040);
        return GroupUtils.endGroup(composerImpl, false, Color2.NONE);
    }

    private final Object outlinedFrameStyle(Composer Item, int i) {
        ComposerImpl composerImpl = (ComposerImpl) Item;
        composerImpl.startReplaceGroup(1023918154);
        return GroupUtils.endGroup(composerImpl, false, Color2.NONE);
    }

    private final Object filledFrameStyle(Composer Item, int i) {
        ComposerImpl composerImpl = (ComposerImpl) Item;
        composerImpl.startReplaceGroup(1472094493);
        return GroupUtils.endGroup(composerImpl, false, Color2.NONE);
    }

    private static final Object accentFrameStyle(Composer Item, int i) {
        ComposerImpl composerImpl = (ComposerImpl) Item;
        composerImpl.startReplaceGroup(1887448013);
        // Differs from wideFrameStyle only in its group key, so the two branches return the same
        // accent-based value under separate groups.
        return GroupUtils.endGroup(composerImpl, false, ColorMath.c(ColorPalette.accent));
    }

    private static final Object wideFrameStyle(Composer Item, int i) {
        ComposerImpl composerImpl = (ComposerImpl) Item;
        composerImpl.startReplaceGroup(734556014);
        return GroupUtils.endGroup(composerImpl, false, ColorMath.c(ColorPalette.accent));
    }

}
