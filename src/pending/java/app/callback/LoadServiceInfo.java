/*
 * Loads details for one service entry in the background and reports the outcome through the
 * owner's resultEvent. It builds a request from the entry's URL using a manager chosen by the
 * entry's type, runs it, parses the body, and then posts either a ProviderSimple or error info.
 * Any exception during these steps is logged and turned into an error result, so each run ends
 * with exactly one success or error dispatch. The owning TagsViewModel supplies the
 * FormStateHolder that receives the result.
 */
package app.callback;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.log.ResultInfo;

import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;
import app.maps.ServiceRequestFactory;

import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.http.ResponseUtils;

import app.request.VoidValue;

import app.util9.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.services.ProviderSimple;

import forms.FormStateHolder;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import search2.ServiceEntity2;

import java.util.HashMap;

public final class LoadServiceInfo extends SuspendLambda implements Function2 {
    public final ServiceEntity2 providerItem;
    public final TagsViewModel owner;

    public LoadServiceInfo(ServiceEntity2 providerItem, TagsViewModel owner, Continuation completion) {
        super(2, completion);
        this.providerItem = providerItem;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadServiceInfo(this.providerItem, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the work on a fresh instance bound to the given continuation and returns VoidValue
        // whatever invokeSuspend returned.
        LoadServiceInfo loadServiceInfo = (LoadServiceInfo) create((CoroutineScope) obj, (Continuation) obj2);
        VoidValue voidValue = VoidValue.INSTANCE;
        loadServiceInfo.invokeSuspend(voidValue);
        return voidValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        // Rethrows if the coroutine was resumed with a failure result, before any network work
        // starts.
        ResultKt.throwOnFailure(obj);
        try {
            String str = "";
            // The entry's type picks the manager that both adds URL parameters here and parses the
            // body below.
            ProviderManager manager = AppUtils.createServiceForType(this.providerItem.type);
            // A malformed providerItem.url makes HttpUrl.get throw, which the catch block below
            // reports as an error result.
            Request.Builder builder = ServiceRequestFactory.newRequest(manager.applyUrlParams(HttpUrl.Companion.get(this.providerItem.url).newBuilder()), str, str, new HashMap<>(), new HashMap<>());
            CacheControlInterceptor interceptor = HttpHelper.userAgentInterceptor;
            Response execute = HttpHelper.execute2(builder.build(), null, null);
            // When execute.isSuccessful() is false, the error is built from the response and parsing is
            // skipped.
            if (!execute.isSuccessful()) {
                FormStateHolder.dispatch(this.owner.resultEvent, ResponseUtils.buildErrorInfo((String) null, execute));
                return voidValue;
            }
            byte[] bytes = ResponseUtils.bodyAsBytes(execute);
            // Throws if the body is null; the catch below turns that into an error result.
            bytes.getClass();
            AbstractServiceProvider parseMap = manager.parseMap(bytes, str, str, new HashMap<>(), new HashMap<>());
            FormStateHolder formStateHolder = this.owner.resultEvent;
            // The type name is resolved again here, and the parsed serviceId becomes the url of
            // the provider that is posted.
            ProviderSimple providerSimple = new ProviderSimple(AppUtils.findTypeByName(this.providerItem.type), str);
            String str2 = parseMap.serviceId;
            str2.getClass();
            providerSimple.url = str2;
            formStateHolder.setSuccess(providerSimple);
        } catch (Exception e) {
            ServiceEntity2 serviceEntity2 = this.providerItem;
            LogCategory logCategory = LogCategory.DEFAULT;
            // Logs only when the category's minimum priority value is at or below 6; the error
            // result is dispatched either way.
            if (logCategory.minPriority.value <= 6) {
                ILogger iLogger = Logger.logger;
                (iLogger == null ? LoggerDefault.INSTANCE : iLogger).logError(Logger.buildTag(logCategory, null), "loadServiceInfo(" + serviceEntity2 + ")", e);
            }
            FormStateHolder formStateHolder2 = this.owner.resultEvent;
            // The error result has an empty title and message and carries the caught exception, so
            // receivers must take any detail from throwable.
            ResultInfo resultInfo = new ResultInfo(-1, 4, (String) null, com.dradenia.android.library.logger.Logger.callerTag());
            resultInfo.title = "";
            resultInfo.message = "";
            resultInfo.throwable = e;
            FormStateHolder.dispatch(formStateHolder2, resultInfo);
        }
        return voidValue;
    }
}
