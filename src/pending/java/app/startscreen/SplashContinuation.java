/*
 * Continuation for Chunk.runAnimation: resuming stores the result, sets the top bit of label, and
 * calls runAnimation again with this object; for example, label 1 becomes 0x80000001.
 */
package app.startscreen;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;

import suspend.ContinuationBase;

import kotlin.coroutines.Continuation;

public final class SplashContinuation extends ContinuationBase {
    public AnimatorSet animatorSet;
    public ArrayList views;
    public View view;
    public Object result;
    public int label;
    public final Chunk owner;

    public SplashContinuation(Chunk chunk, Continuation continuation2) {
        super(continuation2);
        this.owner = chunk;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits of label are kept; only the sign bit is added.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runAnimation(null, this);
    }
}
