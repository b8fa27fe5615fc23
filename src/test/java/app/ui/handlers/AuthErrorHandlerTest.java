package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dradenia.gis.t4gis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ResourceStrings;
import app.log.ResultInfo;

/**
 * Rules of the auth error setup that ResponseUtils and the sign-in presenter hand to a ResultInfo:
 * kind 2 (auth failed, query unsuccessful) titles the error "auth unsuccessful", the other kinds
 * leave the title blank, and every kind carries the given message and cause.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthErrorHandlerTest {

    /** Kind 2 gets the auth-unsuccessful title; kinds 0 and 1 stay untitled; message and cause are kept. */
    @Test
    public void onlyKindTwoIsTitledAuthUnsuccessful() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        Exception cause = new IllegalStateException("401");

        ResultInfo failed = new ResultInfo(11320, new AuthErrorHandler(2, cause, "try later"), null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_unsuccessful), failed.title);
        assertEquals("try later", failed.message);
        assertSame(cause, failed.throwable);

        ResultInfo relogin = new ResultInfo(11305, new AuthErrorHandler(0, null, "log in again"), null);
        assertEquals("", relogin.title);
        assertEquals("log in again", relogin.message);

        ResultInfo deleted = new ResultInfo(11400, new AuthErrorHandler(1, cause, "account deleted"), null);
        assertEquals("", deleted.title);
        assertEquals("account deleted", deleted.message);
        assertSame(cause, deleted.throwable);
    }
}
