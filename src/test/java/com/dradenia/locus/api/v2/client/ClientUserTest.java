package com.dradenia.locus.api.v2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The signed-in user part of the store request (TaggedDispatcher sets its token). */
public class ClientUserTest {

    /**
     * A user is set only with language, account type and token; a new user has account type
     * "google", so a language and a token are enough, and a null token leaves it unset.
     */
    @Test
    public void setNeedsLanguageAccountTypeAndToken() {
        ClientUser user = new ClientUser();
        assertEquals("google", user.getAccountType());
        user.setLangCode("de");
        assertFalse(user.isSet());
        user.setToken(null);
        assertFalse(user.isSet());
        user.setToken("tok");
        assertTrue(user.isSet());
        assertFalse(new ClientUser("de", "", "tok").isSet());
    }
}
