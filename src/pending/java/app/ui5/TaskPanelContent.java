/*
 * Draws parts of a task row in Compose, chosen by variant: 0 shows the task name, 1 its
 * description, and 2 a 40-unit status box holding the task image and a state badge. Variants 3, 4
 * and any other value show pause, play and refresh buttons. Each button hands a remembered
 * TaskActionHandler to showDropdownMenu: pause uses handler variant 1, play variant 2 and refresh
 * variant 3, and the last two both restart the task. Every variant applies the same skip test to
 * its changed flags and returns Unit.
 */
package app.ui5;


import app.fenralia.ComposeErrors;
import app.dispatch.ComposeContentLambda;
import app.node.NodeUpdates;
import app.task2.Task;
import app.task2.TaskState;
import app.ui7.ComposablesKt;
import app.ui7.DotAlignment;
import app.ui7.ImageAlignedContent;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import app.util.StatusIndicatorKt;

import com.dradenia.gis.t4gis.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;


import kotlin.Unit;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public final class TaskPanelContent implements Function2 {
    public final int variant;
    public final Task task;

    public TaskPanelContent(Task task3, int i) {
        this.variant = i;
        this.task = task3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The button variants compare remembered values against this sentinel to detect a slot
        // with nothing stored yet.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // As in every variant, the body is skipped only when changed & 3 equals 2 and the
                // composer allows skipping. Changed 2 while skipping jumps to the group end, while
                // changed 1 always redraws.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.task.name, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((changed & 3) != 2 || !composerImpl2.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.task.description, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer3;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    // WAITING and RUNNING are the states treated as active, and membership in this
                    // pair drives both the offset target and the last argument of
                    // ContentStatusIcon.
                    TaskState[] activeStates = new TaskState[2];
                    TaskState waiting = activeStates[0] = TaskState.WAITING;
                    TaskState running = activeStates[1] = TaskState.RUNNING;
                    List list = kotlin.collections.CollectionsKt.listOf(activeStates);
                    TaskState state = this.task.state;
                    // This image serves both as the plain avatar and as the base of every badge
                    // drawn with drawDot below.
                    ResourceImage image = this.task.image;
                    // badge offset: 8 while the task is waiting or running, 0 otherwise
                    State offsetState = y.f_2.a(list.contains(state) ? 8.0F : 0.0F, null, composerImpl, 14);
                    Alignment centerAlignment = Alignment.Companion.getCenterStart();
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // The outer box is fixed at size 40 and places its children at the center
                    // start.
                    Modifier sizeModifier = ModifierHelpers.size(modifierCompanion, 40.0F);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(centerAlignment, false);
                    // The key hash and composition locals are captured before the node starts,
                    // then pushed into the node by the setters below.
                    int hashCode = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    // materializeModifier resolves any composed elements of the size modifier
                    // against this composer before the modifier is set on the node.
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, sizeModifier);
                    kotlin.jvm.functions.Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
                    // Nodes are emitted by hand: startReusableNode, then createNode when inserting
                    // or useNode when reusing, then each property setter, and finally endNode at
                    // the end of the case.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    kotlin.jvm.functions.Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Each setter is applied only when the node is new or the remembered value
                    // differs from the current one. The measure policy, locals, key hash and
                    // modifier therefore cost no update when they are unchanged.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, setMeasurePolicy); }
                    kotlin.jvm.functions.Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocalMap); }
                    // The compound key hash is boxed so it can be compared with the remembered
                    // value.
                    Integer integer = hashCode;
                    kotlin.jvm.functions.Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), integer)) { composerImpl.updateRememberedValue(integer); composerImpl.apply(integer, setKeyHash); }
                    y2.d_2 h = y2.g_2.h;
                    k1.r_2.u(composerImpl, h);
                    kotlin.jvm.functions.Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, setModifier); }
                    // This recomputes the same active-state test used for the offset target.
                    boolean contains = kotlin.collections.CollectionsKt.listOf(new TaskState[]{waiting, running}).contains(state);
                    // ContentStatusIcon is emitted inside the outer box before the inner box
                    // begins. Its content is a composable lambda keyed 1005431852 that wraps
                    // ComposeContentLambda for this task.
                    StatusIndicatorKt.ContentStatusIcon(384, 2, null, composerImpl, ComposableLambdaKt.composableLambda(composerImpl, 1005431852, true, new ComposeContentLambda(this.task, 27)), contains);
                    // The inner box's modifier reads offsetState's current value, so a change in
                    // that state recomposes this part; the second offset argument is 0.
                    Modifier offsetModifier = g0.c_2.w(modifierCompanion, ((v3.f_2) offsetState.getValue()).a, 0.0F);
                    // The inner box places its child at the top start and reuses the node
                    // constructor and setters fetched for the outer box.
                    MeasurePolicy measurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode2 = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materializedModifier2 = ComposedModifierKt.materializeModifier(composerImpl, offsetModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy2)) { composerImpl.updateRememberedValue(measurePolicy2); composerImpl.apply(measurePolicy2, setMeasurePolicy); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocalMap); }
                    // The inner node's key hash goes through NodeUpdates.setCompositeKeyHash
                    // together with h, rather than the inline check used for the outer node.
                    NodeUpdates.setCompositeKeyHash(hashCode2, composerImpl, setKeyHash, composerImpl, h);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier2)) { composerImpl.updateRememberedValue(materializedModifier2); composerImpl.apply(materializedModifier2, setModifier); }
                    // The badge depends on the state ordinal: 0 and 1 draw the plain avatar image,
                    // 2 a pause badge tinted ACCENT_TINT, 3 and 5 an exclamation badge tinted
                    // WARNING_TINT, and 4 a check badge tinted ERROR_TINT.
                    int ordinal = state.ordinal();
                    badge:
                    {
                        // Each branch opens its own replace group with a distinct key, so moving
                        // between states replaces the badge content instead of reusing the
                        // previous branch's slots.
                        if (ordinal != 0 && ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        composerImpl.startReplaceGroup(-974365456);
                                        DotAlignment dotAlignment = DotAlignment.TOP;
                                        ResourceImage resourceImage = new ResourceImage(R.drawable.ic_check_badge, TintColorProvider.ERROR_TINT, 4);
                                        StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage), null, null, composerImpl, 0, 28);
                                        composerImpl.endReplaceGroup();
                                        // Leaving the labelled block keeps ordinal 4 from falling
                                        // into the exclamation badge below.
                                        break badge;
                                    }
                                    if (ordinal != 5) {
                                        // Any ordinal beyond 5 throws the exception built by
                                        // ComposeErrors.noBranchMatched, so no badge is drawn.
                                        throw ComposeErrors.noBranchMatched(composerImpl, 1908183695, false);
                                    }
                                }
                                // Both ordinal 3 and ordinal 5 reach this point, since ordinal 5
                                // passes the check above and falls through.
                                composerImpl.startReplaceGroup(-974983286);
                                DotAlignment dotAlignment = DotAlignment.TOP;
                                ResourceImage resourceImage2 = new ResourceImage(R.drawable.ic_exclamation_badge, TintColorProvider.WARNING_TINT, 4);
                                StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage2), null, null, composerImpl, 0, 28);
                                composerImpl.endReplaceGroup();
                            } else {
                                composerImpl.startReplaceGroup(-975623312);
                                DotAlignment dotAlignment = DotAlignment.TOP;
                                ResourceImage resourceImage3 = new ResourceImage(R.drawable.ic_pause_badge, TintColorProvider.ACCENT_TINT, 4);
                                StatusIconKt.drawDot(image, new ImageAlignedContent(resourceImage3), null, null, composerImpl, 0, 28);
                                composerImpl.endReplaceGroup();
                            }
                        } else {
                            composerImpl.startReplaceGroup(-975823758);
                            StatusIconKt.drawAvatarImage(image, null, null, null, null, composerImpl, 0, 30);
                            composerImpl.endReplaceGroup();
                        }
                    }
                    // The first endNode closes the inner box and the second closes the outer box,
                    // matching the two startReusableNode calls.
                    composerImpl.endNode();
                    composerImpl.endNode();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer6 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if ((changed & 3) != 2 || !composerImpl6.getSkipping()) {
                    // For the pause button, the handler is rebuilt only when the task instance
                    // changes or the slot is empty, so recompositions reuse the same click action.
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_pause, null, 6);
                    boolean taskChanged = composerImpl6.changedInstance(this.task);
                    Object L = composerImpl6.rememberedValue();
                    if (taskChanged || L == empty) {
                        // TaskActionHandler variant 1 calls task.pause.
                        L = new TaskActionHandler(this.task, 1);
                        composerImpl6.updateRememberedValue(L);
                    }
                    // The remembered handler becomes the click action passed to showDropdownMenu
                    // along with the pause icon.
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl6, 0, 62);
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer7 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                if ((changed & 3) != 2 || !composerImpl7.getSkipping()) {
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_play, null, 6);
                    boolean taskChanged = composerImpl7.changedInstance(this.task);
                    Object L = composerImpl7.rememberedValue();
                    if (taskChanged || L == empty) {
                        // TaskActionHandler variant 2 calls task.restart.
                        L = new TaskActionHandler(this.task, 2);
                        composerImpl7.updateRememberedValue(L);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl7, 0, 62);
                } else {
                    composerImpl7.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer8 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                if ((changed & 3) != 2 || !composerImpl8.getSkipping()) {
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_refresh, null, 6);
                    boolean taskChanged = composerImpl8.changedInstance(this.task);
                    Object L = composerImpl8.rememberedValue();
                    if (taskChanged || L == empty) {
                        // TaskActionHandler variant 3 also calls task.restart, so the play and
                        // refresh buttons trigger the same action.
                        L = new TaskActionHandler(this.task, 3);
                        composerImpl8.updateRememberedValue(L);
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (Function0) L, composerImpl8, 0, 62);
                } else {
                    composerImpl8.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
