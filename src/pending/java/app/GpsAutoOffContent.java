package app;

import com.dradenia.locus.settings.dialogs.PrefGpsAutoOff;

import androidx.fragment.app.FragmentActivity;

import infodialog.InfoDialog;

import k1.h0_2;
import k1.y0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.SensorActionsContent;

import statelambdas.StateUpdater;

import theme.ThemeKt;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;

/**
 * Compose content of the GPS auto-off fragment. caseId 0 wraps caseId 1 in the app theme. Other
 * values draw the warning box and, on demand, the info dialog.
 */
public final class GpsAutoOffContent implements Function2 {

    public final int caseId;
    public final PrefGpsAutoOff.PrefGpsAutoOffFragment fragment;

    public GpsAutoOffContent(PrefGpsAutoOff.PrefGpsAutoOffFragment fragmentHost, int caseId) {
        this.caseId = caseId;
        this.fragment = fragmentHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        PrefGpsAutoOff.PrefGpsAutoOffFragment dialogFragment = this.fragment;
        switch (caseId) {
            case 0: {
                k1.l_2 composer = (k1.l_2) obj;
                int changed = (Integer) obj2;
                // shouldRun is false only when the low two bits of changed equal 2, e.g. changed 6
                // (0b110).
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(forced, shouldRun)) {
                    ThemeKt.ApplyTheme(false,
                            u1.h_2.d(-192732141, new GpsAutoOffContent(dialogFragment, 1), composerImpl),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                k1.l_2 composer = (k1.l_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(forced, shouldRun)) {
                    Object remembered = composerImpl.L();
                    k1.d_2 empty = k1.k.a;
                    // A new false state is created only when the slot holds the empty marker
                    // k1.k.a. Otherwise the stored object is reused, so infoVisible survives
                    // recomposition.
                    if (remembered == empty) {
                        remembered = androidx.compose.runtime.d_2.j(Boolean.FALSE);
                        composerImpl.h0(remembered);
                    }
                    y0_2 infoVisible = (y0_2) remembered;
                    u1.c_2 content = u1.h_2.d(-1696797267, new SensorActionsContent(infoVisible, 9), composerImpl);
                    a2.r_2 modifier = g0.c_2.z(a2.o_2.b, 16.0F);
                    ComposablesKt.AlertBox(AlertLevel.WARNING, false, null, null, KeyLabels.warningContent, false,
                            content, 4.0F, null, modifier, composerImpl, 1794054, 270);
                    // The dialog is composed only while infoVisible is true. Both branches call X
                    // with their own key and then p(false), so the calls stay paired whichever
                    // branch runs.
                    if ((Boolean) infoVisible.getValue()) {
                        composerImpl.X(689003042);
                        FragmentActivity activity = dialogFragment.B0();
                        Object rememberedDismiss = composerImpl.L();
                        // The dismiss callback is remembered the same way, so one StateUpdater
                        // bound to infoVisible is passed on every pass.
                        if (rememberedDismiss == empty) {
                            rememberedDismiss = new StateUpdater(infoVisible, 1);
                            composerImpl.h0(rememberedDismiss);
                        }
                        Function0 onDismiss = (Function0) rememberedDismiss;
                        InfoDialog.INSTANCE.Show(activity, onDismiss, composerImpl, 432);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(689230799);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.R();
                }
                return unit;
            }
        }
    }
}
