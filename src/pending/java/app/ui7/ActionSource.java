package app.ui7;

/**
 * Subclasses build icon, title and action; scope is fixed at construction.
 */
public abstract class ActionSource {

    public final u1.c_2 scope;
    public abstract kotlin.jvm.functions.Function3 createIcon();
    public abstract kotlin.jvm.functions.Function2 createAction();

    public abstract kotlin.jvm.functions.Function3 createTitle();

    public ActionSource(u1.c_2 scope){
        this.scope = scope;
    }

}
