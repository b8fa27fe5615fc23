/*
 * One published version of a store item: an id, a name, an int-to-int map of supported APK types,
 * the file to fetch and a creation value. Serialized at version 0 as a long, a string, the counted
 * map, the embedded StoreItemFile, then the creation long.
 */
package com.dradenia.locus.api.v1.server.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import serialization.SerializableObject;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

public class StoreItemVersion extends SerializableObject {
	
	public long versionId;
	public String versionName;
	public HashMap supportedApkTypes;
	public StoreItemFile storeItemFile;
	public long created;
	
	{
		this.versionId = -1L;
		this.versionName = "";
		this.supportedApkTypes = new HashMap();
		this.storeItemFile = new StoreItemFile();
		this.created = 0L;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		versionId = ois.readLong();
		versionName = ois.readString();

		Integer i;
		Integer j;
		HashMap hm = new HashMap();
		// The pair count comes first, and each pair is read key int first, then value int,
		// matching writeObject's loop.
		int l = ois.readInt();
		if (l != 0) {
			for (int a = 0; a < l; a++) {
				i = ois.readInt();
				j = ois.readInt();
				hm.put(i, j);
			}
		}
		this.supportedApkTypes = hm;
		
		storeItemFile = new StoreItemFile();
		storeItemFile.read(ois);
		
		created = ois.readLong();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeLong(versionId);
		oos.writeString(versionName);
		
		// write supported APK types
		Map.Entry me;
		HashMap hm = supportedApkTypes;
		int l;
		// A null map is written as count 0, so it reads back as an empty map rather than null.
		if (hm == null) {
			l = 0;
		} else {
			l = hm.size();
		}
		oos.writeInt(l);
		if (l != 0) {
			Iterator i = hm.entrySet().iterator();
			while (i.hasNext()) {
				me = (Map.Entry) i.next();
				// Keys and values must be Integer, or these casts throw ClassCastException.
				oos.writeInt((Integer)me.getKey());
				oos.writeInt((Integer)me.getValue());
			}
		}
		
		storeItemFile.write(oos);
		
		oos.writeLong(created);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("StoreItemVersion [");
		
		sb.append("versionId="); sb.append(versionId);
		sb.append(", versionName="); sb.append(versionName);
		sb.append(", supportedApkTypes="); sb.append(supportedApkTypes);
		sb.append(", storeItemFile="); sb.append(storeItemFile);
		sb.append(", created="); sb.append(created);

		sb.append("]");
		return sb.toString();
	}

}
