/*
 * Holds the id, name and icon link shared by store folders and items. Each subclass serializes
 * these fields itself.
 */
package com.dradenia.locus.api.v1.server.data;

import serialization.SerializableObject;

public abstract class AStoreData extends SerializableObject {
	
	public StoreDataId dataId;
	public String name;
	public String iconUrl;
	
	{
		this.dataId = new StoreDataId();
		this.name = "";
		this.iconUrl = "";
	}

}
