package app.ui7;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Subclasses build icon, title and action; scope is fixed at construction.
 */
public abstract class ActionSource {

    public final ComposableLambdaImpl scope;
    public abstract i50.o_2 createIcon();
    public abstract i50.n_2 createAction();

    public abstract i50.o_2 createTitle();

    public ActionSource(ComposableLambdaImpl scope){
        this.scope = scope;
    }

}
