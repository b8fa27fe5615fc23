package com.dradenia.locus.api.v1.client;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

/**
 * Simple object represent in-app purchase.
 *
 */
public class ClientInAppPurchase extends SerializableObject {

	// in-app product type
	public String type;

	// in-app purchase item id
	public String itemId;
	
	// USER PRICE
	public String price;
	/**
	 * Currency of the price above. Both are kept as text.
	 */
	public String currency;
	
	// timestamp of creation
	public long timestamp;
	
	// status value
	public int status;
	
	// unique id of order
	public String orderId;
	
	// unique purchase token
	public String purchaseToken;

	// in-app purchase title/name
	public String title;

	// in-app purchase signature
	public String signature;
	
	// quantity
	public int quantity;
	
	// extra data, used by some platforms
	public String extra;


	/**
	 * Public constructor.
	 */
	public ClientInAppPurchase() {
		super();

		// set default values
		type = "";
		itemId = "";
		price = "";
		currency = "";
		timestamp = 0;
		status = 0;
		orderId = "";
		purchaseToken = "";
		title = "";
		signature = "";
		quantity = 0;
		extra = "";
	}


	/*
	 * SERIALIZATION METHODS
	 */

	@Override
	public final int getVersion() {
		return 1;
	}

	@Override
	public final void readObject(int version, ObjectReader r) {
		type = r.readString();
		itemId = r.readString();
		price = r.readString();
		currency = r.readString();
		timestamp = r.readLong();
		status = r.readInt();
		orderId = r.readString();
		purchaseToken = r.readString();
		title = r.readString();
		signature = r.readString();

		// Version 0 data has no quantity or extra, so they keep the defaults 0 and "".
		if (version >= 1) {
			quantity = r.readInt();
			extra = r.readString();
		}
	}

	/**
	 * Every field is written unconditionally, in exactly the order readObject reads them.
	 */
	@Override
	public final void writeObject(ObjectWriter w) {
		w.writeString(type);
		w.writeString(itemId);
		w.writeString(price);
		w.writeString(currency);
		w.writeLong(timestamp);
		w.writeInt(status);
		w.writeString(orderId);
		w.writeString(purchaseToken);
		w.writeString(title);
		w.writeString(signature);
		w.writeInt(quantity);
		w.writeString(extra);
	}

	@Override
	public final String toString() {
		return "ClientInAppPurchase(type:" + type + "):" + title;
	}
}
