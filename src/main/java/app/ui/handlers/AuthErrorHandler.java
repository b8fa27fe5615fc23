/*
 * Fills a ResultInfo record with an error's message and exception, as a Kotlin one-argument
 * function that a caller applies to the record it wants filled. The kind code set at construction
 * picks the branch. Every kind copies the stored message and exception into the record. Only kind
 * 2 also sets a title, read from the auth_unsuccessful string resource; the other kinds set an
 * empty title.
 */
package app.ui.handlers;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

import kotlin.jvm.functions.Function1;

import app.log.ResultInfo;

import kotlin.Unit;

public final class AuthErrorHandler implements Function1 {

    public final int kind;
    public final String message;
    public final Exception exception;

    public AuthErrorHandler(int i, Exception e, String str) {
        this.kind = i;
        this.message = str;
        this.exception = e;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit voidValue = Unit.INSTANCE;
        Exception exc = this.exception;
        String str = this.message;
        // The argument must be a ResultInfo, or the cast throws ClassCastException.
        ResultInfo resultInfo = (ResultInfo) obj;
        // Kinds 0, 1, 3 and any other value behave alike; for example, kind 7 falls to default and
        // leaves an empty title.
        switch (i) {
            case 0:
                resultInfo.title = "";
                resultInfo.message = str;
                resultInfo.throwable = exc;
                return voidValue;
            case 1:
                resultInfo.title = "";
                resultInfo.message = str;
                resultInfo.throwable = exc;
                return voidValue;
            case 2:
                String authUnsuccessful = ResourceStrings.getString(R.string.auth_unsuccessful);
                resultInfo.title = authUnsuccessful;
                resultInfo.message = str;
                resultInfo.throwable = exc;
                return voidValue;
            case 3:
                resultInfo.title = "";
                resultInfo.message = str;
                resultInfo.throwable = exc;
                return voidValue;
            default:
                resultInfo.title = "";
                resultInfo.message = str;
                resultInfo.throwable = exc;
                return voidValue;
        }
    }
}
