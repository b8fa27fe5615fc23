package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.window.PopupLayout;

import java.util.UUID;

import k1.h0_2;
import k1.i1_2;
import k1.y0_2;

import app.dispatch8.m1_2;

import w2.b1_2;
import w2.e0_2;

import z2.c1_2;

import app.ui.popup.c_2;
import app.ui.popup.f_2;
import app.ui.popup.h_2;
import app.ui.popup.i_2;
import app.ui.popup.y_2;
import app.ui.popup.z_2;

public abstract class PopupUtils {

    public static final k1.v_2 popupPositionLocal = new k1.v_2(c_2.d);
    public static final k1.v_2 popupPropertiesLocal = new k1.v_2(c_2.c);

    /**
     * n packs per-argument state in bit groups: 0xe for layoutId, 0x70 for onDismissRequest, 0x380
     * for properties, 0x1c00 for content. In n3, bit 2 marks onDismissRequest as defaulted.
     */
    public static void PopupContent(y_2 layoutId, i50.a_2 onDismissRequest,
                                    z_2 popupproperties, u1.c_2 content, k1.l_2 composer, int n, int n3) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-1772091631);
        int n1;
        // With no state supplied by the caller, the argument is compared with its previous value.
        // 4 marks it changed, 2 marks it unchanged.
        if ((n & 6) == 0) {
            n1 = (composerImpl.f(layoutId) ? 4 : 2) | n;
        } else {
            n1 = n;
        }

        int dismissDefault = n3 & 2;
        i50.a_2 dismiss;
        if (dismissDefault != 0) {
            n1 |= 0x30;
            dismiss = onDismissRequest;
        } else if ((n & 0x30) == 0) {
            dismiss = onDismissRequest;
            n1 |= composerImpl.h(onDismissRequest) ? 32 : 16;
        } else {
            dismiss = onDismissRequest;
        }

        if ((n & 0x180) == 0) {
            n1 |= composerImpl.f(popupproperties) ? 256 : 128;
        }

        if ((n & 0xc00) == 0) {
            n1 |= composerImpl.h(content) ? 2048 : 1024;
        }

        // The second argument is false only when all four unchanged bits are set (2+16+128+1024 =
        // 1170 = 0x492) and bit 0 is clear. Otherwise the body runs; when skipped, R() runs
        // instead.
        if (composerImpl.O(n1 & 1, (n1 & 0x493) != 1170)) {
            if (dismissDefault != 0) {
                dismiss = null;
            }

            View view = (View) composerImpl.j(AndroidCompositionLocals_androidKt.f);
            v3.c_2 density = (v3.c_2) composerImpl.j(c1_2.h);
            String tag = (String) composerImpl.j(popupPositionLocal);
            v3.m_2 layoutDirection = (v3.m_2) composerImpl.j(c1_2.n);
            androidx.compose.runtime.a_2 parentComposition = k1.r_2.v(composerImpl);
            y0_2 currentContent = androidx.compose.runtime.d_2.l(content, composerImpl);
            Object[] inputs = new Object[0];
            // The id factory goes into the slot on first composition and is read back afterwards,
            // which keeps the slot sequence fixed.
            Object idFactory = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            if (idFactory == empty) {
                idFactory = c_2.e;
                composerImpl.h0(idFactory);
            }
            UUID popupId = (UUID) x1.j_2.c(inputs, (i50.a_2) idFactory, composerImpl, 48);
            boolean flag = (Boolean) composerImpl.j(popupPropertiesLocal);

            // The PopupLayout is built once with the first argument values. Later changes reach it
            // only through the effects below, not through the constructor.
            Object cachedLayout = composerImpl.L();
            if (cachedLayout == empty) {
                PopupLayout layout = new PopupLayout(dismiss, popupproperties, tag, view, density, layoutId,
                        popupId, flag);
                i_2 contentLambda = new i_2(layout, currentContent, 1);
                layout.setContent(parentComposition, new u1.c_2(contentLambda, -297523940, true));
                composerImpl.h0(layout);
                cachedLayout = layout;
            }
            PopupLayout popupLayout = (PopupLayout) cachedLayout;

            boolean layoutChanged = composerImpl.h(popupLayout);
            int dismissBits = n1 & 0x70;
            int propertiesBits = n1 & 0x380;
            // Dispose effect is rebuilt when the layout, a changed dismiss (32), changed
            // properties (256), the tag or the layout direction differ. Otherwise the cached
            // lambda is reused.
            boolean disposeChanged = layoutChanged | dismissBits == 32 | propertiesBits == 256
                    | composerImpl.f(tag) | composerImpl.d(layoutDirection.ordinal());
            Object disposeEffect = composerImpl.L();
            if (disposeChanged || disposeEffect == empty) {
                disposeEffect = new cd0.l_2(popupLayout, dismiss, popupproperties, tag, layoutDirection, 1);
                composerImpl.h0(disposeEffect);
            }
            k1.r_2.c(popupLayout, (i50.k) disposeEffect, composerImpl);

            boolean updateChanged = composerImpl.h(popupLayout) | dismissBits == 32 | propertiesBits == 256
                    | composerImpl.f(tag) | composerImpl.d(layoutDirection.ordinal());
            Object updateEffect = composerImpl.L();
            if (updateChanged || updateEffect == empty) {
                updateEffect = new f_2(popupLayout, dismiss, popupproperties, tag, layoutDirection);
                composerImpl.h0(updateEffect);
            }
            k1.r_2.j((i50.a_2) updateEffect, composerImpl);

            // (n1 & 0xe) == 4 means layoutId changed, so the position effect keyed on layoutId is
            // rebuilt.
            boolean positionChanged = composerImpl.h(popupLayout) | (n1 & 0xe) == 4;
            Object positionEffect = composerImpl.L();
            if (positionChanged || positionEffect == empty) {
                positionEffect = new a2.w_2(16, popupLayout, layoutId);
                composerImpl.h0(positionEffect);
            }
            k1.r_2.c(layoutId, (i50.k) positionEffect, composerImpl);

            boolean launchChanged = composerImpl.h(popupLayout);
            Object launchedEffect = composerImpl.L();
            if (launchChanged || launchedEffect == empty) {
                launchedEffect = new vl.y_2(24, popupLayout, null);
                composerImpl.h0(launchedEffect);
            }
            k1.r_2.g((i50.n_2) launchedEffect, popupLayout, composerImpl);

            boolean positionedChanged = composerImpl.h(popupLayout);
            Object onPositioned = composerImpl.L();
            if (positionedChanged || onPositioned == empty) {
                onPositioned = new h_2(popupLayout, 0);
                composerImpl.h0(onPositioned);
            }
            a2.r_2 modifier = e0_2.p(a2.o_2.b, (i50.k) onPositioned);

            boolean policyChanged = composerImpl.h(popupLayout) | composerImpl.d(layoutDirection.ordinal());
            Object measurePolicy = composerImpl.L();
            if (policyChanged || measurePolicy == empty) {
                measurePolicy = new m1_2(1, popupLayout, layoutDirection);
                composerImpl.h0(measurePolicy);
            }
            b1_2 policy = (b1_2) measurePolicy;

            // On insertion (S true), a new node comes from nodeFactory; otherwise the existing
            // node is reused. The setters that follow apply in both cases.
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            u1.g_2 localMap = composerImpl.l();
            a2.r_2 materialized = a2.a_2.c(modifier, composerImpl);
            y2.f_2 nodeFactory = y2.g_2.b;
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }

            k1.r_2.x(y2.g_2.f, policy, composerImpl);
            k1.r_2.x(y2.g_2.e, localMap, composerImpl);
            Integer hash = compositeKeyHash;
            k1.r_2.x(y2.g_2.g, hash, composerImpl);
            k1.r_2.u(composerImpl, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materialized, composerImpl);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }

        // The restart lambda captures the original n and n3, not n1, so recomposition recomputes
        // the change bits and defaults.
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new y3.l_2(layoutId, dismiss, popupproperties, content, n, n3);
        }
    }

    /**
     * 8192 is FLAG_SECURE. A root view whose params are not WindowManager.LayoutParams reports
     * false.
     */
    public static boolean isSecureWindow(View view) {
        ViewGroup.LayoutParams layoutParams = view.getRootView().getLayoutParams();
        WindowManager.LayoutParams params;
        if (layoutParams instanceof WindowManager.LayoutParams) {
            params = (WindowManager.LayoutParams) layoutParams;
        } else {
            params = null;
        }

        boolean secure;
        if (params != null && (params.flags & 8192) == 8192) {
            secure = true;
        } else {
            secure = false;
        }

        return secure;
    }
}
