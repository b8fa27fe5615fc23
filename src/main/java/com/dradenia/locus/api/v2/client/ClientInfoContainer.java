/*
 * Bundles a ClientApplication, ClientDevice and ClientUser into one JSON object under the keys
 * "clientApplication", "clientDevice" and "clientUser". fromJson builds each part from its nested
 * object, and toJson writes each part's own toJson under the same key, so the two round-trip.
 */
package com.dradenia.locus.api.v2.client;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Information wrapper.
 */
public class ClientInfoContainer extends JsonModel {

    ClientApplication clientApplication;

    ClientDevice clientDevice;

    ClientUser clientUser;

    /**
     * The setters skip null arguments, so a null part keeps whatever value the object already has.
     */
    public ClientInfoContainer(ClientApplication clientApplication, ClientDevice clientDevice, ClientUser clientUser) {
        setClientApplication(clientApplication);
        setClientDevice(clientDevice);
        setClientUser(clientUser);
    }

    public ClientInfoContainer(JSONObject json) {
        super(json);
    }

    public ClientInfoContainer() {

    }

    @Override
    public void fromJson(JSONObject json) {
        // Each nested value is cast to JSONObject, so a value of another JSON type under these
        // keys fails with ClassCastException.
        setClientApplication(new ClientApplication((JSONObject) json.get("clientApplication")));
        setClientDevice(new ClientDevice((JSONObject) json.get("clientDevice")));
        setClientUser(new ClientUser((JSONObject) json.get("clientUser")));
    }

    public ClientApplication getClientApplication() {
        return clientApplication;
    }

    public ClientDevice getClientDevice() {
        return clientDevice;
    }

    public ClientUser getClientUser() {
        return clientUser;
    }

    @Override
    public void reset() {
        // Replaces all three parts with new models instead of clearing the existing ones, so
        // references held elsewhere keep their data.
        clientApplication = new ClientApplication();
        clientDevice = new ClientDevice();
        clientUser = new ClientUser();
    }

    /**
     * Each setter ignores null and returns this, so calls can be chained.
     */
    public ClientInfoContainer setClientApplication(ClientApplication clientApplication) {
        if (clientApplication != null) {
            this.clientApplication = clientApplication;
        }

        return this;
    }

    public ClientInfoContainer setClientDevice(ClientDevice clientDevice) {
        if (clientDevice != null) {
            this.clientDevice = clientDevice;
        }

        return this;
    }

    public ClientInfoContainer setClientUser(ClientUser clientUser) {
        if (clientUser != null) {
            this.clientUser = clientUser;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Needs all three parts to be non-null, or this throws NullPointerException.
        json.put("clientApplication", clientApplication.toJson());
        json.put("clientDevice", clientDevice.toJson());
        json.put("clientUser", clientUser.toJson());
        return json;
    }
}
