/*
 * Suspend lambda family whose kind picks one small reaction to a single value: posting a
 * page-change event, testing for recomposer shutdown, testing a sharing command, logging a config
 * fetch error, testing a remote result, testing a session config, or handling paging settings. No
 * branch suspends; each one finishes inside invokeSuspend. Kinds 1, 2, 4 and 5 return a Boolean,
 * while 0, 3 and the default return VoidValue.
 */
package app.startscreen;

import android.os.Build;
import android.util.Log;

import java.util.Objects;

import androidx.compose.runtime.Recomposer;

import kotlinx.coroutines.flow.SharingCommand;

import app.request.VoidValue;

import app.collections2.SessionConfig;

import app.ntrip2.FailureResult;
import app.ntrip2.RemoteResult;

import paging.RemoteSettings;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import org.greenrobot.eventbus.EventBus;

import app.event.ScreenPageChangedEvent;

import format.HtmlFormatter;

public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    /**
     * Fixed per instance; selects the branch in create, invoke and invokeSuspend.
     */
    public final int kind;

    /**
     * The first argument is the arity passed to the base class; create always passes 2.
     */
    public StartupCoroutine(int i, Continuation continuation2, int i2) {
        super(i, continuation2);
        this.kind = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // create copies the kind into a fresh instance and stores the input in value; every kind
        // of 6 and above maps to kind 6.
        switch (this.kind) {
            case 0:
                StartupCoroutine startupCoroutine = new StartupCoroutine(2, continuation2, 0);
                startupCoroutine.value = obj;
                return startupCoroutine;
            case 1:
                StartupCoroutine startupCoroutine2 = new StartupCoroutine(2, continuation2, 1);
                startupCoroutine2.value = obj;
                return startupCoroutine2;
            case 2:
                StartupCoroutine startupCoroutine3 = new StartupCoroutine(2, continuation2, 2);
                startupCoroutine3.value = obj;
                return startupCoroutine3;
            case 3:
                StartupCoroutine startupCoroutine4 = new StartupCoroutine(2, continuation2, 3);
                startupCoroutine4.value = obj;
                return startupCoroutine4;
            case 4:
                StartupCoroutine startupCoroutine5 = new StartupCoroutine(2, continuation2, 4);
                startupCoroutine5.value = obj;
                return startupCoroutine5;
            case 5:
                StartupCoroutine startupCoroutine6 = new StartupCoroutine(2, continuation2, 5);
                startupCoroutine6.value = obj;
                return startupCoroutine6;
            default:
                StartupCoroutine startupCoroutine7 = new StartupCoroutine(2, continuation2, 6);
                startupCoroutine7.value = obj;
                return startupCoroutine7;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kinds 0, 3 and the default drop invokeSuspend's result and return VoidValue; the
            // others return that result, which is a Boolean.
            case 0:
                VoidValue voidValue = VoidValue.INSTANCE;
                ((StartupCoroutine) create((StartPage) obj, (Continuation) obj2)).invokeSuspend(voidValue);
                return voidValue;
            case 1:
                VoidValue voidValue2 = VoidValue.INSTANCE;
                return ((StartupCoroutine) create((Recomposer.State) obj, (Continuation) obj2)).invokeSuspend(voidValue2);
            case 2:
                VoidValue voidValue3 = VoidValue.INSTANCE;
                return ((StartupCoroutine) create((SharingCommand) obj, (Continuation) obj2)).invokeSuspend(voidValue3);
            case 3:
                VoidValue voidValue4 = VoidValue.INSTANCE;
                ((StartupCoroutine) create((String) obj, (Continuation) obj2)).invokeSuspend(voidValue4);
                return voidValue4;
            case 4:
                VoidValue voidValue5 = VoidValue.INSTANCE;
                return ((StartupCoroutine) create((RemoteResult) obj, (Continuation) obj2)).invokeSuspend(voidValue5);
            case 5:
                VoidValue voidValue6 = VoidValue.INSTANCE;
                return ((StartupCoroutine) create((SessionConfig) obj, (Continuation) obj2)).invokeSuspend(voidValue6);
            default:
                VoidValue voidValue7 = VoidValue.INSTANCE;
                ((StartupCoroutine) create((RemoteSettings) obj, (Continuation) obj2)).invokeSuspend(voidValue7);
                return voidValue7;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        // Default answer for the Boolean branches, which set it only on a match.
        boolean z = false;
        switch (i) {
            case 0:
                StartPage startPage = (StartPage) this.value;
                // throwOnFailure runs in every branch before the value is acted on, so a failed
                // resume result is rethrown instead of handled.
                ResultKt.throwOnFailure(obj);
                // A null page posts the event with null params, so subscribers still learn of the
                // change.
                EventBus.getDefault().post(new ScreenPageChangedEvent(startPage != null ? startPage.params : null));
                return voidValue;
            case 1:
                ResultKt.throwOnFailure(obj);
                // True only for ShutDown; every other recomposer state gives false.
                if (((Recomposer.State) this.value) == Recomposer.State.ShutDown) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 2:
                SharingCommand startMode = (SharingCommand) this.value;
                ResultKt.throwOnFailure(obj);
                // Example: START gives false, and any other command, such as STOP, gives true.
                return Boolean.valueOf(startMode != SharingCommand.START);
            case 3:
                ResultKt.throwOnFailure(obj);
                // The fetched error text is appended to a fixed prefix and logged under a fixed
                // tag; the call returns VoidValue.
                HtmlFormatter.logWithPrefix("Error failed to fetch the remote configs: ", (String) this.value, "FirebaseSessions");
                return voidValue;
            case 4:
                ResultKt.throwOnFailure(obj);
                // Any result that is not a FailureResult, including null, counts as success.
                return Boolean.valueOf(!((RemoteResult) this.value instanceof FailureResult));
            case 5:
                ResultKt.throwOnFailure(obj);
                // True when a session config is present, false for null.
                if (((SessionConfig) this.value) != null) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                // The settings value is read only after the failure check, and this branch always
                // returns VoidValue.
                ResultKt.throwOnFailure(obj);
                RemoteSettings remoteSettings = (RemoteSettings) this.value;
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    Objects.toString(remoteSettings);
                }
                return voidValue;
        }
    }
}
