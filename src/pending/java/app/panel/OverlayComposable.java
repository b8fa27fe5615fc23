package app.panel;

import a2.o_2;
import a2.r_2;

import app.ActionDispatcher;
import app.colors.BitmapUtils;
import app.colors.IconBuilder;
import app.coroutines.CoroutineBody;
import app.tasks3.TaskContinuation;
import app.intent.AppUtils;
import app.map.util.LinkType;
import app.map.util.MapSource;
import app.map.util.Notification2;
import app.map.util.Priority;
import app.map.util.ReadStatus;
import app.map.util.Severity;
import app.tasks2.ScreenLambda;
import app.ui4.ViewUtils2;

import app.ui.aa_2;

import com.dradenia.gis.t4gis.R;

import g0.f2_2;
import g0.s;
import g0.s2_2;
import g0.u_2;

import i50.n_2;

import java.util.Date;
import java.util.WeakHashMap;

import k1.g2_2;
import k1.h0_2;
import k1.k;
import k1.l_2;
import k1.y0_2;

import app.request.j_2;
import app.request.z_2;

import theme.AppTheme;

/**
 * Kind 0 wraps a kind-1 instance in AppTheme.ApplyTheme. Any other kind renders the notification
 * column. Both return z_2.a.
 */
public final class OverlayComposable implements n_2 {
    public final int kind;
    public final ComposePanel owner;

