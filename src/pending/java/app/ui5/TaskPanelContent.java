package app.ui5;

import a2.o_2;
import a2.r_2;

import app.compose.GroupErrors;
import app.dispatch.ComposeContentLambda;
import app.node.NodeUpdates;
import app.task2.Task3;
import app.task2.TaskState;
import app.ui7.ComposablesKt;
import app.ui7.DotAlignment;
import app.ui7.ImageAlignedContent;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import app.util.StatusIndicatorKt;

import com.dradenia.gis.t4gis.R;

import g0.f2_2;
import g0.m_2;

import i50.Function0;
import i50.Function2;

import java.util.List;

import k1.Composer;
import k1.ComposerImpl;
import k1.g2_2;
import k1.k;

import app.request.Unit;

import w2.MeasurePolicy;

/**
 * Variant 0 draws the task name and 1 its description. Variant 2 draws the status icon with a
 * state badge. Variant 3 draws a pause button, 4 a play button, and any other value a refresh
 * button. Play and refresh both restart the task.
 */
public final class TaskPanelContent implements Function2 {
    public final int variant;
    public final Task3 task;

    public TaskPanelContent(Task3 task3, int i) {
        this.variant = i;
        this.task = task3;
    }

    @Override // i50.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The button variants compare their stored handler slot against this value.
        k1.d_2 empty = k.a;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(this.task.name, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(this.task.description, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 524286);
                } else {
                    composerImpl2.R();
                }
                return unit;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer3;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    // WAITING and RUNNING count as active states. The same pair is checked again
                    // below to set the flag passed to ContentStatusIcon.
                    TaskState[] activeStates = new TaskState[2];
                    TaskState waiting = activeStates[0] = TaskState.WAITING;
                    TaskState running = activeStates[1] = TaskState.RUNNING;
                    List list = iy.a_2.j0(activeStates);
                    TaskState state = this.task.state;
                    ResourceImage image = this.task.image;
                    // badge offset: 8 while the task is waiting or running, 0 otherwise
                    g2_2 offsetState = y.f_2.a(list.contains(state) ? 8.0F : 0.0F, null, composerImpl, 14);
                    a2.i_2 centerAlignment = a2.b_2.d;
                    o_2 modifierCompanion = o_2.b;
                    // The outer box is a fixed 40 in size and centres its content.
                    r_2 sizeModifier = f2_2.l(modifierCompanion, 40.0F);
                    MeasurePolicy measurePolicy = m_2.d(centerAlignment, false);
                    int hashCode = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    r_2 materializedModifier = a2.a_2.c(sizeModifier, composerImpl);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeConstructor = y2.g_2.b;
                    // Each box runs the same steps in order. Depending on S, it calls k with
                    // nodeConstructor or calls k0. Then it sets the measure policy, local map and
                    // key hash, applies h, and finally sets the materialized modifier.
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor);
                    } else {
                        composerImpl.k0();
                    }
                    y2.e_2 setMeasurePolicy = y2.g_2.f;
                    k1.r_2.x(setMeasurePolicy, measurePolicy, composerImpl);
                    y2.e_2 setLocalMap = y2.g_2.e;
                    k1.r_2.x(setLocalMap, localMap, composerImpl);
                    Integer integer = hashCode;
                    y2.e_2 setKeyHash = y2.g_2.g;
                    k1.r_2.x(setKeyHash, integer, composerImpl);
                    y2.d_2 h = y2.g_2.h;
                    k1.r_2.u(composerImpl, h);
                    y2.e_2 setModifier = y2.g_2.d;
                    k1.r_2.x(setModifier, materializedModifier, composerImpl);
                    // This is true only for WAITING and RUNNING, the same test that sets the badge
                    // offset.
                    boolean contains = iy.a_2.j0(new TaskState[]{waiting, running}).contains(state);
                    StatusIndicatorKt.ContentStatusIcon(384, 2, null, composerImpl, u1.h_2.d(1005431852, new ComposeContentLambda(this.task, 27), composerImpl), contains);
                    // The animated offset value shifts the inner box horizontally only; the
                    // vertical offset stays 0.
                    r_2 offsetModifier = g0.c_2.w(modifierCompanion, ((v3.f_2) offsetState.getValue()).a, 0.0F);
                    MeasurePolicy measurePolicy2 = m_2.d(a2.b_2.a, false);
                    int hashCode2 = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap2 = composerImpl.l();
                    // The inner box is opened while the 40 box is still open, so it nests inside
                    // it after the status icon.
                    r_2 materializedModifier2 = a2.a_2.c(offsetModifier, composerImpl);
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(setMeasurePolicy, measurePolicy2, composerImpl);
                    k1.r_2.x(setLocalMap, localMap2, composerImpl);
                    // NodeUpdates.setCompositeKeyHash here takes the place of the separate key
                    // hash and h steps used for the outer box.
                    NodeUpdates.setCompositeKeyHash(hashCode2, composerImpl, setKeyHash, composerImpl, h);
                    k1.r_2.x(setModifier, materializedModifier2, composerImpl);
                    // The badge is chosen by the TaskState ordinal. Ordinals 0 and 1 get a plain
                    // avatar, 2 a pause badge, 3 and 5 an exclamation badge, and 4 a check badge.
                    // Reordering TaskState changes this mapping.
                    int ordinal = state.ordinal();
                    badge:
                    {
                        if (ordinal != 0 && ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        composerImpl.X(-974365456);
                                        DotAlignment dotAlignment = DotAlignment.TOP;
                                        ResourceImage resourceImage = new ResourceImage(R.drawable.ic_check_badge, TintColorProvider.ERROR_TINT, 4);
                                        StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage), null, null, composerImpl, 0, 28);
                                        composerImpl.p(false);
                                        break badge;
                                    }
                                    // Ordinal 5 falls through to the exclamation badge shared with
                                    // ordinal 3.
                                    if (ordinal != 5) {
                                        // Any ordinal beyond 5 throws the exception built by
                                        // GroupErrors.noWhenBranch, so no badge is drawn.
                                        throw GroupErrors.noWhenBranch(composerImpl, 1908183695, false);
                                    }
                                }
                                composerImpl.X(-974983286);
                                DotAlignment dotAlignment = DotAlignment.TOP;
                                ResourceImage resourceImage2 = new ResourceImage(R.drawable.ic_exclamation_badge, TintColorProvider.WARNING_TINT, 4);
                                StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage2), null, null, composerImpl, 0, 28);
                                composerImpl.p(false);
                            } else {
                                composerImpl.X(-975623312);
                                DotAlignment dotAlignment = DotAlignment.TOP;
                                ResourceImage resourceImage3 = new ResourceImage(R.drawable.ic_pause_badge, TintColorProvider.ACCENT_TINT, 4);
                                StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage3), null, null, composerImpl, 0, 28);
                                composerImpl.p(false);
                            }
                        } else {
                            composerImpl.X(-975823758);
                            StatusIconKt.drawAvatarImage(image, null, null, null, null, composerImpl, 0, 30);
                            composerImpl.p(false);
                        }
                    }
                    // These two calls close the offset box and then the 40 box, the reverse of the
                    // order they were opened.
                    composerImpl.p(true);
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            case 3: {
                Composer composer6 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (composerImpl6.O(changed & 1, (changed & 3) != 2)) {
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_pause, null, 6);
                    // The click handler is rebuilt only when h reports the task changed or the
                    // slot is empty. Otherwise the same Function0 survives redraws for this task.
                    boolean taskChanged = composerImpl6.h(this.task);
                    Object L = composerImpl6.L();
                    if (taskChanged || L == empty) {
                        // Variant 1 pauses the task.
                        L = new TaskActionHandler(this.task, 1);
                        composerImpl6.h0(L);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl6, 0, 62);
                } else {
                    composerImpl6.R();
                }
                return unit;
            }
            case 4: {
                Composer composer7 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                if (composerImpl7.O(changed & 1, (changed & 3) != 2)) {
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_play, null, 6);
                    boolean taskChanged = composerImpl7.h(this.task);
                    Object L = composerImpl7.L();
                    if (taskChanged || L == empty) {
                        // Variant 2 restarts the task, so the play button resumes by restarting.
                        L = new TaskActionHandler(this.task, 2);
                        composerImpl7.h0(L);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl7, 0, 62);
                } else {
                    composerImpl7.R();
                }
                return unit;
            }
            default: {
                Composer composer8 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                if (composerImpl8.O(changed & 1, (changed & 3) != 2)) {
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_refresh, null, 6);
                    boolean taskChanged = composerImpl8.h(this.task);
                    Object L = composerImpl8.L();
                    if (taskChanged || L == empty) {
                        // Variant 3 also restarts, the same action as play under a separate
                        // variant.
                        L = new TaskActionHandler(this.task, 3);
                        composerImpl8.h0(L);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl8, 0, 62);
                } else {
                    composerImpl8.R();
                }
                return unit;
            }
        }
    }
}
