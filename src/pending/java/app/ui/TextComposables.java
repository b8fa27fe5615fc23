/*
 * Provides text composables that follow the Compose restart-group protocol. Each one opens a
 * restart group and builds dirty bits from whether its parameters changed. It skips the body only
 * when every parameter reads same or static and the composer allows skipping. On exit it registers
 * a lambda that re-runs the call with the captured arguments. DefaultTextStyleLocal carries a
 * default text style: ProvideContent merges a style into it for its content, and TextLayout reads
 * it when no style argument is given. Both text functions resolve an unspecified color from the
 * style and then from LocalDefaults before passing a merged style to a lower-level text call.
 */
package app.ui;

import java.util.Map;
import androidx.compose.runtime.Composer;
import app.ui.delegate.Color2;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

public abstract class TextComposables {

    /**
     * Composition local compared with structural equality, so providing an equal style does not
     * invalidate its readers. Its default value comes from LocalDefaultFactory(11).
     */
    public static final ProvidableCompositionLocal DefaultTextStyleLocal;

    static {
        LocalDefaultFactory factory = new LocalDefaultFactory(11);
        DefaultTextStyleLocal = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), factory);
    }

    public static final void ProvideContent(TextStyle textStyle, kotlin.jvm.functions.Function2 content, Composer composer, int flags) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(15327438);
        // Slot 0 is textStyle (4 changed, 2 same) and slot 1 is content (32 changed, 16 same).
        // Content is only compared when the caller left its bits at 0.
        int dirty = (impl.changed(textStyle) ? 4 : 2) | flags;
        if ((flags & 0x30) == 0) {
            dirty |= impl.changedInstance(content) ? 32 : 16;
        }
        // Skips only when both slots read same and bit 0 is clear. For example, dirty 2 | 16 = 18
        // masks to 18 and jumps to the group end while the composer is skipping, whereas 4 | 16 =
        // 20 masks to 20 and runs the body.
        if ((dirty & 0x13) != 18 || !impl.getSkipping()) {
            ProvidableCompositionLocal local = TextComposables.DefaultTextStyleLocal;
            // merges the given style into the current one
            CompositionLocalKt.CompositionLocalProvider(local.provides(((TextStyle) impl.consume(local)).merge(textStyle)), content, impl, dirty & 0x70 | 8);
        } else {
            impl.skipToGroupEnd();
        }
        // A null scope means nothing in the group can trigger a restart. Otherwise the lambda
        // re-runs this function with the same style and content and with bit 0 set.
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, ignored) -> {
                ProvideContent(textStyle, content, c, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Each parameter that can take a default has a bit in defaults: 2 for modifier, 4 for color,
     * 0x400 for align, 0x4000 for maxLines and 0x20000 for style. A set bit marks that parameter's
     * slot static and replaces its value in the defaults block.
     */
    public static final void TextLayout(String text, Modifier modifier, long color, long size, long spacing,
            u3.k align, long height, int overflow, boolean wrap, int maxLines, int minLines, j3.r0_2 style,
            Composer composer, int flags, int flags1, int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1809465675);
        int unchanged = 2;
        int dirty;
        // Text is compared only when the caller passed 0 in slot 0; otherwise the caller's bits
        // are kept.
        if ((flags & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        int modifierDefault = defaults & 2;
        Modifier modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifierValue = modifier;
        } else if ((flags & 0x30) == 0) {
            modifierValue = modifier;
            dirty |= impl.changed(modifier) ? 32 : 16;
        } else {
            modifierValue = modifier;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((flags & 0x180) == 0) {
            dirty |= impl.changed(color) ? 256 : 128;
        }
        // Marks slots 3 to 9 of the first word static, using the 6 pattern in each, so those
        // parameters never prevent skipping.
        int dirtyAll = dirty | 0x36db6c00;
        int alignDefault = defaults & 0x400;
        int dirty1;
        u3.k alignValue;
        if (alignDefault != 0) {
            dirty1 = flags1 | 6;
            alignValue = align;
        } else {
            alignValue = align;
            dirty1 = (impl.changed(align) ? 4 : unchanged) | flags1;
        }
        // Slots 1 and 2 of the second word become static. Slot 4 (maxLines) is made static when
        // defaulted, or set to changed (16384) or same (8192) when the caller left it at 0.
        int dirty2 = dirty1 | 0xdb0;
        int maxLinesDefault = defaults & 0x4000;
        if (maxLinesDefault != 0) {
            dirty2 = dirty1 | 0x6db0;
        } else if ((flags1 & 0x6000) == 0) {
            dirty2 |= impl.changed(maxLines) ? 16384 : 8192;
        }
        // Slots 5 and 6 are static. Slot 7 (style) reads changed only when a style is passed and
        // differs; otherwise it reads same.
        int dirty3 = dirty2 | 0x1b0000 | ((defaults & 0x20000) == 0 && impl.changed(style) ? 8388608 : 4194304);
        int overflowValue = 1;
        j3.r0_2 styleValue;
        // Each mask keeps the lowest bit of every slot plus bit 0, so equality means every slot is
        // same or static and no run is forced. For example, a changed text sets slot 0 to 4, which
        // clears bit 1, and the body runs.
        if ((dirtyAll & 0x12492493) != 306783378 || (0x492493 & dirty3) != 4793490 || !impl.getSkipping()) {
            impl.startDefaults();
            // On a forced restart with valid defaults, the defaults group is skipped and the
            // values passed in are used as they are.
            if ((flags & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
                overflowValue = overflow;
                styleValue = style;
                // If style came from its default, slot 7 (bits 22 to 24) is cleared to 0, the
                // uncertain state, replacing the same bits set above.
                dirty3 = (defaults & 0x20000) != 0 ? dirty3 & 0xfe3fffff : dirty3;
            } else {
                if (modifierDefault != 0) {
                    modifierValue = Modifier.Companion;
                }
                if (colorDefault != 0) {
                    color = h2.s.h;
                }
                // Outside that restart path, size, spacing, height, wrap and minLines get fixed
                // values whatever the caller passed.
                size = v3.o_2.c;
                if (alignDefault != 0) {
                    alignValue = null;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if ((defaults & 0x20000) != 0) {
                    // The default style is the one ProvideContent merges into
                    // DefaultTextStyleLocal.
                    styleValue = (TextStyle) impl.consume(DefaultTextStyleLocal);
                    dirty3 &= 0xfe3fffff;
                    spacing = size;
                    wrap = true;
                    minLines = 1;
                    height = spacing;
                } else {
                    styleValue = style;
                    spacing = size;
                    height = spacing;
                    wrap = true;
                    minLines = 1;
                }
            }
            impl.endDefaults();
            // Replace groups around the color choice keep the slot table layout stable whichever
            // branch runs.
            impl.startReplaceGroup(-565217106);
            long resolvedColor;
            // 16L marks an unspecified color
            if (color != 16L) {
                resolvedColor = color;
            } else {
                impl.startReplaceGroup(-565216333);
                // An unspecified color falls back to the style's color, and then to the color that
                // LocalDefaults supplies.
                resolvedColor = styleValue.b();
                if (resolvedColor == 16L) {
                    resolvedColor = Color2.colorValue(impl.consume(LocalDefaults.defaults));
                }
                impl.endReplaceGroup();
            }
            impl.endReplaceGroup();
            // Align is passed as its a field, or as 0 when there is none. The last int arguments
            // repack the text, modifier and style slots into the positions the callee expects.
            p0.k0_2.b(text, modifierValue, j3.r0_2.e(styleValue, resolvedColor, size, null, null, spacing,
                    alignValue != null ? alignValue.a : 0, height, 16609104), overflowValue, wrap, maxLines,
                    minLines, impl, dirtyAll << 18 & 0x70000000
                            | (dirtyAll & 0x7e | 0x36c00 | dirty3 << 6 & 0x380000 | 0xc00000), 256);
        } else {
            impl.skipToGroupEnd();
            styleValue = style;
            overflowValue = overflow;
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Captures the resolved modifier, align, overflow and style together with the original
            // flag words for the restart lambda.
            scope.updateScope(new TextLambda2(text, modifierValue, color, size, spacing, alignValue, height, overflowValue,
                    wrap, maxLines, minLines, styleValue, flags, flags1, defaults));
        }
    }

    /**
     * Unlike TextLayout, this function compares every parameter slot on every call, has no default
     * bits, and compares null in two extra slots.
     */
    public static final void TextFieldLayout(androidx.compose.ui.text.AnnotatedString text, Modifier modifier, long color, long size,
            n3.h_2 fontVariant, n3.j_2 font, long spacing, u3.k align, long height, int overflow, boolean wrap,
            int maxLines, int minLines, Map contentMap, kotlin.jvm.functions.Function1 callback, j3.r0_2 style, Composer composer, int flags) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(292247417);
        int dirty = flags | (impl.changed(text) ? 4 : 2) | (impl.changed(modifier) ? 32 : 16) | (impl.changed(color) ? 256 : 128)
                | (impl.changedInstance(null) ? 2048 : 1024) | (impl.changed(size) ? 16384 : 8192);
        int dirty1 = dirty | (impl.changed(fontVariant) ? 131072 : 65536);
        int dirty2 = dirty1 | (impl.changed(font) ? 1048576 : 524288);
        int dirty3 = dirty2 | (impl.changed(null) ? 8388608 : 4194304);
        int dirty4 = dirty3 | (impl.changed(spacing) ? 67108864 : 33554432) | (impl.changed(null) ? 536870912 : 268435456);
        int dirtyExtra = (impl.changed(align) ? 4 : 2) | (impl.changed(height) ? 32 : 16) | (impl.changed(overflow) ? 256 : 128)
                | (impl.changed(wrap) ? 2048 : 1024) | (impl.changed(maxLines) ? 16384 : 8192)
                | (impl.changed(minLines) ? 131072 : 65536) | (impl.changedInstance(contentMap) ? 1048576 : 524288)
                | (impl.changedInstance(callback) ? 8388608 : 4194304) | (impl.changed(style) ? 67108864 : 33554432);
        boolean yes = true;
        // Same skip rule as TextLayout, applied over the two dirty words.
        if ((dirty4 & 0x12492493) != 306783378 || (dirtyExtra & 0x2492493) != 38347922 || !impl.getSkipping()) {
            impl.startDefaults();
            // On a forced restart with valid defaults the defaults group is skipped; there are no
            // defaults to compute here.
            if ((flags & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
            }
            impl.endDefaults();
            impl.startReplaceGroup(1676919644);
            long resolvedColor;
            // 16L marks an unspecified color
            if (color != 16L) {
                resolvedColor = color;
            } else {
                impl.startReplaceGroup(1676920417);
                long styleColor = style.b();
                resolvedColor = styleColor == 16L ? Color2.colorValue(impl.consume(LocalDefaults.defaults)) : styleColor;
                impl.endReplaceGroup();
            }
            impl.endReplaceGroup();
            // The current content color is the key for a remembered span style. The span style is
            // rebuilt only when that color changes or nothing is remembered yet, so recompositions
            // with the same color reuse it.
            long contentColor = ((ContentColor) impl.consume(ContentColors.ContentColorLocal)).value;
            boolean colorChanged = impl.changed(contentColor);
            Object remembered = impl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (colorChanged || remembered == empty) {
                remembered = new j3.o0_2(new j3.i0_2(contentColor, 0L, null, null, null, null, null, 0L, null, null,
                        null, 0L, u3.l_2.c, null, 61438), null, null, null);
                impl.updateRememberedValue(remembered);
            }
            j3.o0_2 spanStyles = (j3.o0_2) remembered;
            // Text reading changed (4 in slot 0) or a new span style rebuilds the styled text.
            // Remembered values are read from slots in order, so these two blocks must stay in
            // this sequence.
            boolean textChanged = ((dirty4 & 0xe) != 4 ? false : yes) | impl.changed(spanStyles);
            Object rememberedText = impl.rememberedValue();
            if (textChanged || rememberedText == empty) {
                rememberedText = text.b(new a0.a0_2(spanStyles, 20));
                impl.updateRememberedValue(rememberedText);
            }
            j3.g_2 styledText = (j3.g_2) rememberedText;
            // Applies the resolved color, size, font, font variant, spacing, align (0 when null)
            // and height over style.
            j3.r0_2 mergedStyle = j3.r0_2.e(style, resolvedColor, size, font, fontVariant, spacing,
                    align != null ? align.a : 0, height, 16609104);
            int shifted = dirtyExtra << 6;
            // The int arguments shift the modifier slot, part of the first word and the second
            // word into the callee's slot positions.
            p0.k0_2.a(styledText, modifier, mergedStyle, callback, overflow, wrap, maxLines, minLines, contentMap,
                    impl, dirty4 & 0x70 | dirtyExtra >> 12 & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted
                            | 0x380000 & shifted | 0x1c00000 & shifted | shifted & 0xe000000,
                    dirty4 >> 9 & 0xe);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Captures the arguments as passed, including the original flags, for the restart
            // lambda.
            scope.updateScope(new TextDrawComposable(text, modifier, color, size, fontVariant, font, spacing, align, height,
                    overflow, wrap, maxLines, minLines, contentMap, callback, style, flags));
        }
    }
}
