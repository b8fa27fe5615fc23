package com.dradenia.locus.api.v2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClientDeviceTest {

    /**
     * The store request's device (StoreServerUtils) is valid only with an id and all three spec
     * parts; empty text from the platform is skipped and leaves "undefined", and a spec string is
     * applied only when it splits into exactly three parts.
     */
    @Test
    public void emptyPartsStayUndefinedAndSpecNeedsThreeParts() {
        ClientDevice device = new ClientDevice();
        device.setDeviceId("a1b2");
        device.setDeviceManufacturer("");
        device.setDeviceName("flame");
        device.setDeviceModel("Pixel 4");
        assertFalse(device.isValid());
        assertEquals("undefined|flame|Pixel 4", device.getDeviceSpec());

        device.setDeviceSpecification("Google|coral|");
        assertEquals("undefined|flame|Pixel 4", device.getDeviceSpec());
        device.setDeviceSpecification("Google||Pixel 4 XL");
        assertEquals("Google|flame|Pixel 4 XL", device.getDeviceSpec());
        assertTrue(device.isValid());
    }

    /**
     * The readable name capitalises words, uses the model alone when it already starts with the
     * manufacturer, and writes HTC in capitals.
     */
    @Test
    public void readableNameJoinsManufacturerAndModel() {
        ClientDevice device = new ClientDevice();
        device.setDeviceSpecification("samsung|a5|SM-A520F");
        assertEquals("Samsung SM-A520F", device.getReadableName());
        device.setDeviceSpecification("lge|hammerhead|lge nexus 5x");
        assertEquals("Lge Nexus 5X", device.getReadableName());
        device.setDeviceSpecification("htc|m8|One M8");
        assertEquals("HTC One M8", device.getReadableName());
    }
}
