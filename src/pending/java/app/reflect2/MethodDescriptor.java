/*
 * Wraps a reflected Method and uses ViewUtils.signatureOf on it as the title, recomputing it on
 * each getTitle call.
 */
package app.reflect2;

import java.lang.reflect.Method;

import app.support2.MapUtils;
import app.views.ViewUtils;

/**
 * Represents a method.
 *
 * @param method        selected method.
 */
public final class MethodDescriptor extends MapUtils {

    public final Method method;

    public MethodDescriptor(Method method) {
        this.method = method;
    }

    @Override
    public final String getTitle() {
        return ViewUtils.signatureOf(this.method);
    }
}
