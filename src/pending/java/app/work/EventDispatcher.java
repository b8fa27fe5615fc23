/*
 * Adapts a one-argument callback to a change-event handler. Each call casts its argument to
 * ChangeEvent and passes it, with the stored database, to onAdded when classId is 0 and to
 * onChanged for any other value. It then returns the shared VoidValue.
 */
package app.work;

import app.change.ChangeEvent;
import app.lambda.Lambda1;
import app.request.VoidValue;
import app.sqlite.QueryDatabase;

public final class EventDispatcher implements Lambda1 {
    public final int classId;
    public final QueryDatabase db;
    public final CorrectionSource onError;

    public EventDispatcher(CorrectionSource correctionSource, QueryDatabase queryDatabase, int i) {
        this.classId = i;
        this.onError = correctionSource;
        this.db = queryDatabase;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                ChangeEvent e = (ChangeEvent) obj;
                this.onError.onAdded(this.db, e);
                return VoidValue.INSTANCE;
            default:
                ChangeEvent e2 = (ChangeEvent) obj;
                this.onError.onChanged(this.db, e2);
                return VoidValue.INSTANCE;
        }
    }
}
