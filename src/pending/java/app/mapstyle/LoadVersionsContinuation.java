/*
 * Continuation that keeps a suspended loadVersions call's working values, the version array, list,
 * result and state, between resumes.
 */
package app.mapstyle;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadVersionsContinuation extends ContinuationImpl {
    public final MapThemes loader;
    public Object result;
    public int state;
    public MapVectorVersion[] versions;
    public ArrayList versionList;

    public LoadVersionsContinuation(MapThemes mapThemes, ContinuationImpl completion) {
        super(completion);
        this.loader = mapThemes;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Before loadVersions is entered again with this continuation, the result is saved and the
        // sign bit is set.
        this.state |= Integer.MIN_VALUE;
        return this.loader.loadVersions(null, this);
    }
}
