/*
 * Draws layered surfaces. Each draw method resolves its defaulted arguments from a bit mask and
 * adds its own tonal elevation to the elevation inherited through LocalElevation. It then provides
 * the content colour and the new elevation around a body object, wrapped by
 * ComposableLambdas.create, that renders the surface. Nested surfaces therefore see the summed
 * elevation of their ancestors. applyClipBackground chains shadow, border, background and clip
 * modifiers around one shape. resolveContentColor tints the theme surface colour by elevation when
 * a composition local enables it.
 */
package app.ui;

import composables.ComposableLambdas;
import decoration.BorderOutline;
import decoration.BorderSpec;
import app.tasks.ModifierHelpers;
import draw.PaddedLayout;
import app.ui.delegate.Color2;
import app.ui.delegate.ColorMath;
import graphics.FillBrush;
import graphics.OutlineShape;
import interaction.DetailCallback;
import kotlin.jvm.functions.Function0;
import providers.MessageBuilder;
import runtime.LocalValue;
import runtime.Logger2;
import units.DpValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;

public abstract class ContentStyle {

    /**
     * Composition local holding the accumulated elevation as a DpValue. The draw methods consume
     * it and provide it again with their own elevation added.
     */
    public static final Logger2 LocalElevation = new Logger2(new InitialValue(10));

    // Bits of "defaults" mark the arguments that take their default value.
    public static final void drawSurface(Modifier modifier, androidx.compose.ui.graphics.Shape shape, long color, long contentColor,
                                         float tonalElevation, float shadowElevation, ComposableLambda content,
                                         Composer composer, int changed, int defaults) {
        // With defaults 0x12, bit 2 swaps in the rectangle shape and bit 0x10 zeroes the tonal
        // elevation, while contentColor and shadowElevation still come from the arguments.
        androidx.compose.ui.graphics.Shape resolvedShape = (defaults & 2) != 0 ? RectangleShapeKt.getRectangleShape() : shape;
        // Bit 8 derives the content colour from the surface colour through
        // ContentColors.resolveCurrentColor instead of using contentColor.
        long resolvedContentColor = (defaults & 8) != 0 ? ContentColors.resolveCurrentColor(color, composer) : contentColor;
        float resolvedTonalElevation = (defaults & 0x10) != 0 ? 0.0F : tonalElevation;
        float resolvedShadowElevation = (defaults & 0x20) != 0 ? 0.0F : shadowElevation;
        LocalValue[] entries = new LocalValue[2];
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Logger2 localElevation = LocalElevation;
        // Inherited elevation plus this surface's tonal elevation. For an inherited 4 and a tonal
        // 2, content inside sees 6.
        float elevation = ((DpValue) composerImpl.consume(localElevation)).value + resolvedTonalElevation;
        entries[0] = MessageBuilder.contentColor(resolvedContentColor, LocalColors.content);
        entries[1] = localElevation.provides(new DpValue(elevation));
        // Both locals are provided only around the body, so the new content colour and elevation
        // hold inside this surface and not for its siblings.
        ComposeFactory.provideValues(entries, ComposableLambdas.create(421772006,
                new SurfaceBody(modifier, resolvedShape, color, elevation, null, resolvedShadowElevation, content),
                composerImpl), composerImpl, 56);
    }

