/*
 * Bundles a payload, a download link and alias, the sending device, a long-to-long map, a string
 * list and two session strings, serialized at format version 5. readObject receives the version of
 * the stored data and reads only the fields that existed at that version, so newer fields keep
 * their initializer defaults. writeObject always writes every field in version-5 order. A new
 * field therefore goes at the end of both methods, read under a fresh version check, with
 * getVersion raised to match.
 */
package com.dradenia.locus.api.v1.server;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import com.dradenia.locus.api.v1.server.device.ClientDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import serialization.SerializableObject;

public class SharedData extends SerializableObject {

	public String payload;
	public String itemDownloadUrl;
	public String itemAlias;
	public ClientDevice device;
	public HashMap extras;
	public ArrayList items;
	
	public String sessionKey;
	public String sessionToken;
	
	{
		this.payload = "";
		this.itemDownloadUrl = "";
		this.itemAlias = "";
		this.device = new ClientDevice();
		this.extras = new HashMap();
		this.items = new ArrayList();
		this.sessionKey = "";
		this.sessionToken = "";
	}
	
	@Override
	public String toString() {
		return "SharedData [" +
				"mPayload:" + payload + 
				", mItemDownloadUrl:" + itemDownloadUrl + 
				", mItemAlias:" + itemAlias + 
				"]";
	}
	
	@Override
	public int getVersion() {
		return 5;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		payload = ois.readString();
		itemDownloadUrl = ois.readString();
		itemAlias = ois.readString();

		if (version >= 1) {
			device = new ClientDevice();
			device.read(ois);
		}
		if (version >= 2) {
			int l;
			HashMap hm = new HashMap();
			// The count comes before the pairs, and a count of zero leaves an empty map. Each pair
			// is read key first, then value, both as longs.
			if ((l = ois.readInt()) != 0) {
				for (int a = 0; a < l; a++) {
					hm.put(ois.readLong(), ois.readLong());
				}
			}
			extras = hm;
		}
		if (version >= 3) {
			items = ois.readStringList();
		}
		if (version >= 4) {
			sessionKey = ois.readString();
		}
		if (version >= 5) {
			sessionToken = ois.readString();
		}
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		oos.writeString(payload);
		oos.writeString(itemDownloadUrl);
		oos.writeString(itemAlias);
		device.write(oos);

		Iterator<Map.Entry> it;

		// write hm
		int l = extras.size();
		// The size goes first so readObject knows how many key/value pairs follow. Keys and values
		// must be Long, or the casts below fail.
		oos.writeInt(l);
		if (l != 0) {
			// create iterator
			it = extras.entrySet().iterator();
			Map.Entry me;
			while (it.hasNext()) {
				me = it.next();
				oos.writeLong((Long) me.getKey());
				oos.writeLong((Long) me.getValue());
			}
		}
		// write items
		oos.writeStringList(items);
		
		// set session stuff
		oos.writeString(sessionKey);
		oos.writeString(sessionToken);
	}
}
