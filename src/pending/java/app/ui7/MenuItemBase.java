package app.ui7;

/**
 * Subclasses decide what getButton returns; it need not be the stored button field.
 */
public abstract class MenuItemBase {

    public final i50.n_2 leading;
    public final ComposablesKt button;
    public final i50.n_2 trailing;


    public MenuItemBase(i50.n_2 leading, ComposablesKt button, i50.n_2 trailing) {
        this.leading = leading;
        this.button = button;
        this.trailing = trailing;
    }

    public abstract ComposablesKt getButton();

    public i50.n_2 getTrailing(){
        return trailing;
    }

}
