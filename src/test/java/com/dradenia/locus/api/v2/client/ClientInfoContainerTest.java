package com.dradenia.locus.api.v2.client;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The client info that StoreServerUtils puts in every v2 store request. */
public class ClientInfoContainerTest {

    /** The application, device and user parts come back each from its own nested object. */
    @Test
    public void partsComeBackFromTheirOwnObjects() {
        ClientDevice device = new ClientDevice().setDeviceId("d-1");
        device.setDeviceSpecification("Google|panther|Pixel 7");
        ClientInfoContainer c = new ClientInfoContainer(new ClientApplication(2, 900, 7, 8L), device,
                new ClientUser("cs", "dradenia", "tok"));

        ClientInfoContainer r = new ClientInfoContainer((JSONObject) JSONValue.parse(c.toJson().toJSONString()));

        assertEquals(900, r.getClientApplication().getVersionCode());
        assertEquals("d-1", r.getClientDevice().getDeviceId());
        assertEquals("Google|panther|Pixel 7", r.getClientDevice().getDeviceSpec());
        assertEquals("cs", r.getClientUser().getLangCode());
        assertEquals("tok", r.getClientUser().getToken());
    }
}
