/*
 * Turns a value into a JSON request body using the given Moshi adapter.
 */
package net.valnelor;

import okio.Buffer;
import okio.ByteString;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import retrofit2.Converter;

public final class JsonRequestBodyConverter implements Converter {
    public static final MediaType MEDIA_TYPE;
    public final JsonAdapter adapter;

    static {
        MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
    }

    public JsonRequestBodyConverter(JsonAdapter jsonTypeAdapter) {
        this.adapter = jsonTypeAdapter;
    }

    @Override
    public final Object convert(Object value) throws java.io.IOException {
        // The adapter writes into an in-memory buffer. readByteString then takes all written bytes
        // out as an immutable ByteString, which becomes the body tagged with MEDIA_TYPE.
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        this.adapter.toJson(writer, value);
        ByteString content = buffer.readByteString();
        return RequestBody.Companion.create(content, MEDIA_TYPE);
    }
}
