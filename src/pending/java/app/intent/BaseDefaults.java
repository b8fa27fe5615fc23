/*
 * Abstract BaseProvider subtype adding only DEFAULT_INDEX, set to zero in a static block.
 */
package app.intent;

import app.base.BaseProvider;

public abstract class BaseDefaults extends BaseProvider {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
