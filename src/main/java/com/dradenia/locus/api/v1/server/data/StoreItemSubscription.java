/*
 * A subscription plan with a duration and a trial length in days plus a float price, serialized at
 * version 0 as int, float, int. The day counts default to -1 and the price to 0 until read.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

public class StoreItemSubscription extends SerializableObject {

	public int durationDays;
	public float price;
	public int trialDays;
	
	{
		this.durationDays = -1;
		this.price = 0f;
		this.trialDays = -1;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		durationDays = ois.readInt();
		price = ois.readFloat();
		trialDays = ois.readInt();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeInt(durationDays);
		oos.writeFloat(price);
		oos.writeInt(trialDays);
	}

}
