package app.lambdas;

import androidx.fragment.app.FragmentActivity;

import app.fragments.ResultListenerRemover;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action; kind selects the body, first and second are the captured values.
 * Kinds 1, 5, 9, 10 and 11 capture (host activity, request key) and remove the fragment result
 * listener that the caller registered under that key (the dispose side of the registration).
 * The other kinds the callers construct (2, 3, 4, 6, 7, 8, 12) are not written yet.
 */
public final class PendingAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PendingAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
            case 5:
            case 9:
            case 10:
            case 11:
                new ResultListenerRemover((FragmentActivity) this.first, (String) this.second, this.kind).run();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("PendingAction kind " + this.kind + " is not written");
        }
    }
}
