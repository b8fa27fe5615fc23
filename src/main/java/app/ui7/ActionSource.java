/*
 * Declares a base for menu actions that keeps a composable scope and makes subclasses build the
 * icon, action and title functions.
 */
package app.ui7;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ActionSource {

    public final ComposableLambda scope;
    public abstract kotlin.jvm.functions.Function3 createIcon();
    public abstract kotlin.jvm.functions.Function2 createAction();

    public abstract kotlin.jvm.functions.Function3 createTitle();

    public ActionSource(ComposableLambda scope){
        this.scope = scope;
    }

}
