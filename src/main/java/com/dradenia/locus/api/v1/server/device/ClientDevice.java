/*
 * Stores one registered device (key, installation id, usage timestamps, manufacturer, name and
 * model) for ObjectWriter and ObjectReader. The three device strings travel packed in one string,
 * "manufacturer|name|model", which writeObject builds and readObject splits back, with "undefined"
 * used for any part that is absent.
 */
package com.dradenia.locus.api.v1.server.device;

import logging.CacheUtils;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

public class ClientDevice extends SerializableObject {

    /** KEY NAME */
    public String keyName;

    /**
     * User installation id
     */
    public String deviceId;
    /**
     * Timestamp of last usage
     */
    public long lastUsage;
    /**
     * Timestamp of first usage
     */
    public long firstUsage;
    /**
     * Manufacturer of device
     */
    public String deviceManufacturer;
    /**
     * Name of device
     */
    public String deviceName;
    /**
     * Model of device
     */
    public String deviceModel;

    /**
     * Create void object
     */
    public ClientDevice() {
        this.keyName = "";
        this.deviceId = "";
        // Both timestamps start at -1 until readObject replaces them.
        this.lastUsage = -1;
        this.firstUsage = -1;
        this.deviceManufacturer = "undefined";
        this.deviceName = "undefined";
        this.deviceModel = "undefined";
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void readObject(int version, ObjectReader reader) {
        this.keyName = reader.readString();
        this.deviceId = reader.readString();
        this.lastUsage = reader.readLong();
        this.firstUsage = reader.readLong();

        if (version >= 1) {
            String deviceSpec = reader.readString();
            // An empty spec string is logged, and the three device fields keep their defaults or
            // earlier values.
            if (deviceSpec.length() == 0) {
                CacheUtils.log("ClientDevice",
                        "setDeviceSpecification(" + deviceSpec + "), invalid parameter", new Object[0]);
                return;
            }

            // set device spec
            String[] deviceSpecData = deviceSpec.split("\\|");
            // Any count other than three, for example when a part itself contains "|", leaves all
            // three fields unchanged.
            if (deviceSpecData.length == 3) {
                this.deviceManufacturer = deviceSpecData[0];
                if (deviceManufacturer == null || deviceManufacturer.length() == 0) {
                    deviceManufacturer = "undefined";
                }
                this.deviceName = deviceSpecData[1];
                if (deviceName == null || deviceName.length() == 0) {
                    deviceName = "undefined";
                }
                this.deviceModel = deviceSpecData[2];
                if (deviceModel == null || deviceModel.length() == 0) {
                    deviceModel = "undefined";
                }
            }
        }
    }

    @Override
    public final void writeObject(ObjectWriter writer) {
        writer.writeString(this.keyName);
        writer.writeString(this.deviceId);
        writer.writeLong(this.lastUsage);
        writer.writeLong(this.firstUsage);
        // Always writes the spec string, which is the version 1 layout that readObject expects
        // after the two timestamps.
        writer.writeString(this.deviceManufacturer + "|" + deviceName + "|" + deviceModel);
    }
}
