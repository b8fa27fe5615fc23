package app.ui7;

import app.async2.StateSetter;
import app.async2.TransformSpec;
import app.ui.DrawLambda;
import app.ui.LayoutLambda;
import app.fragment.FragmentUtils;
import theme.AppTheme;
import theme.Colors;

/**
 * Draws a bordered box whose outline follows a visibility progress value, then invokes
 * badgeContent inside it.
 */
public final class AnimatedBadge implements i50.Function3 {
    public final TransformSpec visibility;
    public final Integer badgeCount;
    public final int width;
    public final int height;
    public final int padding;
    public final Float alpha;
    public final int elevation;
    public final k1.MutableState labelState;
    public final u1.c_2 badgeContent;

    public AnimatedBadge(TransformSpec visibility, Integer badgeCount, int width, int height, int padding, Float alpha, int elevation, k1.MutableState labelState, u1.c_2 badgeContent) {
        this.visibility = visibility;
        this.badgeCount = badgeCount;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.alpha = alpha;
        this.elevation = elevation;
        this.labelState = labelState;
        this.badgeContent = badgeContent;
    }

    @Override // i50.Function3
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        boolean shouldRun = (changed & 17) != 16;
        k1.h0_2 composer = (k1.h0_2) composerArg;
        if (composer.O(changed & 1, shouldRun)) {
            // Progress targets 1 when visibility reports visible and 0 otherwise.
            k1.g2_2 progress = y.f_2.b(this.visibility.isVisible() ? 1.0f : 0.0f, y.e_2.x(400, 6, null), null, composer, 48, 28);
            k1.h2_2 colorsLocal = AppTheme.colorsLocal;
            long outlineColor = ((Colors) composer.j(colorsLocal)).outlineVariant;
            // labelState is passed to LayoutLambda but is not one of these keys. A new labelState
            // alone keeps the old block.
            boolean keysChanged = composer.f(this.badgeCount) | composer.d(this.width) | composer.d(this.height) | composer.d(this.padding) | composer.f(this.alpha) | composer.d(this.elevation);
            Object layoutBlock = composer.L();
            k1.d_2 empty = k1.k.a;
            if (keysChanged || layoutBlock == empty) {
                layoutBlock = new LayoutLambda(this.badgeCount, this.padding, this.elevation, this.alpha, this.height, this.labelState, this.width, 1);
                composer.h0(layoutBlock);
            }
            a2.r_2 backgroundModifier = a0.u_2.e(h2.b0_2.p(a2.o_2.b, (i50.Function1) layoutBlock), ((Colors) composer.j(colorsLocal)).background, h2.b0_2.b);
            // The draw block depends on progress, so it is rebuilt whenever progress or the
            // outline color changes.
            boolean drawChanged = composer.e(outlineColor) | composer.f(progress);
            Object drawBlock = composer.L();
            if (drawChanged || drawBlock == empty) {
                drawBlock = new DrawLambda(outlineColor, progress, 2);
                composer.h0(drawBlock);
            }
            a2.r_2 drawModifier = e2.g_2.f(backgroundModifier, (i50.Function1) drawBlock);
            Object onPlaced = composer.L();
            // Built only once. It keeps the first labelState even if a later instance carries
            // another one.
            if (onPlaced == empty) {
                onPlaced = new StateSetter(this.labelState, 12);
                composer.h0(onPlaced);
            }
            a2.r_2 placedModifier = w2.e0_2.q(drawModifier, (i50.Function1) onPlaced);
            w2.b1_2 boxPolicy = g0.m_2.d(a2.b_2.a, false);
            int hashCode = Long.hashCode(composer.T);
            u1.g_2 locals = composer.l();
            a2.r_2 materializedModifier = a2.a_2.c(placedModifier, composer);
            y2.f_2 nodeFactory = y2.g_2.b;
            composer.a0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.k0();
            }
            k1.r_2.x(y2.g_2.f, boxPolicy, composer);
            k1.r_2.x(y2.g_2.e, locals, composer);
            k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composer);
            k1.r_2.u(composer, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materializedModifier, composer);
            // Content is invoked last, after all the box's properties are set.
            FragmentUtils.invokeAndSetFlag(0, this.badgeContent, composer, true);
        } else {
            composer.R();
        }
        return app.request.Unit.INSTANCE;
    }
}
