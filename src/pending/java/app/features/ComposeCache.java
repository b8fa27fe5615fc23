package app.features;

import uikit.UiContentLambda;

/**
 * The content lambda is built once, at class load, and shared by all users.
 */
public abstract class ComposeCache {
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_CHANGED = 0;
    public static final u1.c_2 contentLambda;

    static {
        UiContentLambda lambdaBody = new UiContentLambda(13);
        contentLambda = new u1.c_2(lambdaBody, -1712280039, false);
    }
}
