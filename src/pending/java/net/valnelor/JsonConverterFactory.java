package net.valnelor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import v30.g0_2;
import v30.r_2;
import v30.t_2;

import app.http.retrofit.j_2;
import app.http.retrofit.k;
import app.http.retrofit.q0_2;

/**
 * Builds request and response converters from the same adapter lookup on the gson field.
 */
public final class JsonConverterFactory extends j_2 {
    public final g0_2 gson;

    public JsonConverterFactory(g0_2 gson) {
        this.gson = gson;
    }

    /**
     * Keeps only annotations whose own type carries t_2, in declaration order. With no match the
     * shared empty set is returned, so callers must not modify the result.
     */
    public static Set jsonAnnotationsOf(Annotation[] annotations) {
        Set result = null;
        for (Annotation it : annotations) {
            if (it.annotationType().isAnnotationPresent(t_2.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(it);
            }
        }
        if (result != null) {
            return Collections.unmodifiableSet(result);
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public final k a(Type type, Annotation[] annotations) {
        // Same lookup as b, but the adapter is wrapped for writing a request body.
        Set jsonAnnotations = jsonAnnotationsOf(annotations);
        r_2 adapter = this.gson.b(type, jsonAnnotations, null);
        return new JsonRequestBodyConverter(adapter);
    }

    @Override
    public final k b(Type type, Annotation[] annotations, q0_2 retrofit) {
        Set jsonAnnotations = jsonAnnotationsOf(annotations);
        r_2 adapter = this.gson.b(type, jsonAnnotations, null);
        return new JsonResponseBodyConverter(adapter);
    }
}
