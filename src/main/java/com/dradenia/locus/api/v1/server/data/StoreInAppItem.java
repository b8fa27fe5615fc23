/*
 * Holds an in-app product's sku, title, description and price, all as strings, serialized at
 * version 0 in that order. The price is kept as text rather than a number, and every field
 * defaults to an empty string.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

public class StoreInAppItem extends SerializableObject {

	public String sku;
	public String title;
	public String description;
	public String price;
	
	{
		this.sku = "";
		this.title = "";
		this.description = "";
		this.price = "";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		sku = ois.readString();
		title = ois.readString();
		description = ois.readString();
		price = ois.readString();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeString(sku);
		oos.writeString(title);
		oos.writeString(description);
		oos.writeString(price);
	}

}
