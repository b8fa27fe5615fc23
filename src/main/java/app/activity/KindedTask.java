package app.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/** Back callback whose handling is chosen by {@link #kind} and applied to {@link #target}. */
public final class KindedTask extends OnBackPressedCallback {
    /**
     * Picks each callback's behaviour: 0 calls a function with this callback, and any other kind
     * ignores the back press.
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
     * Kind 0 acts only here.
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
