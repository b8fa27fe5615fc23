/*
 * Ignores its Unit input and runs a StreamCloser job built from ErrorMessageSupplier(29) on the
 * handler's client context as a suspending call.
 */
package app.notification.dismiss;

import app.coroutines2.RequestSubmitter;
import app.coroutines4.CorrectionSource;
import app.io.StreamCloser;
import app.lambda.ErrorMessageSupplier;
import app.util9.AppUtils;

import kotlin.Unit;

public final class ChannelLoadFunction extends AppUtils {
    public final RequestSubmitter handler;

    public ChannelLoadFunction(RequestSubmitter requestSubmitter) {
        super();
        requestSubmitter.getClass();
        this.handler = requestSubmitter;
    }

    /**
     * The int is the shared kind argument (as HandlerWrapper takes it); this class has one kind.
     */
    public ChannelLoadFunction(RequestSubmitter requestSubmitter, int i) {
        this(requestSubmitter);
    }

    @Override
    public Object handleEvent(Object obj, CorrectionSource continuation) {
        // The cast still requires the argument to be Unit, even though the value is not used.
        Unit state = (Unit) obj;
        ErrorMessageSupplier supplier = new ErrorMessageSupplier(29);
        // The result, including a suspension marker, goes straight back so the caller's coroutine
        // suspends or resumes with it.
        return StreamCloser.executeSuspend(this.handler.client.context, true, false, supplier, continuation);
    }
}
