/*
 * Carries a numeric result code and a text message, serialized at format version 0 as an int
 * followed by a string and read back in that same order.
 */
package com.dradenia.locus.api.v1.server;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

public class ServerResponseStatus extends SerializableObject {

	public int code;
	public String message;
	
	{
		// Defaults of -1 and an empty message stand until readObject or a caller fills them.
		this.code = -1; 
		this.message = ""; 
	}

	public ServerResponseStatus() {
		System.nanoTime();
	}

	@Override
	public String toString() {
		return "ServerResponseStatus [code: " + code + ", message: " + message + "]";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		code = ois.readInt();
		message = ois.readString();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeInt(code);
		oos.writeString(message);
	}

}
