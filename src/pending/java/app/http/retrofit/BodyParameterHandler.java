/*
 * Turns a body argument into an okhttp RequestBody through the converter and stores it on the
 * request builder. A null argument and a converter IOException are both reported as parameter
 * errors that name the method and parameter index. The IOException is kept as the cause, and the
 * message wraps the value between fixed text.
 */
package app.http.retrofit;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.RequestBody;

import messages.MessageBuilder;

public final class BodyParameterHandler extends ParameterHandler {
    public final Method method;
    public final int parameterIndex;
    public final PathLayer converter;

    public BodyParameterHandler(Method method, int parameterIndex, PathLayer converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void apply(RequestBuilder builder, Object value) {
        RequestBody body;

        if (value != null) {
            try {
                // The converter's result is cast to RequestBody, so a converter that returns
                // another type fails here with ClassCastException rather than as a parameter
                // error.
                body = (RequestBody) converter.convert(value);
            } catch (IOException e) {
                throw ParameterHandler.parameterErrorWithCause(method, e, parameterIndex,
                        MessageBuilder.surround("Unable to convert ",
                                " to RequestBody", value));
            }

            builder.body = body;

            return;
        }

        throw ParameterHandler.parameterError(method, parameterIndex,
                "Body parameter value must not be null.");
    }
}
