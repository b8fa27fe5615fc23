package com.dradenia.locus.api.v1.client;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

/**
 * Simple object used as an object that wraps identification data of license manager.
 *
 */
public class ClientLicenseLibCheck extends SerializableObject {

	// simple result of call
	public int resultCode;

	// Client library license status (and product IDs).
	// Default value = -1.
	public int licenseStatus;
	
	// APPLICATION PACKAGE NAME
	public String appName;

    // APPLICATION VERSION
    public String appVersion;
	
	// DEVICE ID
	public String deviceId;
	
	// USER LICENSE KEY
	public String licenseKey;

	// USER EMAIL
	public String userEmail;
	
	// package name assigned to license;
	public String packageName;
	
	// Signature of license;
	public String signature;


	/**
	 * Empty constructor.
	 */
	public ClientLicenseLibCheck() {
		super();

		// set default values
		resultCode = 0;
		// Stays -1 until a value is read or assigned.
		licenseStatus = -1;
		appName = "";
        appVersion = "";
		deviceId = "";
		licenseKey = "";
		userEmail = "";
		packageName = "";
		signature = "";
	}
	
	
	/*
	 * SERIALIZATION METHODS
	 */
	
	@Override
	public final int getVersion() {
		// Version 0 has no guarded fields. Adding a field needs a version bump and a version check
		// in readObject.
		return 0;
	}

	/**
	 * Reads all nine fields in the same order writeObject writes them. Any change to one method
	 * must be mirrored in the other.
	 */
	@Override
	public final void readObject(int version, ObjectReader r) {
		resultCode = r.readInt();
		licenseStatus = r.readInt();
		appName = r.readString();
        appVersion = r.readString();
		deviceId = r.readString();
		licenseKey = r.readString();
		userEmail = r.readString();
		packageName = r.readString();
		signature = r.readString();
	}

	@Override
	public final void writeObject(ObjectWriter w) {
		w.writeInt(resultCode);
		w.writeInt(licenseStatus);
		w.writeString(appName);
        w.writeString(appVersion);
		w.writeString(deviceId);
		w.writeString(licenseKey);
		w.writeString(userEmail);
		w.writeString(packageName);
		w.writeString(signature);
	}

}
