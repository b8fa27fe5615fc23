package app.ui7;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Subclasses build icon, title and action; scope is fixed at construction.
 */
public abstract class ActionSource {

    public final ComposableLambda scope;
    public abstract i50.o_2 createIcon();
    public abstract i50.n_2 createAction();

    public abstract i50.o_2 createTitle();

    public ActionSource(ComposableLambda scope){
        this.scope = scope;
    }

}
