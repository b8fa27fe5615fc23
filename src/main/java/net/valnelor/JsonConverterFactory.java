package net.valnelor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds request and response converters from the same adapter lookup on the gson field.
 */
public final class JsonConverterFactory extends Converter.Factory {
    public final Moshi gson;

    public JsonConverterFactory(Moshi gson) {
        this.gson = gson;
    }

    /**
     * Keeps only annotations whose own type carries JsonQualifier, in declaration order. With no match the
     * shared empty set is returned, so callers must not modify the result.
     */
    public static Set jsonAnnotationsOf(Annotation[] annotations) {
        Set result = null;
        for (Annotation it : annotations) {
            if (it.annotationType().isAnnotationPresent(JsonQualifier.class)) {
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
    public final Converter requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same lookup as responseBodyConverter, but the adapter is wrapped for writing a request body.
        Set jsonAnnotations = jsonAnnotationsOf(annotations);
        JsonAdapter adapter = this.gson.adapter(type, jsonAnnotations, null);
        return new JsonRequestBodyConverter(adapter);
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Set jsonAnnotations = jsonAnnotationsOf(annotations);
        JsonAdapter adapter = this.gson.adapter(type, jsonAnnotations, null);
        return new JsonResponseBodyConverter(adapter);
    }
}
