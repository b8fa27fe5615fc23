package com.dradenia.locus.api.v1.server.data;

import app.purchase.StorePurchasedData;

import app.util8.ConversionUtils;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import serialization.SerializableObject;

/**
 * Represents item with basic simplified information about currently logged
 * user in Locus.
 */
public class StoreLocusUser extends SerializableObject {

	// KEY NAME
	public String keyName = "";

	/**
	 * Locus account email used in this session.
	 */
	public String email;
	/**
	 * Session access token for further communication.
	 */
	public String accessToken;
	/**
	 * Edge in float data pricing rate.
	 */
	public float pricingRateFloat;
	/**
	 * Edge in integer data pricing rate.
	 */
	public int pricingRateInt;
	/**
	 * List of purchased items of user.
	 */
	public List<StorePurchasedData> purchasedData;

	/**
	 * Web safe database key of user.
	 */
	public String webSafeKey;
	/**
	 * List of premium subscriptions.
	 */
	public ArrayList<StorePremiumSubscription> premiumSubscriptions;

	/**
	 * Every field starts non-null, so writeObject can serialize a freshly built user without null
	 * checks, and readObject falls back to these values for data that older versions lack.
	 */
	public StoreLocusUser() {
		// initialization
		email = "";
		accessToken = "";
		pricingRateFloat = 0f;
		pricingRateInt = 0;
		purchasedData = new ArrayList<>();
		webSafeKey = "";
		premiumSubscriptions = new ArrayList<>();
	}

	@Override
	public final int getVersion() {
		// Version 4 adds premium subscriptions. readObject skips each block added after the stored
		// version, so raise this only together with a new version-gated block there.
		return 4;
	}

	@Override
	public final void readObject(int version, ObjectReader reader) {
		email = reader.readString();
		accessToken = reader.readString();
		pricingRateFloat = reader.readFloat();
		pricingRateInt = reader.readInt();
		// Purchases are stored as two passes over the same count. With 2 items the order is id0,
		// ver0, id1, ver1, then from version 1 on period0, until0, period1, until1.
		int purchasesSize = reader.readInt();
		if (purchasesSize != 0) {
			for (int a = 0; a < purchasesSize; a++) {
				// create base object
				StorePurchasedData purchaseData = new StorePurchasedData();

				// initialization
				purchaseData.itemId = 0L;
				// These are the values for fields that version 0 data does not carry. The second
				// pass overwrites them when present.
				purchaseData.versionId = 0L;
				purchaseData.subsPeriod = -1;
				purchaseData.itemValidUntil = -1L;

				// read data
				purchaseData.itemId = reader.readLong();
				purchaseData.versionId = reader.readLong();

				purchasedData.add(purchaseData);
			}

			// read extra data for version 1
			if (version >= 1) {
				for (int a = 0; a < purchasesSize; a++) {
					// The second pass pairs by position, so this assumes the list held no items
					// before this read, as after the constructor.
					StorePurchasedData purchaseData = purchasedData.get(a);
					purchaseData.subsPeriod = reader.readInt();
					purchaseData.itemValidUntil = reader.readLong();
				}
			}
		}

		// read data version for version 2
		if (version >= 2) {
			webSafeKey = reader.readString();
		}

		if (version >= 3) {
			this.keyName = reader.readString();
		}

		if (version >= 4) {
			premiumSubscriptions = reader.readList(StorePremiumSubscription.class);
		}
	}

	@Override
	public final String toString() {
		String sep = ConversionUtils.lineSeparator;
		StringBuilder res = new StringBuilder();
		res.append(getClass().getName()).append(" [").append(sep);
		for (Field field : getClass().getDeclaredFields()) {
			res.append("    ");
			try {
				res.append(field.getName()).append(": ");
				// Reflection also lists non-public fields, so access is forced. A field that still
				// cannot be read is printed as its name only.
				field.setAccessible(true);
				res.append(field.get(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			res.append(sep);
		}
		res.append("]");
		return res.toString();
	}

	@Override
	public final void writeObject(ObjectWriter writer) {
		writer.writeString(email);
		writer.writeString(accessToken);
		writer.writeFloat(pricingRateFloat);
		writer.writeInt(pricingRateInt);

		// write purchased data (complex way)
		ObjectWriter pWriter = new ObjectWriter();
		int purchasesSize = purchasedData.size();
		pWriter.writeInt(purchasesSize);
		if (purchasesSize != 0) {
			for (int a = 0; a < purchasesSize; a++) {
				StorePurchasedData purchaseData = purchasedData.get(a);
				pWriter.writeLong(purchaseData.itemId);
				pWriter.writeLong(purchaseData.versionId);
			}

			// write extra data for version 1
			for (int a = 0; a < purchasesSize; a++) {
				StorePurchasedData purchaseData = purchasedData.get(a);
				pWriter.writeInt(purchaseData.subsPeriod);
				pWriter.writeLong(purchaseData.itemValidUntil);
			}
		}
		writer.write(pWriter.toByteArray());

		// write extra data for version 2
		writer.writeString(webSafeKey);
		writer.writeString(this.keyName);
		writer.writeList(premiumSubscriptions);
	}
}
