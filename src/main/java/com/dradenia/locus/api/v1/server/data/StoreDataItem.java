/*
 * A purchasable store entry that adds price, flags, rating, type, provider and active version to
 * the common id, name and icon, serialized at format version 2. Reading always takes the version-0
 * fields in a fixed order, then itemArea from version 1 and bonusCoins from version 2, leaving
 * defaults in place for older data. writeObject always writes the full version-2 layout. New
 * fields therefore go at the end of both methods behind a new version check.
 */
package com.dradenia.locus.api.v1.server.data;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class StoreDataItem extends AStoreData {

	public float loCoins;
	public float bonusCoins;
	public boolean managed;
	public boolean featured;
	public float rating;
	public int itemType;
	public String providerName;
	public long activeVersionId;
	public String itemArea;
	
	{
		// These negative defaults remain when the data predates a field, as bonusCoins does for
		// versions below 2.
		this.loCoins = -1f;
		this.bonusCoins = -1f;
		this.managed = false;
		this.featured = false;
		this.rating = -1f;
		this.itemType = 1;
		this.providerName = "";
		this.activeVersionId = 0;
		this.itemArea = "";
	}
	
	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		dataId = new StoreDataId();
		dataId.read(ois);
		name = ois.readString();
		iconUrl = ois.readString();
		loCoins = ois.readFloat();
		managed = ois.readBoolean();
		featured = ois.readBoolean();
		rating = ois.readFloat();
		itemType = ois.readInt();
		providerName = ois.readString();
		activeVersionId = ois.readLong();
		
		if (version >= 1) 
			itemArea = ois.readString();
		if (version >= 2) 
			bonusCoins = ois.readFloat();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		dataId.write(oos);
		oos.writeString(name);
		oos.writeString(iconUrl);
		oos.writeFloat(loCoins);
		// Booleans go out as one byte each, 1 for true and 0 for false.
		oos.writeByte(managed ? 1 : 0);
		oos.writeByte(featured ? 1 : 0);
		oos.writeFloat(rating);
		oos.writeInt(itemType);
		oos.writeString(providerName);
		oos.writeLong(activeVersionId);
		oos.writeString(itemArea);
		oos.writeFloat(bonusCoins);
	}
	
	@Override 
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreDataItem [");
		sb.append("loCoins="); sb.append(loCoins); 
		sb.append(", managed="); sb.append(managed);
		sb.append(", featured="); sb.append(featured);
		sb.append(", rating="); sb.append(rating);
		sb.append(", itemType="); sb.append(itemType);
		sb.append(", providerName="); sb.append(providerName);
		sb.append(", activeVersionId="); sb.append(activeVersionId);
		sb.append(", dataId="); sb.append(dataId);
		sb.append(", name="); sb.append(name);
		sb.append(", iconUrl="); sb.append(iconUrl);
		sb.append("]");
		
		return sb.toString();
	}
}