    public OverlayComposable(ComposePanel composePanel, int i8) {
        this.kind = i8;
        this.owner = composePanel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i8 = this.kind;
        z_2 requestDismiss = z_2.a;
        switch (i8) {
            case 0: {
                l_2 composer = (l_2) obj;
                int intValue = (Integer) obj2;
                // shouldExecute is false only when the low two bits equal 2. For example, 6 & 3 =
                // 2 gives false, while 1 & 3 = 1 gives true.
                boolean shouldExecute = (intValue & 3) != 2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(intValue & 1, shouldExecute)) {
                    AppTheme.ApplyTheme(false, u1.h_2.d(-1477262595, new OverlayComposable(this.owner, 1), composerImpl), composerImpl, 54, 0);
                } else {
                    composerImpl.R();
                }
                return requestDismiss;
            }
            default: {
                l_2 composer = (l_2) obj;
                int intValue = (Integer) obj2;
                boolean shouldExecute = (intValue & 3) != 2;
                h0_2 composer2 = (h0_2) composer;
                if (composer2.O(intValue & 1, shouldExecute)) {
                    BaseOverlayController composePanel = this.owner;
                    // pair2 is null when the flow holds no notification.
                    g2_2 b_2 = androidx.compose.runtime.d_2.b(composePanel.host.viewModel.flow, composer2, 0, 1);
                    j_2 pair2 = (j_2) b_2.getValue();
                    boolean changed = composer2.h(composePanel);
                    Object rememberedValue = composer2.L();
                    k1.d_2 empty = k.a;
                    // The dispatcher is rebuilt only when composePanel changed or the stored slot
                    // holds empty.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new ActionDispatcher(composePanel, 15);
                        composer2.h0(rememberedValue);
                    }
                    i50.k invoke = (i50.k) rememberedValue;
                    Object rememberedValue2 = composer2.L();
                    // The placeholder notification is built only while the slot holds empty. Its
                    // PNG encoding and Date are therefore produced once, not on every
                    // recomposition.
                    if (rememberedValue2 == empty) {
                        BitmapUtils bitmapUtils = BitmapUtils.instance;
                        IconBuilder iconBuilder = new IconBuilder();
                        iconBuilder.resourceId = -1;
                        Integer drawable = R.drawable.var_empty;
                        // drawable is never null here, so resourceId always ends as var_empty and
                        // the -1 is overwritten.
                        iconBuilder.resourceId = drawable != null ? drawable.intValue() : R.drawable.var_empty;
                        byte[] icon = BitmapUtils.toPngBytes(iconBuilder.build());
                        Date date = new Date();
                        LinkType linkType;
                        rememberedValue2 = androidx.compose.runtime.d_2.j(new Notification2(0, "", "", icon, date, "", Priority.NORMAL,
                                MapSource.MAP, Severity.IDEA, linkType = LinkType.NONE, null, null, linkType, null, null, linkType, null,
                                ReadStatus.UNREAD));
                        composer2.h0(rememberedValue2);
                    }
                    y0_2 mutableState = (y0_2) rememberedValue2;
                    aa_2 remember = c1.j_2.b0(composer2);
                    WeakHashMap insetsViews = s2_2.w;
                    g0.a_2 insets = g0.q_2.g(composer2).e;
                    r_2 withDescription = f2_2.c(ViewUtils2.withInsets(o_2.b, 15, insets), 1.0F);
                    g0.t_2 rememberColumnMeasurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer2, 0);
                    int j8 = Long.hashCode(composer2.T);
                    u1.g_2 makeCurrent = composer2.l();
                    r_2 materializeModifier = a2.a_2.c(withDescription, composer2);
                    y2.f_2 constructor = y2.g_2.b;
                    composer2.a0();
                    if (composer2.S) {
                        composer2.k(constructor);
                    } else {
                        composer2.k0();
                    }
                    k1.r_2.x(y2.g_2.f, rememberColumnMeasurePolicy, composer2);
                    k1.r_2.x(y2.g_2.e, makeCurrent, composer2);
                    Integer compoundKeyHash = j8;
                    k1.r_2.x(y2.g_2.g, compoundKeyHash, composer2);
                    k1.r_2.u(composer2, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materializeModifier, composer2);
                    // True exactly when the flow currently holds a pair.
                    boolean z7 = pair2 != null;
                    u1.c_2 composableLambda = u1.h_2.d(1345485136, new ScreenLambda(remember, invoke, pair2, mutableState, 6), composer2);
                    x.h_2.d(u_2.a, z7, null, null, null, null, composableLambda, composer2, 1572870);
                    composer2.p(true);
                    // Keys the effect below, so a new TaskContinuation runs whenever the pair
                    // changes.
                    Notification2 notification2 = pair2 != null ? (Notification2) pair2.a : null;
                    boolean changed2 = composer2.h(pair2);
                    Object rememberedValue3 = composer2.L();
                    if (changed2 || rememberedValue3 == empty) {
                        // Rebuilt only when pair2 changed or the slot holds empty.
                        rememberedValue3 = new TaskContinuation(pair2, mutableState, null, 7);
                        composer2.h0(rememberedValue3);
                    }
                    k1.r_2.g((n_2) rememberedValue3, notification2, composer2);
                    j_2 pair22 = (j_2) b_2.getValue();
                    Notification2 notification22;
                    Severity type;
                    // color2 stays null when there is no pair, no notification or no type.
                    // Otherwise it is the overlay color for that severity.
                    if (pair22 != null && (notification22 = (Notification2) pair22.a) != null) {
                        type = notification22.type;
                    } else {
                        type = null;
                    }
                    h2.s color2;
                    if (type == null) {
                        // Each branch uses its own key and closes with p(false). Keep both in step
                        // if a branch changes.
                        composer2.X(1400362418);
                        composer2.p(false);
                        color2 = null;
                    } else {
                        composer2.X(1984835631);
                        long overlayColor = AppUtils.getOverlayColor(type, composer2);
                        composer2.p(false);
                        color2 = new h2.s(overlayColor);
                    }
                    // Uses | rather than || so all three checks run on every composition.
                    boolean changed3 = composer2.h(remember) | composer2.h(composePanel) | composer2.f(color2);
                    Object rememberedValue4 = composer2.L();
                    if (changed3 || rememberedValue4 == empty) {
                        // The coroutine restarts when remember, composePanel or color2 change.
                        CoroutineBody coroutineBody = new CoroutineBody(remember, composePanel, color2, null, 25);
                        composer2.h0(coroutineBody);
                        rememberedValue4 = coroutineBody;
                    }
                    k1.r_2.g((n_2) rememberedValue4, color2, composer2);
                } else {
                    composer2.R();
                }
                return requestDismiss;
            }
        }
    }
}
