package app.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import collections.CollectionAdditions;
import collections.IterableConversions;
import fragment.BackStackRecord;
import fragment.Effect;
import fragment.EffectOperation;
import fragment.EffectsController;
import fragment.PrepareBackStackState;
import fragment.TransactionOp;
import kotlin.jvm.functions.Function1;
import listeners.BackStackListener;
import screen.DismissSource;
import screen.ScreenController;
import tasks.KindedAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Back callback whose handling is chosen by {@link #kind} and applied to {@link #target}. */
public final class KindedTask extends BackPressedCallback {
    /**
     * Picks each callback's behaviour: 0 calls a function, 1 forwards to the target, 2 drives a
     * ScreenController, and any other kind drives a FragmentManager.
     */
    public final int kind;
    /**
     * Must have the type that the kind's branch casts to, or the callback throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Creates the callback enabled.
     */
    public KindedTask(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kinds 1 and 3 react to a cancelled gesture, and every other kind ignores it.
     */
    @Override
    public void handleOnBackCancelled() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                ((com.google.android.gms.internal.firebase_auth_api.s) target).z0();
                return;
            case 3: {
                FragmentManager fragmentManager = (FragmentManager) target;
                if (FragmentManager.L(3)) {
                    Objects.toString(fragmentManager);
                }
                if (FragmentManager.L(3)) {
                    Objects.toString(fragmentManager.h);
                }
                BackStackRecord record = fragmentManager.h;
                // There is nothing to undo unless h holds a record. Afterwards h is null, so later
                // progress events for kind 3 are ignored.
                if (record != null) {
                    // Reset before the same record is committed again below.
                    record.committed = false;
                    record.onCommitInternal();
                    BackStackRecord transitioning = fragmentManager.h;
                    KindedAction action = new KindedAction(fragmentManager, 19);
                    // The runnable list is created on first use.
                    if (transitioning.commitRunnables == null) {
                        transitioning.commitRunnables = new ArrayList<>();
                    }
                    transitioning.commitRunnables.add(action);
                    fragmentManager.h.commitInternal(false, true);
                    fragmentManager.i = true;
                    fragmentManager.A(true);
                    fragmentManager.F();
                    fragmentManager.i = false;
                    fragmentManager.h = null;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kinds 0 and 2 act only here. Every kind other than 0, 1 and 2, including 3, takes the
     * FragmentManager branch.
     */
    @Override
    public final void handleOnBackPressed() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((Function1) target).invoke(this);
                return;
            }
            case 1:
                ((com.google.android.gms.internal.firebase_auth_api.s) target).A0();
                return;
            case 2: {
                ScreenController screenController = (ScreenController) target;
                // The controller can veto the close, and dismiss runs only when interceptClose
                // returns false.
                if (!screenController.interceptClose(DismissSource.BACK_BUTTON)) {
                    screenController.dismiss();
                }
                return;
            }
            default: {
                FragmentManager fragmentManager = (FragmentManager) target;
                if (FragmentManager.L(3)) {
                    Objects.toString(fragmentManager);
                }
                BackPressedCallback callback = fragmentManager.j;
                ArrayList listeners = fragmentManager.o;
                fragmentManager.i = true;
                fragmentManager.A(true);
                fragmentManager.i = false;
                // With a pending record the gesture is completed. Without one, the callback's
                // enabled flag picks between T() and the g.b().a() fallback.
                if (fragmentManager.h != null) {
                    if (!listeners.isEmpty()) {
                        Set fragments = new LinkedHashSet<>(FragmentManager.G(fragmentManager.h));
                        for (BackStackListener listener : (ArrayList<BackStackListener>) listeners) {
                            for (Fragment fragment : (Set<Fragment>) fragments) {
                                listener.getClass();
                            }
                        }
                    }
                    // J is cleared on every fragment of the record before any effect runs.
                    for (TransactionOp op : (ArrayList<TransactionOp>) fragmentManager.h.ops) {
                        Fragment fragment = op.fragment;
                        if (fragment != null) {
                            fragment.J = false;
                        }
                    }
                    // Each controller starts its operations before committing them.
                    for (EffectsController controller : (HashSet<EffectsController>) fragmentManager.g(new ArrayList<>(Collections.singletonList(fragmentManager.h)), 0, 1)) {
                        controller.getClass();
                        FragmentManager.L(3);
                        ArrayList operations = controller.operations;
                        controller.startOperations(operations);
                        controller.commitOperations(operations);
                    }
                    for (TransactionOp op : (ArrayList<TransactionOp>) fragmentManager.h.ops) {
                        Fragment fragment = op.fragment;
                        if (fragment != null && fragment.e0 == null) {
                            fragmentManager.h(fragment).k();
                        }
                    }
                    fragmentManager.h = null;
                    fragmentManager.k0();
                    if (FragmentManager.L(3)) {
                        boolean enabled = callback.enabled;
                        fragmentManager.toString();
                    }
                } else if (callback.enabled) {
                    FragmentManager.L(3);
                    fragmentManager.T();
                } else {
                    FragmentManager.L(3);
                    fragmentManager.g.b().a();
                }
                return;
            }
        }
    }

    /**
     * Kind 3 does nothing until h holds a record.
     */
    @Override
    public void handleOnBackProgressed(BackEvent backEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                ((com.google.android.gms.internal.firebase_auth_api.s) target).B0(backEvent);
                return;
            case 3: {
                FragmentManager fragmentManager = (FragmentManager) target;
                if (FragmentManager.L(2)) {
                    Objects.toString(fragmentManager);
                }
                if (fragmentManager.h != null) {
                    for (EffectsController controller : (HashSet<EffectsController>) fragmentManager.g(new ArrayList<>(Collections.singletonList(fragmentManager.h)), 0, 1)) {
                        controller.getClass();
                        FragmentManager.L(2);
                        ArrayList operations = controller.operations;
                        ArrayList effects = new ArrayList<>();
                        for (EffectOperation operation : (ArrayList<EffectOperation>) operations) {
                            CollectionAdditions.addAll(effects, operation.effects);
                        }
                        // each effect is notified once, even if several operations share it
                        List uniqueEffects = IterableConversions.toList((Iterable) IterableConversions.toSet(effects));
                        int size = uniqueEffects.size();
                        for (int i = 0; i < size; i++) {
                            ((Effect) uniqueEffects.get(i)).onProgress(backEvent, controller.container);
                        }
                    }
                    for (BackStackListener listener : (ArrayList<BackStackListener>) fragmentManager.o) {
                        listener.getClass();
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Only kinds 1 and 3 react when a gesture starts. Kind 3 calls x() before queuing the
     * preparation state.
     */
    @Override
    public void handleOnBackStarted(BackEvent backEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                ((com.google.android.gms.internal.firebase_auth_api.s) target).C0();
                return;
            case 3: {
                FragmentManager fragmentManager = (FragmentManager) target;
                if (FragmentManager.L(3)) {
                    Objects.toString(fragmentManager);
                }
                fragmentManager.x();
                fragmentManager.y(new PrepareBackStackState(fragmentManager), false);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Same as the two-argument form, but the callback starts disabled.
     */
    public KindedTask(Object target, int kind, boolean startDisabled) {
        super(false);
        this.kind = kind;
        this.target = target;
    }
}
