/*
 * A coroutine body that fetches a JSON version descriptor over the network and offers an update
 * dialog on the host activity when the descriptor names a newer version the user has not skipped.
 * invokeSuspend does all the work in one pass with no suspension point. invoke builds a fresh
 * instance through create and runs it straight away with Unit. A missing body, unparsable JSON or
 * an unreadable installed version does not throw out of the body: each is logged or treated as
 * absent, and the coroutine returns Unit.
 */
package app.init;

import android.content.Context;
import android.os.Bundle;

import app.common.AppContext;
import app.flow.BaseMainActivity;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.json.JsonFactory;
import app.update2.SkippedVersionPrefs;
import app.update2.UpdateAvailableFragment;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.features.updateAvailable.UpdateAvailableDetails;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import okhttp3.CacheControl;
import okhttp3.Request;

import app.helper.FragmentHelper;

import kotlin.Unit;

import com.squareup.moshi.Moshi;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UpdateChecker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BaseMainActivity host;

    @Override
    public final Object invokeSuspend(Object obj) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        kotlin.ResultKt.throwOnFailure(obj);
        Request.Builder builder = new Request.Builder();
        builder.url("https://files.updates.example/app/lastversion.json");
        // FORCE_NETWORK makes the request skip any cached copy, so a stale descriptor cannot hide
        // a new release.
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        String bodyAsString2 = ResponseUtils.bodyAsString2(HttpHelper.execute2(builder.build(), null, null));
        Object obj2 = bodyAsString2;
        // A null body ends the check with no dialog.
        if (obj2 != null) {
            BaseMainActivity activity = this.host;
            Moshi moshi = JsonFactory.create(new Object[0], null, 6);
            try {
                obj2 = moshi.adapter(UpdateAvailableDetails.class).fromJson(bodyAsString2);
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? defaultLogger : logger).logWarning(Logger.buildTag(category, null), app.text.MessageBuilder.concat("fromJson(", bodyAsString2, ")"), e);
                }
                obj2 = null;
            }
            UpdateAvailableDetails updateAvailableDetails = (UpdateAvailableDetails) obj2;
            if (updateAvailableDetails != null) {
                int versionCurrent;
                try {
                    Context context = AppContext.getApp();
                    versionCurrent = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "versionCurrent", e);
                    }
                    // With the installed version unknown it counts as 0, so any descriptor with a
                    // positive version code passes the first test below; for example, a remote
                    // code of 42 is offered unless 42 is the skipped code.
                    versionCurrent = 0;
                }
                // Offer only a newer version that the user has not skipped
                if (versionCurrent < updateAvailableDetails.getVersionCode()
                        && updateAvailableDetails.getVersionCode() != ((Number) SkippedVersionPrefs.skippedVersionCodePref.get()).intValue()) {
                    UpdateAvailableFragment fragment = new UpdateAvailableFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("details",
                            JsonFactory.create(new Object[0], null, 6).adapter(UpdateAvailableDetails.class).toJson(updateAvailableDetails));
                    fragment.setArguments(bundle);
                    FragmentHelper.showDialog(fragment, activity);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public UpdateChecker(BaseMainActivity baseMainActivity, Continuation continuation) {
        super(2, continuation);
        this.host = baseMainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateChecker(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateChecker updateChecker = (UpdateChecker) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateChecker.invokeSuspend(unit);
        return unit;
    }
}
