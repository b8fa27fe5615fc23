/*
 * Runs one of three fixed StreamCloser jobs on the handler's client context, chosen by kind; kind
 * 0 passes the received notification id into its job.
 */
package app.notification.dismiss;

import app.converters.DatabaseQueryFunction;
import app.coroutines2.RequestSubmitter;
import app.coroutines4.CorrectionSource;
import app.helper.FragmentHelper;
import app.io.StreamCloser;
import app.lambda.ErrorMessageSupplier;
import app.work.MultiTask;

import kotlin.Unit;

public final class ChannelActionFunction extends FragmentHelper {
    /**
     * 0 expects a Number argument; 1 and any other value expect Unit.
     */
    public final int kind;
    public final RequestSubmitter handler;

    public ChannelActionFunction(RequestSubmitter requestSubmitter, int i) {
        super(0);
        this.kind = i;
        requestSubmitter.getClass();
        this.handler = requestSubmitter;
    }

    /**
     * Kind 0, the kind whose handleValue takes a notification id (see perform).
     */
    public ChannelActionFunction(RequestSubmitter requestSubmitter) {
        this(requestSubmitter, 0);
    }

    @Override
    public Object handleValue(Object obj, CorrectionSource continuation) {
        int kind = this.kind;
        Unit value = Unit.INSTANCE;
        RequestSubmitter handler = this.handler;
        switch (kind) {
            case 0:
                // An Integer from perform unboxes here; for example, perform(12) builds
                // MultiTask(12, 7).
                int number = ((Number) obj).intValue();
                StreamCloser.execute(handler.client.context, false, true, new MultiTask(number, 7));
                break;
            case 1:
                // The casts make a wrong argument type fail with ClassCastException before
                // anything runs.
                Unit state = (Unit) obj;
                StreamCloser.execute(handler.client.context, false, true, new ErrorMessageSupplier(28));
                break;
            default:
                Unit state2 = (Unit) obj;
                StreamCloser.execute(handler.client.context, false, true, new DatabaseQueryFunction(1));
                break;
        }
        // Returns Unit for every kind, never a suspension marker.
        return value;
    }

    // --- maps: perform(id), called by the notification show coroutines ---
    /**
     * Runs the channel action for one notification id, as handleValue does (kind 0 takes the id).
     */
    public final void perform(int id) {
        // Passes a null continuation, and only kind-0 instances accept the boxed int; other kinds
        // would throw ClassCastException.
        handleValue(id, null);
    }
}
