package com.dradenia.locus.api.v1.server;

import static org.junit.Assert.assertEquals;

import serialization.ObjectLoader;

import org.junit.Test;

/** The status that opens every v1 server reply (DataContainer tag 1), read by ServerRequest. */
public class ServerResponseStatusTest {

    /** The code and then the message come back as written. */
    @Test
    public void codeAndMessageComeBack() {
        ServerResponseStatus s = new ServerResponseStatus();
        s.code = 40301;
        s.message = "Přístup odepřen";

        ServerResponseStatus r = ObjectLoader.read(ServerResponseStatus.class, s.getAsBytes());

        assertEquals(40301, r.code);
        assertEquals("Přístup odepřen", r.message);
    }
}
