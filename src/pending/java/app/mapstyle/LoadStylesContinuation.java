/*
 * Continuation that keeps a suspended loadStyles call's working values, the cache, config, result
 * and state fields, between resumes.
 */
package app.mapstyle;

import java.util.HashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStylesContinuation extends ContinuationImpl {
    public HashMap cache;
    public MapTheme config;
    public final MapThemes loader;
    public Object result;
    public int state;

    public LoadStylesContinuation(MapThemes mapThemes, ContinuationImpl completion) {
        super(completion);
        this.loader = mapThemes;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Before loadStyles is called again with this continuation, the resumed result is saved
        // and the sign bit of state is set.
        this.state |= Integer.MIN_VALUE;
        return loader.loadStyles(null, this);
    }
}
