/*
 * Runs one service request through RetrofitFactory.executeSafe, with the request kind fixed once
 * at construction. handleEvent wraps the shared StatusResolver and the incoming object in a
 * suspend lambda. It hands that lambda, with the caller's SuspendTask, to executeSafe and returns
 * whatever that call returns.
 */
package app.dispatch10;

import app.async2.ServiceSuspendLambda;
import app.coroutines4.SuspendTask;
import app.dispatch.LicenseTaskSuspend;
import app.lazy.SharedLazy;
import app.network.RetrofitFactory;
import app.result.base.AppHelpers;
import app.search.StatusResolver;
import search2.FeaturedRequest;
import search2.ServiceRequest;
import search2.ServicesRequest;
import search2.ShareService;
import search2.UpdateUserData;

public final class ActionDispatcher extends AppHelpers {
    
    public final StatusResolver helper = SharedLazy.getDefaultValue();
    public final int kind;

    public ActionDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object handleEvent(final Object o, final SuspendTask task) {
        final RetrofitFactory instance = RetrofitFactory.instance;
        final StatusResolver helper = this.helper;
        // kind selects the request type handed to the resolver
        switch (this.kind) {
            case 0:
                return instance.executeSafe(new ServiceSuspendLambda(helper, (FeaturedRequest) o, null, 7), task);
            case 1:
                return instance.executeSafe(new ServiceSuspendLambda(helper, (ServiceRequest) o, null, 8), task);
            case 2:
                return instance.executeSafe(new ServiceSuspendLambda(helper, (ServicesRequest) o, null, 9), task);
            case 3:
                return instance.executeSafe(new LicenseTaskSuspend(3, helper, null), task);
            case 4:
                return instance.executeSafe(new ServiceSuspendLambda(helper, (ShareService) o, null, 10), task);
            // Every kind outside 0 to 4, negatives included, is treated as an UpdateUserData
            // request.
            default:
                return instance.executeSafe(new ServiceSuspendLambda(helper, (UpdateUserData) o, null, 11), task);
        }
    }
}
