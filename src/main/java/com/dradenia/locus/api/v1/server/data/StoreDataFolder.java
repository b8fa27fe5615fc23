/*
 * Represents a folder in the store tree: its id, name and icon plus a mixed list of child folders
 * and items, which makes the structure recursive. writeObject puts a type tag before each child's
 * data, 1 for a folder and 2 for an item, and readObject dispatches on that tag. Equality and
 * hashing depend only on dataId.
 */
package com.dradenia.locus.api.v1.server.data;

import java.util.ArrayList;

import serialization.ObjectLoader;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class StoreDataFolder extends AStoreData {

	public final ArrayList dataItems;
	
	{
		this.dataItems = new ArrayList();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof StoreDataFolder)) 
			return false;
		
		return (this.dataId.equals(((StoreDataFolder)o).dataId));
	}
	
	@Override
	public int hashCode() {
		return dataId.hashCode();
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		dataId = new StoreDataId();
		dataId.read(ois);
		name = ois.readString();
		iconUrl = ois.readString();
		
		int l = ois.readInt();
		for (int a = 0; a < l; a++) {
			// A tag other than 1 or 2 is passed to ObjectLoader.skip, so that child is skipped and
			// reading continues with the next one.
			int type = ois.readInt();
			
			if (type == 1) {
				// Nested folders recurse through read, so nesting depth is limited only by the
				// data.
				StoreDataFolder sds = new StoreDataFolder();
				sds.read(ois);
				this.dataItems.add(sds);
			} else if (type == 2) {
				StoreDataItem sdi = new StoreDataItem();
				sdi.read(ois);
				this.dataItems.add(sdi);
				
			} else {
				ObjectLoader.skip(ois);
			}
		}
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		dataId.write(oos);
		oos.writeString(name);
		oos.writeString(iconUrl);
		
		int l = dataItems.size();
		oos.writeInt(l);
		for (int a = 0; a < l; a++) {
			AStoreData item = (AStoreData) dataItems.get(a);
			
			if (item instanceof StoreDataFolder) {
				oos.writeInt(1);
				item.write(oos);
			} else if (item instanceof StoreDataItem) {
				oos.writeInt(2);
				item.write(oos);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreDataResponse[");
		
		sb.append("dataId:").append(dataId);
		sb.append(", name:").append(name);
		sb.append(", dataItems:").append(dataItems.size());
		sb.append(", iconUrl:").append(iconUrl);

		sb.append("]");
		return sb.toString();
	}

}
