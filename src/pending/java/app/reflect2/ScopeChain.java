/*
 * Chain of declaration scopes, each holding a list, a lookup map and an optional parent; EMPTY has
 * empty collections and no parent.
 */
package app.reflect2;



import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class ScopeChain {
    public final List declarations;
    public final Map index;
    public final ScopeChain parent;
    public static final ScopeChain EMPTY;

    // looks the declaration up here first, then in the parent chain
    public final NamedClassifier findDeclaration(int name) {
        // The int name is boxed to Integer, so only Integer keys match; a missing key or a null
        // value falls through to the parent, and a scope with no parent returns null.
        NamedClassifier declaration = (NamedClassifier) this.index.get(name);
        if (declaration == null) {
            if (this.parent != null) {
                declaration = this.parent.findDeclaration(name);
            } else {
                declaration = null;
            }
        }

        return declaration;
    }

    public ScopeChain(List declarations, Map index, ScopeChain parent) {
        this.declarations = declarations;
        this.index = index;
        this.parent = parent;
    }

    static {
        Map emptyMap = MapsKt.emptyMap();
        EMPTY = new ScopeChain(CollectionsKt.emptyList(), emptyMap, null);
    }

}
