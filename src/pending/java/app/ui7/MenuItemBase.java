package app.ui7;

/**
 * Subclasses decide what getButton returns; it need not be the stored button field.
 */
public abstract class MenuItemBase {

    public final i50.n_2 leading;
    public final MenuComposables button;
    public final i50.n_2 trailing;


    public MenuItemBase(i50.n_2 leading, MenuComposables button, i50.n_2 trailing) {
        this.leading = leading;
        this.button = button;
        this.trailing = trailing;
    }

    public abstract MenuComposables getButton();

    public i50.n_2 getTrailing(){
        return trailing;
    }

}
