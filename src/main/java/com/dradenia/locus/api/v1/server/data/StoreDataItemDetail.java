/*
 * Extends a store item with an alias, a welcome-present flag, a sort order, a description, terms,
 * a version list, image links and subscription plans, serialized at format version 4. It does not
 * call the parent's readObject or writeObject; instead it repeats the parent's fields in its own
 * layout. In that layout itemArea and bonusCoins move from the parent's tail to after the detail
 * fields, so the two layouts are not interchangeable. Reading gates subscriptions at version 1,
 * itemArea at 2, terms at 3 and bonusCoins at 4.
 */
package com.dradenia.locus.api.v1.server.data;

import java.util.ArrayList;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class StoreDataItemDetail extends StoreDataItem {

	public String itemAlias;
	public boolean canBeWelcomePresent;
	public int sortOrder;
	public String description;
	public String terms;
	public ArrayList storeItemVersions;
	public ArrayList imgUrls;
	public ArrayList storeItemSubscriptions; 
	
	{
		this.itemAlias = "";
		this.canBeWelcomePresent = false;
		this.sortOrder = -1;
		this.description = "";
		this.terms = "";
		this.storeItemVersions = new ArrayList();
		this.imgUrls = new ArrayList();
		this.storeItemSubscriptions = new ArrayList();
	}
	
	@Override
	public int getVersion() {
		return 4;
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

		// Detail-only fields follow activeVersionId here, whereas the parent reads itemArea next.
		// Any change to the base field list has to be made in both classes.
		itemAlias = ois.readString();
		canBeWelcomePresent = ois.readBoolean();
		sortOrder = ois.readInt();
		description = ois.readString();
		// Versions and subscriptions are read as lists of their serializable element classes, and
		// image links as a plain string list.
		storeItemVersions = ois.readList(StoreItemVersion.class);
		imgUrls = ois.readStringList();
		
		// For version-0 data the subscription list stays the empty list from the initializer.
		if (version >= 1) 
			storeItemSubscriptions = ois.readList(StoreItemSubscription.class); 
		if (version >= 2)
			itemArea = ois.readString();
		if (version >= 3)
			terms = ois.readString();
		if (version >= 4)
			bonusCoins = ois.readFloat();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		dataId.write(oos);
		oos.writeString(name);
		oos.writeString(iconUrl);
		oos.writeFloat(loCoins);
		oos.writeByte(managed ? 1 : 0);
		oos.writeByte(featured ? 1 : 0);
		oos.writeFloat(rating);
		oos.writeInt(itemType);
		oos.writeString(providerName);
		oos.writeLong(activeVersionId);
		
		oos.writeString(itemAlias);
		oos.writeByte(canBeWelcomePresent ? 1 : 0);
		oos.writeInt(sortOrder);
		oos.writeString(description);
		oos.writeList(storeItemVersions);
		oos.writeStringList(imgUrls);
		// These are written unconditionally in version-4 order, so this sequence must match
		// readObject's version checks one for one.
		oos.writeList(storeItemSubscriptions);
		oos.writeString(itemArea);
		oos.writeString(terms);
		oos.writeFloat(bonusCoins);
	}
	
	@Override 
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreDataItemDetail [");
		sb.append("itemAlias="); sb.append(itemAlias); 
		sb.append(", canBeWelcomePresent="); sb.append(canBeWelcomePresent);
		sb.append(", description="); sb.append(description);
		sb.append(", terms="); sb.append(terms);
		sb.append(", storeItemVersions="); sb.append(storeItemVersions);
		sb.append(", imgUrls="); sb.append(imgUrls);
		sb.append(", storeItemSubscriptions="); sb.append(storeItemSubscriptions);
		
		sb.append(", loCoins="); sb.append(loCoins); 
		sb.append(", managed="); sb.append(managed);
		sb.append(", featured="); sb.append(featured);
		sb.append(", rating="); sb.append(rating);
		sb.append(", itemType="); sb.append(itemType);
		sb.append(", providerName="); sb.append(providerName);
		sb.append(", activeVersionId="); sb.append(activeVersionId);
		sb.append(", itemArea="); sb.append(itemArea);
		sb.append(", dataId="); sb.append(dataId);
		sb.append(", name="); sb.append(name);
		sb.append(", iconUrl="); sb.append(iconUrl);
		sb.append("]");
		
		return sb.toString();
	}
}
