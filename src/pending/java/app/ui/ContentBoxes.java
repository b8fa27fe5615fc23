/*
 * Supplies the palette, style, spacing, selection colours and decoration to composable content as
 * composition locals. renderWrapped reads spacing from SpacingProvider.local and style from
 * defaultStyle, then calls renderContent with repacked change flags. renderContent builds six
 * provided values and runs the content inside CompositionLocalProvider. Both methods follow the
 * Compose restart-group protocol: compute per-argument change bits, skip when nothing changed and
 * the composer allows skipping, and register a restart lambda that recomposes with the same
 * arguments.
 */
package app.ui;

import app.backup.ScreenContent;
import app.common.DefaultProvider;
import app.composable.ComposableLambdas;
import app.dispatch.SelectionColors;
import app.dispatch.SelectionDefaults;
import app.intent.AppUtils;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.tasks.StyleProvider;
import app.ui.delegate.Color2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;

/**
 * Provides the colour palette, style, spacing and decoration locals to composable content.
 */
public abstract class ContentBoxes {

    /**
     * Static local whose default comes from DefaultProvider(5); renderWrapped consumes it to get
     * the style it passes on.
     */
    public static final ProvidableCompositionLocal defaultStyle;

    static {
        AppUtils.wrapAsLazyState(new DefaultProvider(4));
        defaultStyle = CompositionLocalKt.staticCompositionLocalOf(new DefaultProvider(5));
    }

    /**
     * Provides all locals derived from the given palette, style, spacing and decoration.
     */
    public static final void renderContent(NonEmptyValidator colorPalette, ContentStyle style, ContentSpacing spacing,
            ContentDecoration decoration, ComposableLambda content, Composer composer, int src) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(904511636);
        int flags;
        // Each argument owns a bit group in src: palette bits 1-2, style 4-5, spacing 7-8,
        // decoration 10-11, content 13-14; when the caller left a group at 0, the composer is
        // asked, for example a changed palette adds 4 and an unchanged one adds 2.
        if ((src & 6) == 0) {
            flags = (impl.changed(colorPalette) ? 4 : 2) | src;
        } else {
            flags = src;
        }
        if ((src & 0x30) == 0) {
            flags |= impl.changed(style) ? 32 : 16;
        }
        if ((src & 0x180) == 0) {
            flags |= impl.changed(spacing) ? 256 : 128;
        }
        if ((src & 0xc00) == 0) {
            flags |= impl.changed(decoration) ? 2048 : 1024;
        }
        if ((src & 0x6000) == 0) {
            flags |= impl.changedInstance(content) ? 16384 : 8192;
        }
        // 0x2493 keeps bit 0 (force) plus the low bit of each group, and 9362 is 0x2492, the
        // pattern for all five arguments reported unchanged with force clear; only that state
        // combined with getSkipping allows the skip.
        if ((flags & 0x2493) != 9362 || !impl.getSkipping()) {
            impl.startDefaults();
            if ((src & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
            }
            impl.endDefaults();
            StyleParams styleParams = StyleFactory.create(0.0F, 7, 0L, false);
            long color = colorPalette.primaryColor;
            boolean colorChanged = impl.changed(color);
            Object remembered = impl.rememberedValue();
            // Selection colours are recreated only on first composition or when primaryColor
            // changes: the first value is the primary colour, the second is the same colour at 40%
            // alpha.
            if (colorChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new SelectionColors(color, Color2.withAlpha(0.4F, color));
                impl.updateRememberedValue(remembered);
            }
            ProvidedValue[] values = new ProvidedValue[6];
            SelectionColors selectionColors = (SelectionColors) remembered;
            // The order of these six entries is the order in which the locals are provided to
            // content.
            values[0] = ContentColors.ContentColorLocal.provides(colorPalette);
            values[1] = defaultStyle.provides(style);
            values[2] = StyleProvider.local.provides(styleParams);
            values[3] = SpacingProvider.local.provides(spacing);
            values[4] = SelectionDefaults.local.provides(selectionColors);
            values[5] = ThemeTokenResolver.LocalThemeTokens.provides(decoration);
            CompositionLocalKt.CompositionLocalProvider(values, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(impl, -1750539308, true, new ContentLambda(6, decoration, content)), impl, 56);
        } else {
            impl.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart is needed; otherwise the scope gets a
        // lambda holding the same arguments, so recomposition calls renderContent again with them.
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenContentLambda2(colorPalette, style, spacing, decoration, content, src, 0));
        }
    }

    /**
     * Like {@link #renderContent}, taking the style from the current composition and the spacing
     * from the current composition unless defaults are skipped.
     */
    public static final void renderWrapped(NonEmptyValidator colorPalette, ContentSpacing spacing, ContentDecoration decoration,
            ComposableLambda content, Composer composer, int src) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-449719819);
        // Only the palette and content groups are checked here; 0x10 is written into bits 4-5
        // directly instead of asking the composer.
        int flags = src | (impl.changed(colorPalette) ? 4 : 2) | 0x10 | (impl.changedInstance(content) ? 2048 : 1024);
        ContentSpacing resolvedSpacing;
        // 0x493 keeps bits 0, 1, 4, 7 and 10, and the skip needs them to equal 1170 (0x492) while
        // the composer is skipping.
        if ((flags & 0x493) != 1170 || !impl.getSkipping()) {
            impl.startDefaults();
            if ((src & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
            } else {
                // Unless src bit 0 is set and defaults are valid, the spacing argument is replaced
                // by the current SpacingProvider.local value.
                spacing = (ContentSpacing) impl.consume(SpacingProvider.local);
            }
            // Clears bits 4-6 before the flags are repacked.
            int masked = flags & ~0x70;
            resolvedSpacing = spacing;
            impl.endDefaults();
            // Repacks the flags for renderContent: palette bits stay in 1-3, both decoration bits
            // are set with 0xc00, and content bits 10-12 shift up by 3 into 13-15, so a changed
            // content flag 2048 becomes 16384.
            renderContent(colorPalette, (ContentStyle) impl.consume(defaultStyle), resolvedSpacing, decoration, content, impl,
                    masked & 0xe | 0xc00 | masked << 3 & 0xe000);
        } else {
            impl.skipToGroupEnd();
            resolvedSpacing = spacing;
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Stores the restart lambda on the scope directly, holding the resolved spacing so a
            // restart reuses it.
            scope.block = new ScreenContent(colorPalette, resolvedSpacing, decoration, content, src, 1);
        }
    }
}
