/*
 * Describes a file download: a link, a file name and two flags. Serialized at version 0 as two
 * strings, then two booleans, with each boolean written as a byte of 1 or 0. Field order must stay
 * identical in readObject and writeObject.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

public class StoreDownloadMetadata extends SerializableObject {

	public String downloadUrl;
	public String fileName;
	public boolean resumable;
	public boolean verified;
	
	{
		this.downloadUrl = "";
		this.fileName = "";
		this.resumable = false;
		this.verified = false;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		downloadUrl = ois.readString();
		fileName = ois.readString();
		resumable = ois.readBoolean();
		verified = ois.readBoolean();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeString(downloadUrl);
		oos.writeString(fileName);
		oos.writeByte(resumable ? 1 : 0);
		oos.writeByte(verified ? 1 : 0);
	}

}
