/*
 * Turns values into JSON strings through a serializer and back through a deserializer, and the
 * static d gives one shared instance. Encoding borrows a char buffer from a shared pool. Decoding
 * accepts only whitespace after the parsed value.
 */
package json2;

import app.wire.g_2;

import app.store.ui.h_2;

import app.collections2.k;

import handlers.e_2;

import y80.f_2;
import y80.i_2;

// Encodes values to JSON strings and decodes them back.
public final class Json {

    public static final Json d = new Json();
    public final g_2 a;
    public final z80.a_2 b;
    public final e_2 c;

    public Json() {
        a = new g_2(4);
        b = z80.b_2.a;
        c = new e_2(14);
    }

    public final String encodeToString(
            s80.a_2 serializer,
            Object value
    ) {
        u90.b_2 sink = new u90.b_2(1);
        y80.b_2 pool = y80.b_2.c;
        char[] array;
        // Take a pooled buffer if one is available.
        synchronized (pool) {
            k cached = pool.a;
            array = null;
            // Takes the last buffer in the pool and lowers the pool's running length total by that
            // buffer's size; the lock keeps two encoders from taking the same array.
            char[] last = (char[]) (cached.isEmpty() ? null : cached.removeLast());
            if (last != null) {
                pool.b -= last.length;
                array = last;
            }
        }
        // When the pool is empty, a fresh 128-char buffer is used.
        sink.b = array != null ? array : new char[128];

        try {
            i_2 mode = i_2.OBJ;
            g7.a_2[] encoders = new g7.a_2[i_2.D.b()];
            new g7.a_2(new aj.f_2(sink, 12), this, mode, encoders).i(serializer, value);
            return sink.toString();
        } finally {
            // Runs after both success and failure, so the sink's c() is called even when the
            // serializer throws.
            sink.c();
        }
    }

    public final Object decodeFromString(
            s80.a_2 deserializer,
            String string
    ) {
        ab0.b_2 input = new ab0.b_2(string);
        Object result = new h_2(this, i_2.OBJ, input, deserializer.getDescriptor()).q(deserializer);
        // Skip trailing whitespace; anything else left over is an error.
        String source = (String) input.f;
        int position = input.b;
        byte token;
        while (true) {
            // Reaching the end of the string, or a position of -1, sets token 10, the only value
            // that lets the decoded result be returned.
            if (position == -1 || position >= source.length()) {
                input.b = source.length();
                token = 10;
                break;
            }
            int next = position + 1;
            char current = source.charAt(position);
            if (current != ' ' && current != '\n' && current != '\r' && current != '\t') {
                input.b = next;
                token = f_2.b(current);
                break;
            }
            position = next;
        }
        if (token != 10) {
            ab0.b_2.q(input, "Expected EOF after parsing, but had " + string.charAt(
                    input.b - 1) + " instead", 0, 6);
            throw null;
        }
        return result;
    }
}