    public static final void drawOutlinedBox(boolean selected, Function0 onClick, Modifier modifier,
                                             boolean enabled, OutlineShape shape, long color, float shadowElevation,
                                             BorderSpec border, DetailCallback interactionSource,
                                             ComposableLambda content, Composer composer, int changed, int defaults) {
        // Here bit 8 defaults enabled to true, 0x100 zeroes the shadow, 0x200 drops the border and
        // 0x400 discards the given interaction source.
        boolean resolvedEnabled = (defaults & 8) != 0 ? true : enabled;
        // This variant always derives the content colour from the surface colour, since it takes
        // no contentColor argument.
        long contentColor = ContentColors.resolveCurrentColor(color, composer);
        float resolvedShadowElevation = (defaults & 0x100) != 0 ? 0.0F : shadowElevation;
        DetailCallback resolvedSource = null;
        BorderSpec resolvedBorder = (defaults & 0x200) != 0 ? null : border;
        if ((defaults & 0x400) == 0) {
            resolvedSource = interactionSource;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Without an interaction source, one is taken from the slot or newly created. The two
        // group keys keep the paths apart, and the shared endReplaceGroup below closes whichever
        // group was opened.
        if (resolvedSource == null) {
            composerImpl.startReplaceGroup(1528143336);
            Object remembered = composerImpl.rememberedValue();
            resolvedSource = (DetailCallback) (remembered == Composer.Companion.getEmpty()
                    ? MessageBuilder.newInteractionSource(composerImpl) : remembered);
        } else {
            composerImpl.startReplaceGroup(-227800369);
        }
        composerImpl.endReplaceGroup();
        LocalValue[] entries = new LocalValue[2];
        Logger2 localElevation = LocalElevation;
        // This variant adds no tonal elevation, so content inherits the elevation unchanged.
        float elevation = ((DpValue) composerImpl.consume(localElevation)).value + 0.0F;
        entries[0] = MessageBuilder.contentColor(contentColor, LocalColors.content);
        entries[1] = localElevation.provides(new DpValue(elevation));
        ComposeFactory.provideValues(entries, ComposableLambdas.create(1508735219,
                new ToggleSurfaceBody(modifier, shape, color, elevation, resolvedBorder, selected, resolvedSource,
                        resolvedEnabled, onClick, resolvedShadowElevation, content), composerImpl), composerImpl, 56);
    }

    public static final void drawCard(Function0 onClick, Modifier modifier, boolean enabled,
                                      OutlineShape shape, long color, long contentColor,
                                      float tonalElevation, float shadowElevation, BorderSpec border,
                                      DetailCallback interactionSource, ComposableLambda content, Composer composer,
                                      int changed, int defaults) {
        // Bit 4 defaults enabled to true, 0x40 zeroes the tonal elevation and 0x100 drops the
        // border. contentColor and shadowElevation have no default bit and are used as given.
        boolean resolvedEnabled = (defaults & 4) != 0 ? true : enabled;
        float resolvedTonalElevation = (defaults & 0x40) != 0 ? 0.0F : tonalElevation;
        BorderSpec resolvedBorder = (defaults & 0x100) != 0 ? null : border;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        DetailCallback resolvedSource;
        // A null interactionSource is replaced by a remembered or newly created one before the
        // body is built.
        if (interactionSource == null) {
            composerImpl.startReplaceGroup(-1701037204);
            Object remembered = composerImpl.rememberedValue();
            resolvedSource = (DetailCallback) (remembered == Composer.Companion.getEmpty()
                    ? MessageBuilder.newInteractionSource(composerImpl) : remembered);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.startReplaceGroup(2023337163);
            composerImpl.endReplaceGroup();
            resolvedSource = interactionSource;
        }
        LocalValue[] entries = new LocalValue[2];
        Logger2 localElevation = LocalElevation;
        float elevation = ((DpValue) composerImpl.consume(localElevation)).value + resolvedTonalElevation;
        entries[0] = MessageBuilder.contentColor(contentColor, LocalColors.content);
        entries[1] = localElevation.provides(new DpValue(elevation));
        ComposeFactory.provideValues(entries, ComposableLambdas.create(849208527,
                new ClickSurfaceBody(modifier, shape, color, elevation, resolvedBorder, resolvedSource,
                        resolvedEnabled, onClick, shadowElevation, content), composerImpl), composerImpl, 56);
    }

    public static final Modifier applyClipBackground(Modifier surface, androidx.compose.ui.graphics.Shape shape, long backgroundColor,
                                                           BorderSpec border, float shadowSize) {
        Modifier modifier = Modifier.Companion;
        // The shadow is added only for a positive shadowSize; zero or a negative value leaves the
        // surface modifier as it is.
        Modifier shadowed = surface.then(shadowSize > 0.0F
                ? ColorMath.shadow(modifier, 0.0F, 0.0F, 0.0F, shadowSize, shape, 124895) : modifier);
        // Without a border, Modifier.Companion stays in its place, and chaining it adds nothing.
        if (border != null) {
            float width = border.width;
            FillBrush brush = border.brush;
            modifier = new BorderOutline(width, brush, shape);
        }
        // The chain runs in this order: shadow, border, background in backgroundColor, then a clip
        // to the same shape.
        return PaddedLayout.clip(ModifierHelpers.background(shadowed.then(modifier), backgroundColor, shape), shape);
    }

    public static final long resolveContentColor(long color, float elevation, ComposerImpl composer) {
        // Reads the theme colours and a boolean switch from composition locals. Only a colour
        // equal to the theme surface colour can come back changed.
        NonEmptyValidator themeColors = (NonEmptyValidator) composer.consume(ContentColors.ContentColorLocal);
        boolean useTint = (Boolean) composer.consume(ContentColors.TextStyleLocal);
        long surfaceColor = themeColors.surfaceColor;
        if ((color == surfaceColor) && useTint) {
            // Zero elevation keeps the plain surface colour, with no tint.
            if (DpValue.equal(elevation, 0.0F)) {
                return surfaceColor;
            }
            // The tint alpha is (ln(elevation + 1) * 4.5 + 2) / 100. Elevation 1 gives about 0.051
            // and elevation 3 about 0.082, and the tinted colour is composited over the surface
            // colour.
            color = ColorMath.composite(
                    Color2.withAlpha(((float) Math.log(elevation + 1.0F) * 4.5F + 2.0F) / 100.0F, themeColors.tintColor),
                    surfaceColor);
        }
        return color;
    }
}
