/*
 * Reads a JSON object field by field into an OAuthError, requiring the error field and allowing
 * error_description to be absent.
 */
package app.dropbox.auth;

import json.a_2;
import json.c_2;

import app.json3.e_2;
import app.json3.h_2;
import app.json3.j_2;

public final class OAuthErrorParser extends c_2 {
    @Override
    public final Object d(h_2 parser) throws a_2 {
        e_2 start = c_2.b(parser);
        String error = null;
        String errorDescription = null;
        // Loops while the current token is a field name; g0 advances to the value before it is
        // read.
        while (((uw.b_2) parser).b == j_2.FIELD_NAME) {
            String field = parser.i();
            parser.g0();
            try {
                boolean isError = field.equals("error");
                c_2 reader = c_2.c;
                if (isError) {
                    error = (String) reader.e(error, field, parser);
                } else if (field.equals("error_description")) {
                    errorDescription = (String) reader.e(errorDescription, field, parser);
                } else {
                    // Fields other than error and error_description go to c_2.g instead of being
                    // stored.
                    c_2.g(parser);
                }
            } catch (a_2 e) {
                // The failing field's name is passed to e.a before the exception is rethrown.
                e.a(field);
                throw e;
            }
        }
        c_2.a(parser);
        // A missing error fails with an a_2 tied to the start position from c_2.b, while
        // errorDescription may stay null.
        if (error == null) {
            throw new a_2("missing field \"error\"", start);
        }
        return new OAuthError(error, errorDescription);
    }
}
