package app.ui7;

import app.gallery.ContentLambda;
import com.google.android.gms.internal.measurement.v0_2;

/**
 * Builds one list row. The icon slot falls back in a fixed order: icon, then onClick, then
 * trailing, then a PasswordFieldConfig variant.
 */
public final class ListItemLambda implements i50.o_2 {
    public final o3.y_2 modifier;
    public final StyledText title;
    public final StyledText subtitle;
    public final i50.n_2 icon;
    public final i50.a_2 onClick;
    public final StyledText trailing;
    public final v0_2 colors;
    public final boolean enabled;
    public final boolean selected;
    public final o3.g0_2 interaction;
    public final e0.i_2 shape;
    public final c1.eb_2 typography;
    public final k1.y0_2 sizing;

    public ListItemLambda(o3.y_2 correctionSource, StyledText styledText, StyledText styledText2, i50.n_2 function2, i50.a_2 function0, StyledText styledText3, v0_2 v0_22, boolean z, boolean z2, o3.g0_2 interactionSource, e0.i_2 detailCallback, c1.eb_2 typographySpec, k1.y0_2 mutableState) {
        this.modifier = correctionSource;
        this.title = styledText;
        this.subtitle = styledText2;
        this.icon = function2;
        this.onClick = function0;
        this.trailing = styledText3;
        this.colors = v0_22;
        this.enabled = z;
        this.selected = z2;
        this.interaction = interactionSource;
        this.shape = detailCallback;
        this.typography = typographySpec;
        this.sizing = mutableState;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        i50.n_2 function2 = (i50.n_2) obj;
        k1.l_2 composer = (k1.l_2) obj2;
        int intValue = ((Integer) obj3).intValue();
        function2.getClass();
        boolean z = true;
        // When neither bit 2 nor bit 4 is set, the mask is filled in from h: 4 if it returns true,
        // 2 otherwise.
        if ((intValue & 6) == 0) {
            intValue |= ((k1.h0_2) composer).h(function2) ? 4 : 2;
        }
        // Skipping is offered only when the bits under 19 equal 18. For example, 18 (16+2) may
        // skip, but 20 (16+4) gives 16 and must run.
        if ((intValue & 19) == 18) {
            z = false;
        }
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(intValue & 1, z)) {
            String text = modifier.a.b;
            // A blank title is not shown.
            StyledText shownTitle = title;
            if (e80.p_2.W0(shownTitle.value.text)) {
                shownTitle = null;
            }
            u1.c_2 titleContent;
            if (shownTitle == null) {
                composerImpl.X(2041541740);
                composerImpl.p(false);
                titleContent = null;
            } else {
                composerImpl.X(2041541741);
                titleContent = u1.h_2.d(-1684498194, new ContentLambda(20, shownTitle), composerImpl);
                composerImpl.p(false);
            }
            u1.c_2 subtitleContent;
            // The subtitle is dropped only when it is null, not when it is blank.
            if (subtitle == null) {
                composerImpl.X(2041603244);
                composerImpl.p(false);
                subtitleContent = null;
            } else {
                composerImpl.X(2041603245);
                subtitleContent = u1.h_2.d(1892385132, new ContentLambda(21, subtitle), composerImpl);
                composerImpl.p(false);
            }
            u1.c_2 iconContent = null;
            // The first matching branch wins, so reordering these branches changes which slot
            // content appears.
            if (icon != null) {
                composerImpl.X(2041736762);
                iconContent = u1.h_2.d(568000395, new c1.la_2(icon, 4, (byte) 0), composerImpl);
                composerImpl.p(false);
            } else if (onClick != null) {
                composerImpl.X(2042141343);
                composerImpl.p(false);
                iconContent = ComposablesKt.iconSlot;
            } else if (trailing != null) {
                composerImpl.X(2042539197);
                composerImpl.p(false);
                iconContent = ComposablesKt.highlightStyle;
            } else if (colors instanceof PasswordFieldConfig) {
                composerImpl.X(2042975615);
                // Only this fallback reads sizing.
                iconContent = u1.h_2.d(-1504442940, new c1.d_2(sizing, 10), composerImpl);
                composerImpl.p(false);
            } else {
                composerImpl.X(2043507357);
                composerImpl.p(false);
            }
            // (intValue << 3) & 112 moves function2's bits 2, 4 and 8 to 16, 32 and 64, its place
            // as the second argument. g's mask is 13 = 1+4+8, so only the second value is given:
            // 16 when enabled, otherwise 0.
            c1.y7_2.a.d(text, function2, selected, colors.c() == 1, interaction, shape, trailing != null, subtitleContent, titleContent, iconContent, null, typography, g0.c_2.g(0.0f, enabled ? 16.0f : 0.0f, 0.0f, 0.0f, 13), u1.h_2.d(-1420890131, new c1.y4(6, trailing, shape, typography, selected), composerImpl), composerImpl, (intValue << 3) & 112 | 196608, 14155776, 14848);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }
}
