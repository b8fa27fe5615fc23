/*
 * Concrete BaseSessionTask that pairs a ResultInfo with an ActionState, and getTask() returns the
 * stored info unchanged.
 */
package app.geoid.result;

import app.log.ResultInfo;
import app.tasks6.ActionState;

public final class SessionTask extends BaseSessionTask {
    public final ResultInfo task;
    public final ActionState session;

    public SessionTask(ResultInfo task, ActionState state) {
        this.task = task;
        this.session = state;
    }

    @Override
    public ResultInfo getTask() {
        return this.task;
    }
}
