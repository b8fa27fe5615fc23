package app.sensors4;

import app.tasks.u_2;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.ui.k4_2;

import com.dradenia.android.sensors.SensorInfo;

import g0.s;
import g0.t_2;

import app.ui.delegate.b0_2;
import app.ui.delegate.l0_2;

import i50.p_2;

import java.util.Set;

import k1.h0_2;
import k1.l_2;
import k1.r_2;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

import app.ui7.ComposablesKt;

/**
 * A four-argument item callback. It draws one sensor row on the theme background, then either an
 * inset spacer or a column spacer.
 */
public final class SensorListItem implements p_2 {

    public final int index;
    public final Object sensorInfo;
    public final SensorListParams state;
    public final SensorPanelSpec callbacks;
    public final SnapshotStateList items;
    public final Set favoriteIds;

    public SensorListItem(
            int index,
            Object sensorInfo,
            SensorListParams state,
            SensorPanelSpec callbacks,
            SnapshotStateList items,
            Set favoriteIds
    ) {
        this.index = index;
        this.sensorInfo = sensorInfo;
        this.state = state;
        this.callbacks = callbacks;
        this.items = items;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public final Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        z_2 unit = z_2.a;
        cd0.n_2 n2 = (cd0.n_2) obj;
        boolean z = ((Boolean) obj2).booleanValue();
        l_2 composer = (l_2) obj3;
        int i = ((Number) obj4).intValue();
        int i9;
        // Bits 1 and 2 record n2 (0b0100 or 0b0010) and bits 4 and 5 record z (0b100000 or
        // 0b010000). Each pair is filled only if the caller left it 0. E.g. i = 0 with both checks
        // true gives 0b100100.
        if ((i & 0b0110) == 0) {
            int i5 = i | (((h0_2) composer).f(n2) ? 0b0100 : 0b0010);
            i9 = (i & 0b00110000) == 0 ? i5 | (((h0_2) composer).g(z) ? 0b00100000 : 0b00010000) : i5;
        } else {
            i9 = i;
            if ((i & 0b00110000) == 0) {
                i9 = i | (((h0_2) composer).g(z) ? 0b00100000 : 0b00010000);
            }
        }
        h0_2 composerImpl = (h0_2) composer;
        // The second argument is false only when the masked bits equal 0b10010010, e.g. i9 = 0x92;
        // i9 = 0x93 gives true.
        if (composerImpl.O(i9 & 1, (i9 & 0b10010011) != 0b10010010)) {
            composerImpl.X(-1683581842);
            long background = ((Colors) composerImpl.j(AppTheme.colorsLocal)).background;
            composerImpl.p(false);
            l0_2 colorMathMode = b0_2.b;
            a2.o_2 topStart = a2.o_2.b;
            a2.r_2 modifier = u_2.e(topStart, background, colorMathMode);
            t_2 g = s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
            int i6 = Long.hashCode(composerImpl.T);
            u1.g_2 currentCompositionLocalMap = composerImpl.l();
            a2.r_2 focusedHeight = a2.a_2.c(modifier, composerImpl);
            final y2.f_2 compositionWrapper = y2.g_2.b;

            // emits the column node that holds the item and its separator
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(compositionWrapper);
            } else {
                composerImpl.k0();
            }

            r_2.x(y2.g_2.f, g, composerImpl);
            r_2.x(y2.g_2.e, currentCompositionLocalMap, composerImpl);
            r_2.x(y2.g_2.g, Integer.valueOf(i6), composerImpl);
            r_2.u(composerImpl, y2.g_2.h);
            r_2.x(y2.g_2.d, focusedHeight, composerImpl);
            // Every list element is cast to SensorInfo; any other type throws ClassCastException
            // here.
            SensorInfo sensorInfo = (SensorInfo) this.sensorInfo;
            composerImpl.X(1163590758);
            SensorComposables.renderSensorItem(
                    sensorInfo,
                    state,
                    callbacks,
                    a2.a_2.a(topStart,
                            new cd0.m_2(
                                    n2,
                                    cd0.c_2.b,
                                    cd0.j_2.c,
                                    cd0.k.c,
                                    0)
                    ),
                    composerImpl,
                    64,
                    0
            );
            composerImpl.p(false);

            // The inset spacer (72 at the start, 16 at the end) is drawn only when index is below
            // iy.a_2.E(items) and the sensor id is not in favoriteIds. Otherwise the column spacer
            // is drawn.
            if (index < iy.a_2.E(items) && !favoriteIds.contains(sensorInfo.id)) {
                composerImpl.X(-904745017);
                ComposablesKt.drawSpacer(
                        g0.c_2.D(
                                topStart,
                                72.0f,
                                0.0f,
                                16.0f,
                                0.0f,
                                10
                        ), composerImpl, 0, 0
                );
                composerImpl.p(false);
            } else {
                composerImpl.X(-904575354);
                ComposablesKt.weightedColumnSpacer(k4_2.a, composerImpl);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        return unit;
    }
}
