/*
 * Describes one downloadable file of a store item version: a name, two sizes, an MD5 hash, a
 * destination and three post-download action flags. Serialized at version 0 as strings, longs and
 * byte-encoded booleans, in one fixed order used by both readObject and writeObject.
 * StoreItemVersion embeds it directly in its own layout, so any change here also shifts the bytes
 * of that class.
 */
package com.dradenia.locus.api.v1.server.data;

import serialization.SerializableObject;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class StoreItemFile extends SerializableObject {

	public String fileName;
	public long fileSize;
	public long fileSizeFinal;
	public String md5Hash;
	public String destination;
	public boolean actionUnpack;
	public boolean actionDeleteSource;
	public boolean actionRefreshMapsVector;
	
	{
		this.fileName = "";
		// Both sizes stay -1 until read.
		this.fileSize = -1L;
		this.fileSizeFinal = -1L;
		this.md5Hash = "";
		this.destination = "";
		this.actionUnpack = false;
		this.actionDeleteSource = false;
		this.actionRefreshMapsVector = false;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		fileName = ois.readString();
		fileSize = ois.readLong();
		fileSizeFinal = ois.readLong();
		md5Hash = ois.readString();
		destination = ois.readString();
		actionUnpack = ois.readBoolean();
		actionDeleteSource = ois.readBoolean();
		actionRefreshMapsVector = ois.readBoolean();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeString(fileName);
		oos.writeLong(fileSize);
		oos.writeLong(fileSizeFinal);
		oos.writeString(md5Hash);
		oos.writeString(destination);
		// Each action flag is written as one byte, 1 for true and 0 for false.
		oos.writeByte(actionUnpack ? 1 : 0);
		oos.writeByte(actionDeleteSource ? 1 : 0);
		oos.writeByte(actionRefreshMapsVector ? 1 : 0);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreItemFile [");
		
		// These labels are display text only and play no part in serialization.
		sb.append("mFileName=");
		sb.append(fileName);
		sb.append(", fileSize=");
		sb.append(fileSize);
		sb.append(", fileSizeFinal=");
		sb.append(fileSizeFinal);
		sb.append(", md5Hash=");
		sb.append(md5Hash);
		sb.append(", mDestination=");
		sb.append(destination);
		sb.append(", mActionUnpack=");
		sb.append(actionUnpack);
		sb.append(", mActionDeleteSource=");
		sb.append(actionDeleteSource);
		sb.append(", mActionRefreshMapsVector=");
		sb.append(actionRefreshMapsVector);

		sb.append("]");
		
		return sb.toString();
	}
}
