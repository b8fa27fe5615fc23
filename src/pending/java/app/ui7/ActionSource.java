package app.ui7;

/**
 * Subclasses build icon, title and action; scope is fixed at construction.
 */
public abstract class ActionSource {

    public final u1.c_2 scope;
    public abstract i50.o_2 createIcon();
    public abstract i50.n_2 createAction();

    public abstract i50.o_2 createTitle();

    public ActionSource(u1.c_2 scope){
        this.scope = scope;
    }

}
