/*
 * Implements four three-argument composable callbacks over one captured target, chosen by kind.
 * Kind 0 takes a Modifier and returns it with a graphics layer whose scale and alpha animate
 * between the coordinator's current and target boolean states. Kinds 1 to 3 take a Color2 and draw
 * an icon from the target: a TextContextMenuItem's icon tinted with that color, a Drawable, or a
 * RemoteAction's icon. Each draw is skipped when Compose reports nothing changed and the composer
 * is skipping.
 */
package app.ui;

import android.app.RemoteAction;
import android.graphics.drawable.Drawable;
import anim.Function0Anim;
import app.route2.AnimatedValue;
import app.route2.Keyframes;
import app.route2.Coordinator;
import app.route2.Animations;
import app.textmenu.TextContextMenuItem;
import audio.AudioFocusController;
import kotlin.jvm.functions.Function3;
import icons.ColoredIcon;
import icons.IconPainter;
import motion.MotionToken;
import runtime.MutableStateValue;
import app.ui.delegate.Color2;
import app.ui.delegate.ColorMath;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

public final class IconRenderLambda implements Function3 {
    public final Object target;
    /**
     * 0 to 2 pick the matching case and any other value falls to the RemoteAction branch, so
     * target must hold the type that branch casts to.
     */
    public final int kind;

    public IconRenderLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        IconPainter iconRenderer = IconPainter.INSTANCE;
        app.request.VoidValue unit = app.request.VoidValue.INSTANCE;
        Object target = this.target;
        boolean falseValue = false;
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) p0;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Every startReplaceGroup in this branch is matched by an endReplaceGroup before
                // the modifier is returned, which keeps the composer's groups balanced.
                composerImpl.startReplaceGroup(-1498516085);
                Keyframes spatial = AuthHost.animationSpec(MotionToken.FastSpatial, composerImpl);
                Keyframes effects = AuthHost.animationSpec(MotionToken.FastEffects, composerImpl);
                Coordinator coordinator = (Coordinator) target;
                Function0Anim animSpec = Animations.defaultConverter;
                AudioFocusController focus = coordinator.currentState;
                MutableState stateValue = coordinator.targetState;
                boolean booleanValue = (Boolean) focus.currentValue();
                composerImpl.startReplaceGroup(-1553362193);
                float opaque = 1.0F;
                // Scale is 1.0 when the state is true and 0.8 when it is false. For example,
                // current false and target true animates the scale from 0.8 to 1.0 with the
                // spatial spec.
                float fromScale = booleanValue ? 1.0F : 0.8F;
                composerImpl.endReplaceGroup();
                Float fromScaleValue = fromScale;
                MutableStateValue targetValue = (MutableStateValue) stateValue;
                boolean booleanValue1 = (Boolean) targetValue.getValue();
                composerImpl.startReplaceGroup(-1553362193);
                float toScale = booleanValue1 ? 1.0F : 0.8F;
                composerImpl.endReplaceGroup();
                Float toScaleValue = toScale;
                coordinator.refresh();
                composerImpl.startReplaceGroup(386845748);
                composerImpl.endReplaceGroup();
                AnimatedValue scale = Animations.animate(coordinator, fromScaleValue, toScaleValue, spatial, animSpec, composerImpl, 196608);
                boolean booleanValue2 = (Boolean) coordinator.currentState.currentValue();
                composerImpl.startReplaceGroup(2073045083);
                // Alpha follows the same two states with 1.0 or 0.0 and uses the effects spec, so
                // the same false-to-true change fades alpha from 0 to 1 while the scale grows.
                float fromAlpha = booleanValue2 ? 1.0F : 0.0F;
                composerImpl.endReplaceGroup();
                Float fromAlphaValue = fromAlpha;
                boolean booleanValue3 = (Boolean) targetValue.getValue();
                composerImpl.startReplaceGroup(2073045083);
                float toAlpha = !booleanValue3 ? 0.0F : opaque;
                composerImpl.endReplaceGroup();
                Float toAlphaValue = toAlpha;
                coordinator.refresh();
                composerImpl.startReplaceGroup(-281714272);
                composerImpl.endReplaceGroup();
                AnimatedValue alpha = Animations.animate(coordinator, fromAlphaValue, toAlphaValue, effects, animSpec, composerImpl, 196608);
                // The one animated scale value is applied to both axes, and the animated alpha
                // becomes the layer alpha.
                Modifier result = ColorMath.layer(modifier, ((Number) scale.getValue()).floatValue(), ((Number) scale.getValue()).floatValue(), ((Number) alpha.getValue()).floatValue(), 0.0F, null, 131064);
                composerImpl.endReplaceGroup();
                return result;
            }
            case 1: {
                long color = ((Color2) p0).value;
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                // If the caller did not say whether the color changed (bits 1-2 clear), the
                // composer is asked: 4 marks it changed and 2 marks it unchanged.
                if ((intValue & 6) == 0) {
                    intValue |= ((ComposerImpl) composer).changed(color) ? 4 : 2;
                }
                // Drawing can be skipped only when the force bit is clear and the 0x13 bits read
                // 18, meaning both tracked arguments are unchanged. For example, flags 0 with a
                // new color become 4, and 4 & 0x13 = 0, so the icon is drawn.
                boolean shouldRender = (intValue & 0x13) == 18 ? falseValue : true;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    // Shifting left by 3 and masking with 0x70 moves the color's change bits into
                    // the slot for draw's second argument.
                    ColoredIcon.draw(((TextContextMenuItem) target).icon, color, composerImpl, intValue << 3 & 0x70);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                long color = ((Color2) p0).value;
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                // The color is not drawn with here, so only bits 0 and 4 are checked; a value of
                // 16 allows skipping.
                boolean shouldRender = (intValue & 0x11) != 16 ? true : falseValue;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    iconRenderer.paintDrawable((Drawable) target, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                long color = ((Color2) p0).value;
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                boolean shouldRender = (intValue & 0x11) != 16 ? true : falseValue;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    // Uses the same skip rule as the Drawable case, and the icon is fetched from
                    // the RemoteAction on every draw.
                    iconRenderer.paintIcon(((RemoteAction) target).getIcon(), composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
