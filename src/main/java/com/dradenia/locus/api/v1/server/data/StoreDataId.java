/*
 * Identifies a store entry by three strings and a long. Two ids are equal only when all four
 * values match, and the hash folds the same four values, so equal ids hash alike. Serialized at
 * version 0 as the three strings, then the long.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import serialization.SerializableObject;

import text.Strings;

public class StoreDataId extends SerializableObject {

	public String regionId;
	public String usageId;
	public String providerId;
	public long itemId;
	
	{
		this.regionId = "";
		this.usageId = "";
		this.providerId = "";
		// Stays -1 until the id is read or assigned.
		this.itemId = -1L;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) 
			return true;
		if (!(o instanceof StoreDataId)) 
			return false;
		
		StoreDataId sdi = (StoreDataId) o;
		if (this.regionId.equals(sdi.regionId)
				&& this.usageId.equals(sdi.usageId)
				&& this.providerId.equals(sdi.providerId)
				&& this.itemId == sdi.itemId) {
			return true;

		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Chains Strings.combineHash over the three strings, starting from 287 with 41. It then
		// adds the item id narrowed to int, which keeps only the id's low 32 bits.
		return Strings.combineHash(Strings.combineHash(Strings.combineHash(287, 41, regionId), 41, usageId), 41, providerId)
				+ (int) itemId;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		regionId = ois.readString();
		usageId = ois.readString();
		providerId = ois.readString();
		itemId = ois.readLong();
	}
	
	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeString(regionId);
		oos.writeString(usageId);
		oos.writeString(providerId);
		oos.writeLong(itemId);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreDataId[");
		
		sb.append("regionId:").append(regionId);
		sb.append(", usageId:").append(usageId);
		sb.append(", providerId:").append(providerId);
		sb.append(", itemId:").append(itemId);

		sb.append("]");
		return sb.toString();
	}
	
}
