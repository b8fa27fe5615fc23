package app.ui5;

import app.tasks.u_2;

import a2.o_2;
import a2.r_2;

import android.content.Context;
import android.content.Intent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.actions.ItemClickAction;
import app.attributetable.ComposeLambda;
import app.compass2.ActionDispatcher;
import app.compose.lambda.LambdaWrapper;
import app.compose.singletons.SingletonLambdas;
import app.features.NotificationsFragment;
import app.intent.IntentUtils;
import app.map.util.Notification2;
import app.map.util.Severity;
import app.task2.Task3;
import app.shared.AppUtils2;
import app.style.StyleUtils;
import theme.AppTheme;
import theme.Colors;
import app.ui.helpers.UiHelpers;
import app.ui4.ViewUtils2;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.ui.g0_2;

import g0.b2_2;
import g0.f2_2;
import g0.q_2;
import g0.s2_2;
import g0.t2_2;
import g0.t_2;
import g0.v1_2;
import g0.z1_2;

import app.ui.delegate.b0_2;
import app.ui.delegate.l0_2;
import app.ui.delegate.s;

import i50.n_2;

import java.util.Date;
import java.util.WeakHashMap;

import k1.h0_2;
import k1.i1_2;
import k1.l_2;
import k1.y0_2;

import app.request.z_2;

/**
 * Composables rendering notification and task list items.
 */
public abstract class ItemComposables {

    public static final u1.c_2 composableCache = new u1.c_2(new SingletonLambdas(17), -2116074510, false);

    /**
     * List item of a task; clickable when the task has a link and a fragment is given.
     */
    public static final void drawTrackCard(Task3 task,
            NotificationsFragment fragment,
            l_2 composer, int i) {

        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-231300460);
        // Bits 2 and 4 mark task as unchanged or changed; 16 and 32 do the same for fragment. The
        // fragment probe is skipped when the caller already set bits in 48.
        int dirty = i | (composerImpl.f(task) ? 4 : 2);
        if ((i & 48) == 0)
            dirty |= composerImpl.h(fragment) ? 32 : 16;

