/*
 * Reads a JSON response body into an object using the given Moshi adapter, and rejects bodies that
 * hold anything after the first value.
 */
package net.valnelor;

import com.squareup.moshi.JsonDataException;

import okio.BufferedSource;
import okio.ByteString;

import okhttp3.ResponseBody;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import retrofit2.Converter;

public final class JsonResponseBodyConverter implements Converter {
    public static final ByteString UTF8_BOM;
    public final JsonAdapter adapter;

    static {
        UTF8_BOM = ByteString.decodeHex("EFBBBF");
    }

    public JsonResponseBodyConverter(JsonAdapter jsonTypeAdapter) {
        this.adapter = jsonTypeAdapter;
    }

    @Override
    public final Object convert(Object o) throws java.io.IOException {
        ResponseBody value = (ResponseBody) o;
        BufferedSource source = value.source();
        // The body is closed in finally whether parsing succeeds, fails or throws.
        try {
            // skip a leading UTF-8 byte order mark
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(source);
            Object result = this.adapter.fromJson(reader);
            // Trailing content such as a second value in "[1] [2]" fails here, even though the
            // first value parsed.
            if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                return result;
            }
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
