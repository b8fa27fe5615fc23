package net.valnelor;

import app.install.e_2;

import io.filepath.h_2;
import io.filepath.i_2;

import okhttp3.ResponseBody;

import app.ui.actions.d_2;

import v30.r_2;
import v30.u_2;
import v30.w_2;

import app.http.retrofit.k;

/**
 * Parses a ResponseBody with the adapter and requires the whole body to be one JSON document.
 */
public final class JsonResponseBodyConverter implements k {
    public static final i_2 UTF8_BOM;
    public final r_2 adapter;

    static {
        UTF8_BOM = d_2.i("EFBBBF");
    }

    public JsonResponseBodyConverter(r_2 jsonTypeAdapter) {
        this.adapter = jsonTypeAdapter;
    }

    @Override
    public final Object a(Object o) {
        // The finally block closes the body whether parsing succeeds or throws.
        ResponseBody value = (ResponseBody) o;
        h_2 source = value.X();
        try {
            // skip a leading UTF-8 byte order mark
            if (source.N(0L, UTF8_BOM)) {
                // Skips exactly the marker's byte count so the reader starts at the first JSON
                // token.
                source.skip(UTF8_BOM.a.length);
            }
            w_2 reader = new w_2(source);
            Object result = this.adapter.b(reader);
            // Trailing content after the first value is rejected, not ignored.
            if (reader.n0() == u_2.END_DOCUMENT) {
                return result;
            }
            throw new e_2("JSON document was not fully consumed.", 17);
        } finally {
            value.close();
        }
    }
}
