/*
 * Turns a response into a result object chosen by the kind code: kind 0 reads an AccessToken, and
 * every other kind reads an m_2 through m_2.g.
 */
package app.dropbox.auth;

import app.dispatch.j_2;

import zv.m_2;
import zv.o_2;
import zv.s;
import zv.t_2;

public final class DropboxResponseReader extends s {
    public final int kind;

    public DropboxResponseReader(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object b(j_2 response) throws o_2 {
        switch (kind) {
            case 0:
                // In kind 0, any response.b other than 200 has its body parsed as an OAuthError,
                // which is thrown inside an OAuthException.
                if (response.b != 200) {
                    t_2.f(response, "X-Dropbox-Request-Id");
                    OAuthError error = (OAuthError) t_2.h(OAuthError.PARSER, response);
                    throw new OAuthException(error);
                }
                return (AccessToken) t_2.h(AccessToken.PARSER, response);
            default:
                // Other kinds throw whatever t_2.k builds from a non-200 response.
                if (response.b != 200) {
                    throw t_2.k(response);
                }
                return (m_2) t_2.h(m_2.g, response);
        }
    }
}
