/*
 * Holds a menu item's leading content, button and trailing content; subclasses must supply
 * getButton, while getTrailing returns the value given to the constructor.
 */
package app.ui7;

public abstract class MenuItemBase {

    public final kotlin.jvm.functions.Function2 leading;
    public final ComposablesKt button;
    public final kotlin.jvm.functions.Function2 trailing;


    public MenuItemBase(kotlin.jvm.functions.Function2 leading, ComposablesKt button, kotlin.jvm.functions.Function2 trailing) {
        this.leading = leading;
        this.button = button;
        this.trailing = trailing;
    }

    public abstract ComposablesKt getButton();

    public kotlin.jvm.functions.Function2 getTrailing(){
        return trailing;
    }

}