        // (dirty & 19) equals 18 only when both arguments took their unchanged flags (2 and 16)
        // and bit 0 is clear.
        if (composerImpl.O(dirty & 1, (dirty & 19) != 18)) {
            Object rememberedDate = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            // A new Date state is made only when L yields the k1.k.a marker; otherwise the object
            // stored by h0 is reused.
            if (rememberedDate == empty) {
                rememberedDate = androidx.compose.runtime.d_2.j(new Date());
                composerImpl.h0(rememberedDate);
            }
            y0_2 mutableState = (y0_2) rememberedDate;

            // TaskPanelContent modes 0 to 2 fill the three fixed slots. Modes 3 to 5 are kept for
            // the state-dependent trailing slot.
            u1.c_2 composableLambda = u1.h_2.d(-1394754062,
                    new ComposeLambda(28, task, mutableState),
                    composerImpl);

            u1.c_2 composableLambda2 = u1.h_2.d(2006278323,
                    new TaskPanelContent(task, 0),
                    composerImpl);

            u1.c_2 composableLambda3 = u1.h_2.d(1112343412,
                    new TaskPanelContent(task, 1),
                    composerImpl);

            u1.c_2 composableLambda4 = u1.h_2.d(218408501,
                    new TaskPanelContent(task, 2),
                    composerImpl);

            // trailing content depends on the task state
            int ordinal = task.state.ordinal();
            u1.c_2 composableLambda5;
            // Ordinals 0 and 1 use content mode 3, ordinal 2 uses 4, and 5 uses 5; any other
            // ordinal leaves the trailing slot null. Each branch pairs one X under its own key
            // with one p(false).
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 5) {
                        composerImpl.X(-1539571383);
                        composerImpl.p(false);
                        composableLambda5 = null;
                    } else {
                        composerImpl.X(-1539817212);
                        composableLambda5 = u1.h_2.d(1905229174,
                                new TaskPanelContent(task, 5),
                                composerImpl);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.X(-1540089113);
                    composableLambda5 = u1.h_2.d(219329239,
                            new TaskPanelContent(task, 4),
                            composerImpl);
                    composerImpl.p(false);
                }
            } else {
                composerImpl.X(-1540351032);
                composableLambda5 = u1.h_2.d(-1972603410,
                        new TaskPanelContent(task, 3),
                        composerImpl);
                composerImpl.p(false);
            }

            long background = ((Colors) composerImpl.j(AppTheme.colorsLocal)).background;
            l0_2 shape = b0_2.b;
            r_2 modifier = u_2.e(o_2.b, background, shape);

            boolean z = task.link != null && fragment != null;
            // (dirty & 14) == 4 means task took its changed flag. The non-short-circuit | runs
            // h(fragment) on every pass, and the handler is rebuilt when either holds or nothing
            // is stored yet.
            boolean z2 = (dirty & 14) == 4 | composerImpl.h(fragment);
            Object onClick = composerImpl.L();
            if (z2 || onClick == empty) {
                onClick = new ActionDispatcher(3, task, fragment);
                composerImpl.h0(onClick);
            }
            r_2 clickable = u_2.k(modifier, z, null, (i50.a_2) onClick, 14);

            UiHelpers.ComposeListItemLayout(
                    composableLambda,
                    composableLambda2,
                    composableLambda3,
                    composableLambda4,
                    composableLambda5,
                    false, 4.0f, null, false, false, clickable, composerImpl, 3510, 0, 928
            );

            // The ticker is created once around the remembered Date state; it uses mode 1 here and
            // mode 0 in drawItemCard.
            Object ticker = composerImpl.L();
            if (ticker == empty) {
                ticker = new ClockTicker(mutableState, null, 1);
                composerImpl.h0(ticker);
            }

            k1.r_2.g((n_2) ticker, z_2.a, composerImpl);

        } else {
            composerImpl.R();
        }

        // When r returns a scope, the scope receives the original arguments and i, not dirty, with
        // mode 20.
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new LambdaWrapper(task, fragment, i, 20);
        }
    }

    /**
     * Full-width counter badge.
     */
    public static final void drawIconRow(int count, long color, l_2 composer, int i) {
        q_2 boxScope = q_2.b;
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(1347557469);

        // count uses flags 16/32 and color uses 128/256. 147 is 1+2+16+128; matching 146 needs bit
        // 2 from i plus both unchanged flags, with bit 0 clear.
        int dirty = (composerImpl.d(count) ? 32 : 16) | i | (composerImpl.e(color) ? 256 : 128);

        if (composerImpl.O(dirty & 1, (dirty & 147) != 146)) {
            Integer boxedCount = count;
            long transparent = s.g;
            r_2 layoutModifier = boxScope.f(
                    f2_2.d(
                            f2_2.c(o_2.b, 1.0f),
                            2.0f
                    ),
                    a2.b_2.D
            );
            // Shifting by 3 moves count's flags from 16/32 to 2/4 (mask 14) and color's from
            // 128/256 to 16/32 (mask 112), matching counterBadge's first two argument positions.
            // 384 is fixed for the third. For example, dirty 32|256 becomes 4|32.
            int shifted = dirty >> 3;
            ComposablesKt.counterBadge(boxedCount, color, transparent, 2, layoutModifier, composerImpl, (shifted & 14) | 384 | (shifted & 112), 0);
        } else {
            composerImpl.R();
        }

        i1_2 scope = composerImpl.r();
        if (scope != null) {
            // The constructor takes color before count.
            scope.d = new IconRowRecompose(color, count, i);
        }
    }

    /**
     * Notification card; action buttons are shown only when a click callback is given.
     */
    public static final void drawItemCard(Notification2 item,
                                          i50.a_2 onClick,
                                          l_2 composer,
                                          int i) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(909813594);

        int flags = i | (composerImpl.h(item) ? 4 : 2);
        // Same flag scheme as drawTrackCard: item uses 2/4 and onClick uses 16/32. The onClick
        // probe is skipped when the caller set bits in 48.
        int dirty = (i & 48) == 0 ? flags | (composerImpl.h(onClick) ? 32 : 16) : flags;

        if (composerImpl.O(dirty & 1, (dirty & 19) != 18)) {
            Object rememberedDate = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            if (rememberedDate == empty) {
                rememberedDate = androidx.compose.runtime.d_2.j(new Date());
                composerImpl.h0(rememberedDate);
            }
            y0_2 mutableState = (y0_2) rememberedDate;

            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            long color = ((Colors) composerImpl.j(AppTheme.colorsLocal)).background;
            l0_2 shape = b0_2.b;
            o_2 modifierCompanion = o_2.b;

            r_2 background = u_2.e(modifierCompanion, color, shape);

            t_2 columnMeasurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.T);
            u1.g_2 localMap = composerImpl.l();
            r_2 layoutNodeModifier = a2.a_2.c(background, composerImpl);
            y2.f_2 nodeFactory = y2.g_2.b;
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }

            // Node setup runs in a fixed order: measure policy, local map, hash, applyHash, then
            // modifier. The button row below repeats it, with setCompositeKey covering the hash
            // steps.
            y2.e_2 setMeasurePolicy = y2.g_2.f;
            k1.r_2.x(setMeasurePolicy, columnMeasurePolicy, composerImpl);
            y2.e_2 setLocalMap = y2.g_2.e;
            k1.r_2.x(setLocalMap, localMap, composerImpl);
            Integer boxedHash = hashCode;
            y2.e_2 setHash = y2.g_2.g;
            k1.r_2.x(setHash, boxedHash, composerImpl);
            y2.d_2 applyHash = y2.g_2.h;
            k1.r_2.u(composerImpl, applyHash);
            y2.e_2 setModifier = y2.g_2.d;
            k1.r_2.x(setModifier, layoutNodeModifier, composerImpl);

            UiHelpers.ComposeListItemLayout(
                    u1.h_2.d(1979044230, new ComposeLambda(27, item, mutableState), composerImpl),
                    u1.h_2.d(-61630875, new BannerContent(item, 3), composerImpl),
                    u1.h_2.d(-2102305980, new BannerContent(item, 4), composerImpl),
                    u1.h_2.d(151986211, new BannerContent(item, 5), composerImpl),
                    null, false, 0.0f, null, false, false,
                    a2.a_2.a(modifierCompanion, new ItemCardClickModifier(onClick != null, item, context, onClick)),
                    composerImpl, 3510, 0, 1008);

            // Action buttons appear only with a callback. Each action needs both a label and an
            // intent from createActionIntent, or it is dropped.
            if (onClick != null) {
                composerImpl.X(1756012813);

                String label = item.actionLabel;
                Intent intent = IntentUtils.createActionIntent(context, item.actionTarget, item.actionExtra);
                s40.j_2 pair1;
                if (label != null && intent != null) {
                    pair1 = new s40.j_2(label, intent);
                } else {
                    pair1 = null;
                }

                String secondLabel = item.secondActionLabel;
                Intent secondIntent = IntentUtils.createActionIntent(context, item.secondActionTarget, item.secondActionExtra);
                s40.j_2 pair2;
                if (secondLabel != null && secondIntent != null) {
                    pair2 = new s40.j_2(secondLabel, secondIntent);
                } else {
                    pair2 = null;
                }

                // With neither action, no row is emitted. An empty group under its own key keeps
                // the X and p calls paired.
                if (pair1 == null && pair2 == null) {
                    composerImpl.X(1757310814);
                    composerImpl.p(false);
                } else {
                    composerImpl.X(1756375327);
                    g0.b_2 arrangement = g0.c_2.d;
                    r_2 gridLayoutModifier = g0.c_2.D(f2_2.c(modifierCompanion, 1.0f), 0.0f, 0.0f, 8.0f, 4.0f, 3);
                    b2_2 rowMeasurePolicy = z1_2.a(arrangement, a2.b_2.F, composerImpl, 6);
                    int hashCode2 = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap2 = composerImpl.l();
                    r_2 layoutNodeModifier2 = a2.a_2.c(gridLayoutModifier, composerImpl);
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }

                    k1.r_2.x(setMeasurePolicy, rowMeasurePolicy, composerImpl);
                    k1.r_2.x(setLocalMap, localMap2, composerImpl);
                    AppUtils2.setCompositeKey(hashCode2, composerImpl, setHash, composerImpl, applyHash);
                    k1.r_2.x(setModifier, layoutNodeModifier2, composerImpl);

                    ButtonVariant variant = ButtonVariant.TEXT;
                    if (pair1 == null) {
                        composerImpl.X(-1273971724);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1273971723);

                        StyledText styledText = new StyledText((String) pair1.a, 0);
                        // (dirty & 112) == 32 means onClick took its changed flag. A change to
                        // context, the pair or onClick rebuilds the handler.
                        boolean changedInputs = composerImpl.h(context) | composerImpl.h(pair1) | (dirty & 112) == 32;
                        Object handler = composerImpl.L();
                        if (changedInputs || handler == empty) {
                            // Index 0 here; the second button uses 1.
                            handler = new CardActionClick(context, pair1, onClick, 0);
                            composerImpl.h0(handler);
                        }

                        ComposablesKt.StyledButton(
                                variant,
                                null,
                                styledText,
                                null,
                                false,
                                false,
                                null,
                                0.0f,
                                0,
                                null,
                                (i50.a_2) handler,
                                composerImpl,
                                518, 0, 1018);
                        composerImpl.p(false);
                    }
                    if (pair2 == null) {
                        composerImpl.X(-1273615596);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1273615595);

                        StyledText styledText = new StyledText((String) pair2.a, 0);
                        boolean changedInputs = composerImpl.h(context) | composerImpl.h(pair2) | (dirty & 112) == 32;
                        Object handler = composerImpl.L();
                        if (changedInputs || handler == empty) {
                            handler = new CardActionClick(context, pair2, onClick, 1);
                            composerImpl.h0(handler);
                        }

                        ComposablesKt.StyledButton(
                                variant,
                                null,
                                styledText,
                                null,
                                false,
                                false,
                                null,
                                0.0f,
                                0,
                                null,
                                (i50.a_2) handler,
                                composerImpl,
                                518, 0, 1018);
                        composerImpl.p(false);
                    }
                    // Each p closes the most recent opening, so these calls mirror the ones above:
                    // p(true) ends the row node, then p(false) ends its group.
                    composerImpl.p(true);
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else {
                composerImpl.X(1757320734);
                composerImpl.p(false);
            }
            // Ends the column node opened at the top; the ticker follows outside it.
            composerImpl.p(true);

            Object ticker = composerImpl.L();
            if (ticker == empty) {
                ticker = new ClockTicker(mutableState, null, 0);
                composerImpl.h0(ticker);
            }

            k1.r_2.g((n_2) ticker, z_2.a, composerImpl);

        } else {
            composerImpl.R();
        }

        i1_2 scope = composerImpl.r();
        if (scope != null) {
            // As in drawTrackCard, the scope gets the original arguments, here with mode 19.
            scope.d = new LambdaWrapper(item, onClick, i, 19);
        }
    }

    /**
     * Notification item with up to two action buttons.
     */
    public static final void drawItemActions(Notification2 item, i50.k onClick, l_2 composer, int i) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-858463334);

        // Both probes run unconditionally here; unlike the other items, caller bits in 48 do not
        // skip the onClick probe.
        int dirty = i | (composerImpl.h(item) ? 4 : 2) | (composerImpl.h(onClick) ? 32 : 16);

        if (composerImpl.O(dirty & 1, (dirty & 19) != 18)) {

            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            t_2 columnMeasurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.T);
            u1.g_2 localMap = composerImpl.l();
            o_2 modifierCompanion = o_2.b;
            r_2 layoutNodeModifier = a2.a_2.c(modifierCompanion, composerImpl);
            y2.f_2 nodeFactory = y2.g_2.b;
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }

            y2.e_2 setMeasurePolicy = y2.g_2.f;
            k1.r_2.x(setMeasurePolicy, columnMeasurePolicy, composerImpl);
            y2.e_2 setLocalMap = y2.g_2.e;
            k1.r_2.x(setLocalMap, localMap, composerImpl);
            Integer boxedHash = hashCode;
            y2.e_2 setHash = y2.g_2.g;
            k1.r_2.x(setHash, boxedHash, composerImpl);
            y2.d_2 applyHash = y2.g_2.h;
            k1.r_2.u(composerImpl, applyHash);
            y2.e_2 setModifier = y2.g_2.d;
            k1.r_2.x(setModifier, layoutNodeModifier, composerImpl);

            u1.c_2 composableLambda = u1.h_2.d(
                    -1824714715,
                    new BannerContent(item, 0),
                    composerImpl
            );

            u1.c_2 composableLambda2 = u1.h_2.d(
                    -674882428,
                    new BannerContent(item, 1),
                    composerImpl
            );

            u1.c_2 composableLambda3 = u1.h_2.d(
                    474949859,
                    new BannerContent(item, 2),
                    composerImpl
            );

            Severity type = item.type;
            // Banner text and background colors follow the severity type, and the action buttons
            // reuse the content color so they match.
            long fg = StyleUtils.contentColor(type, composerImpl);
            s contentColor = new s(fg);
            r_2 background = u_2.e(modifierCompanion, StyleUtils.containerColor(type, composerImpl), b0_2.b);
            WeakHashMap insetsHolders = s2_2.w;
            g0.a_2 insets = q_2.g(composerImpl).b;
            r_2 insetModifier = ViewUtils2.withInsets(background, t2_2.f, insets);
            // The item click is rebuilt when item, context or onClick changes, or when nothing is
            // stored yet. callbackBits == 32 means onClick took its changed flag.
            boolean z1 = composerImpl.h(item) | composerImpl.h(context);
            int callbackBits = dirty & 112;
            boolean z2 = z1 | callbackBits == 32;
            Object itemClick = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            if (z2 || itemClick == empty) {
                itemClick = new ItemClickAction(item, context, onClick, 28);
                composerImpl.h0(itemClick);
            }
            r_2 clickable = u_2.k(insetModifier, false, null, (i50.a_2) itemClick, 15);
            s40.j_2 secondaryPair = null;
            // The first and fifth slots are null; the three banner lambdas fill the positions
            // between, tinted with contentColor.
            UiHelpers.ComposeListItemLayout(null, composableLambda, composableLambda2, composableLambda3,
                    null, false, 0.0f, contentColor, false, false,
                    clickable,
                    composerImpl, 3504, 0, 881);

            // quick actions
            String label = item.actionLabel;
            Intent intent = IntentUtils.createActionIntent(context, item.actionTarget, item.actionExtra);
            s40.j_2 primaryPair;
            if (label != null && intent != null) {
                primaryPair = new s40.j_2(label, intent);
            } else {
                primaryPair = null;
            }
            String secondLabel = item.secondActionLabel;
            Intent secondIntent = IntentUtils.createActionIntent(context, item.secondActionTarget, item.secondActionExtra);
            if (secondLabel != null && secondIntent != null) {
                secondaryPair = new s40.j_2(secondLabel, secondIntent);
            }

            if (primaryPair == null && secondaryPair == null) {
                composerImpl.X(2036951582);
                composerImpl.p(false);
            } else {
                composerImpl.X(2035645273);

                g0.b_2 arrangement = g0.c_2.d;
                r_2 gridLayoutModifier = g0.c_2.D(
                        f2_2.c(modifierCompanion, 1.0f), 0.0f, 0.0f, 8.0f, 4.0f, 3);

                b2_2 rowMeasurePolicy = z1_2.a(arrangement, a2.b_2.F, composerImpl, 6);
                int hashCode2 = Long.hashCode(composerImpl.T);
                u1.g_2 localMap2 = composerImpl.l();
                r_2 layoutNodeModifier2 = a2.a_2.c(gridLayoutModifier, composerImpl);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }

                k1.r_2.x(setMeasurePolicy, rowMeasurePolicy, composerImpl);
                k1.r_2.x(setLocalMap, localMap2, composerImpl);
                AppUtils2.setCompositeKey(hashCode2, composerImpl, setHash, composerImpl, applyHash);
                k1.r_2.x(setModifier, layoutNodeModifier2, composerImpl);

                ButtonVariant variant = ButtonVariant.TEXT;
                // buttonContext equals context on every path, and the second button tests it for
                // change.
                Context buttonContext;
                if (primaryPair == null) {
                    composerImpl.X(-607670775);
                    composerImpl.p(false);
                    buttonContext = context;
                } else {
                    composerImpl.X(-607670774);

                    StyledText styledText = new StyledText((String) primaryPair.a, 0);
                    v1_2 contentPadding = c1.h0_2.a;
                    g0_2 buttonColors = c1.h0_2.a(s.g, StyleUtils.contentColor(type, composerImpl), composerImpl, 12);
                    boolean changedInputs = composerImpl.h(context) | composerImpl.h(primaryPair) | callbackBits == 32 | composerImpl.h(item);
                    Object handler = composerImpl.L();

                    // This is the inverted form of the second button's test: the stored handler is
                    // kept only when nothing changed and one exists.
                    if (!changedInputs && handler != empty) {
                        buttonContext = context;
                    } else {
                        NotificationActionClick click = new NotificationActionClick(buttonContext = context, primaryPair, onClick, item, 0);
                        composerImpl.h0(click);
                        handler = click;
                    }

                    ComposablesKt.StyledButton(
                            variant,
                            null,
                            styledText,
                            null,
                            false,
                            false,
                            buttonColors,
                            0.0f,
                            0,
                            null,
                            (i50.a_2) handler,
                            composerImpl,
                            518, 0, 954);
                    composerImpl.p(false);
                }

                if (secondaryPair == null) {
                    composerImpl.X(-607110295);
                    composerImpl.p(false);
                } else {
                    composerImpl.X(-607110294);

                    StyledText styledText = new StyledText((String) secondaryPair.a, 0);
                    v1_2 contentPadding = c1.h0_2.a;
                    g0_2 buttonColors = c1.h0_2.a(s.g, StyleUtils.contentColor(type, composerImpl), composerImpl, 12);
                    boolean changedInputs = composerImpl.h(buttonContext) | composerImpl.h(secondaryPair) | callbackBits == 32 | composerImpl.h(item);
                    Object handler = composerImpl.L();

                    if (changedInputs || handler == empty) {
                        NotificationActionClick click = new NotificationActionClick(buttonContext, secondaryPair, onClick, item, 1);
                        composerImpl.h0(click);
                        handler = click;
                    }

                    ComposablesKt.StyledButton(
                            variant,
                            null,
                            styledText,
                            null,
                            false,
                            false,
                            buttonColors,
                            0.0f,
                            0,
                            null,
                            (i50.a_2) handler,
                            composerImpl,
                            518, 0, 954);
                    composerImpl.p(false);
                }
                // p(true) closes the row node and p(false) closes its group; the final p(true)
                // below closes the column, so the order mirrors the openings.
                composerImpl.p(true);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }

        i1_2 scope = composerImpl.r();
        if (scope != null) {
            // The scope gets the original arguments with mode 26.
            scope.d = new ComposeLambda(item, onClick, i, 26);
        }
    }

}
