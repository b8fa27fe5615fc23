package com.dradenia.locus.api.v1.client;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import logging.ApiLogger;

import serialization.SerializableObject;

/**
 * Various data about client application.
 *
 */
public class ClientData extends SerializableObject {

    // UNIX timestamp 
    public long timestamp;

    // application version code
    public int appVersion;

    // application package name
    public String appPackage;

    // application platform
    public int platform;

    // application flags
    public int flags;

    /**
     * UNIX timestamp of license expiration.
     */
    public long expiration;

    /**
     * Device ID.
     */
    public String deviceId;

    /**
     * Device model.
     */
    public String deviceModel;

    /**
     * Available OS version.
     */
    public String osVersion;

    /**
     * Language.
     */
    public String language;

    /**
     * Account type with which LocusMap is licensed.
     */
    public String accountType;

    /**
     * Current license signature.
     */
    public String signature;


    /*
     * SERIALIZATION DATA
     */

    // TOKEN
    public String token;

    // USER EMAIL
    public String email;

    /**
     * Public constructor.
     */
    public ClientData() {
        super();

        // set default values
        timestamp = System.currentTimeMillis();
        appVersion = -1;
        appPackage = "";
        platform = 0;
        flags = 0;
        expiration = 0;
        deviceId = "";
        deviceModel = "";

        osVersion = "";
        language = "";

        // Goes through the setter. The value is non-empty, so it is always stored.
        setAccountType("google");
        signature = "";

        token = "";
        email = "";
    }

    /**
     * Set account type if available.
     * @param accountType value to set.
     */
    public final void setAccountType(String accountType) {
        // Null or empty input is logged and ignored, and the previous value stays. On a new object
        // that value is "google".
        if (accountType == null || accountType.length() == 0) {
            ApiLogger.logW("ClientData", "setAccountType(" + accountType + ")," +
                    " invalid account type", new Object[0]);
        } else {
            this.accountType = accountType;
        }
    }

    /*
     * SERIALIZATION METHODS
     */

    @Override
    public final int getVersion() {
        // Bump this when appending a field, and guard its read in readObject with the new number.
        return 5;
    }

    @Override
    public final void readObject(int version, ObjectReader r) {
        timestamp = r.readLong();
        appVersion = r.readInt();
        appPackage = r.readString();
        platform = r.readInt();
        flags = r.readInt();
        expiration = r.readLong();
        deviceId = r.readString();
        deviceModel = r.readString();

        // removed value, read and ignored
        if (version >= 1) {
            // Streams of version 1 and newer carry an int in this slot. It is read and discarded
            // so that the following fields stay aligned.
            r.readInt();
        }

        if (version >= 2) {
            osVersion = r.readString();
            language = r.readString();
        }

        if (version >= 3) {
            // This assigns the field directly and bypasses the setter's empty check, so an empty
            // string read here is kept.
            accountType = r.readString();
            signature = r.readString();
        }

        if (version >= 4) {
            token = r.readString();
        }

        if (version >= 5) {
            email = r.readString();
        }
    }

    @Override
    public final void writeObject(ObjectWriter w) {
        w.writeLong(timestamp);
        w.writeInt(appVersion);
        w.writeString(appPackage);
        w.writeInt(platform);
        w.writeInt(flags);
        w.writeLong(expiration);
        w.writeString(deviceId);
        w.writeString(deviceModel);
        // 0 fills the removed slot so that readers of version 1 and newer stay aligned.
        w.writeInt(0);

        w.writeString(osVersion);
        w.writeString(language);

        w.writeString(accountType);
        w.writeString(signature);

        w.writeString(token);

        w.writeString(email);
    }
}
