/*
 * Holds the data for one item request (item and version IDs, unique ID, count, download flag,
 * subscription period code, voucher code) and serializes it at format version 2. readObject always
 * reads the five base fields, then the subscription period code only for version 1 or newer and
 * the voucher code only for version 2, keeping constructor defaults for anything not read.
 * writeObject always writes all seven fields, in the same order readObject reads them.
 */
package com.dradenia.locus.api.v1.client;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

/**
 * Simple object used as an object that wraps item data
 * used for various purchases etc.
 *
 */
public class ClientItemRequest extends SerializableObject {

	// item ID
	public long itemId;
	
	// item version
	public long versionId;
	
	// unique ID
	public String uniqueId;
	
	// item count
	public int count;

	// flag for continue in download
	public boolean continueInDownload;

	// subscription period code
	public int subscriptionPeriodCode;

	// voucher code
	public String voucherCode;


	/**
	 * Empty constructor
	 */
	public ClientItemRequest() {
		super();

		// init default values
		itemId = 0L;
		versionId = 0L;
		uniqueId = "";
		// A count of -1 means no count has been set; the two-argument constructor replaces it with
		// 1.
		count = -1;
		continueInDownload = false;
		subscriptionPeriodCode = -1;
		voucherCode = "";
	}

	/**
	 * Runs the empty constructor first for defaults, then sets the IDs and a count of 1, while the
	 * subscription period code stays -1.
	 */
	public ClientItemRequest(long itemId, long versionId) {
		this();
		this.itemId = itemId;
		this.versionId = versionId;
		uniqueId = "";
		count = 1;
	}

	/**
	 * Unlike the two-argument constructor, this one keeps the count at -1.
	 */
	public ClientItemRequest(long itemId, int subscriptionPeriodCode, long versionId) {
		this();
		this.itemId = itemId;
		this.versionId = versionId;
		this.subscriptionPeriodCode = subscriptionPeriodCode;
	}


	/*
	 * SERIALIZATION METHODS
	 */
	
	@Override
	public final int getVersion() {
		return 2;
	}

	@Override
	public final void readObject(int version, ObjectReader r) {
		itemId = r.readLong();
		versionId = r.readLong();
		uniqueId = r.readString();
		count = r.readInt();
		continueInDownload = r.readBoolean();

		if (version >= 1) {
            subscriptionPeriodCode = r.readInt();
        }

        if (version >= 2) {
            voucherCode = r.readString();
        }
	}
	
	@Override
	public final void writeObject(ObjectWriter w) {
		w.writeLong(itemId);
		w.writeLong(versionId);
		w.writeString(uniqueId);
		w.writeInt(count);
		// The flag is written as one value, 1 or 0, and readObject reads it back with readBoolean.
		w.write(continueInDownload ? 1 : 0);
		w.writeInt(subscriptionPeriodCode);
		w.writeString(voucherCode);
	}
	
	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder("ClientItemRequest [mItemId=").append(itemId).append(", mVersionId=")
				.append(versionId).append(", mUniqueId=")
				.append(uniqueId).append(", mCount=").append(count)
				.append(", mContinueInDownload=").append(continueInDownload)
				.append(", mSubscriptionPeriodCode=").append(subscriptionPeriodCode)
				.append(", mVoucherCode=").append(voucherCode).append("]");
		return b.toString();
	}
	
}
