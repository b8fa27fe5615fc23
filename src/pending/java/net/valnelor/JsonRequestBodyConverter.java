package net.valnelor;

import io.filepath.f_2;
import io.filepath.i_2;

import okhttp3.MediaType;
import okhttp3.RequestBody$Companion$toRequestBody$1;

import v30.r_2;
import v30.y_2;

import app.http.retrofit.k;

/**
 * Serializes a value through the adapter into an in-memory buffer, then wraps the bytes as a
 * request body.
 */
public final class JsonRequestBodyConverter implements k {
    public static final MediaType MEDIA_TYPE;
    public final r_2 adapter;

    static {
        // The charset is stated in the content type so the receiver does not have to guess it.
        MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");
    }

    public JsonRequestBodyConverter(r_2 jsonTypeAdapter) {
        this.adapter = jsonTypeAdapter;
    }

    @Override
    public final Object a(Object value) {
        f_2 buffer = new f_2();
        y_2 writer = new y_2(buffer);
        this.adapter.e(writer, value);
        i_2 content = buffer.j(buffer.b);
        return new RequestBody$Companion$toRequestBody$1(MEDIA_TYPE, content);
    }
}
