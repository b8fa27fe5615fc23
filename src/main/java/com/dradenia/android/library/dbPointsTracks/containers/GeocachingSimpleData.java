package com.dradenia.android.library.dbPointsTracks.containers;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import java.util.ArrayList;

import locus.api.objects.geocaching.GeocachingAttribute;

import serialization.SerializableObject;

/**
 * Lighter version of geocaching data that doesn't contain full data for any geocache.
 */
public class GeocachingSimpleData extends SerializableObject {

	/*
	 * CACHE DATA
	 */
	
	// GEOCACHE TYPE
	public int type = 0;
	// GEOCACHE CONTAINER
	public int container = 0;
	// GEOCACHE TERRAIN
	public float terrain = 1.0f;
	// GEOCACHE DIFFICULTY
	public float difficulty = 1.0f;
	// GEOCACHE FAVORITE POINTS
	public int favoritePoints = 0;
	// GEOCACHE OWNER ID
	public int ownerId = 0;
	// CACHE HINT
	public String hint = "";
	// FOUND COUNT
	public int foundCount = -1;
    // rating of the cache
    public float rating = 0.0f;


	// ADDITIONAL DATA
	public int sizeCode = -1;
	public boolean archived = false;

	public long lastUpdate = 0;
	public boolean available = true;
	public boolean premium = false;
	public boolean disabled = false;


	/*
	 * DATA ADDED IN VERSION 6
	 */

	// ArrayList of Geocaching Attributes
	public ArrayList<GeocachingAttribute> attributes = new ArrayList<>();

	/**
	 * Public constructor.
	 */
	public GeocachingSimpleData() {
		super();
	}


	/*
	 * SERIALIZATION METHODS
	 */
	
	@Override
	public final int getVersion() {
		// Bump this when appending fields to writeObject, and guard the matching reads with the
		// new number. Otherwise older data is misread.
		return 6;
	}

	/**
	 * Reads must follow writeObject's order exactly. Fields missing from older versions keep their
	 * defaults: version 3 data, for example, leaves lastUpdate 0 and available true.
	 */
	@Override
	public final void readObject(int version, ObjectReader r) {
		// basic cache data
		type = r.readInt();
		container = r.readInt();
		// Difficulty comes before terrain here, the reverse of the declaration order. Keep both
		// methods in step.
		difficulty = r.readFloat();
		terrain = r.readFloat();
		favoritePoints = r.readInt();
		ownerId = r.readInt();

		// cache data
        if (version >= 1) {
            hint = r.readString();
            foundCount = r.readInt();
            rating = r.readFloat();
        }
		
		if (version >= 2) {
            sizeCode = r.readInt();
        }
		if (version >= 3) {
            archived = r.readBoolean();
        }
		if (version >= 4) {
            lastUpdate = r.readLong();
        }
		if (version >= 5) {
            available = r.readBoolean();
            premium = r.readBoolean();
            disabled = r.readBoolean();
        }
        if (version >= 6) {
            // This replaces the default empty list with the list that was read.
            attributes = r.readList(GeocachingAttribute.class);
        }
	}
	
	@Override
	public final void writeObject(ObjectWriter w) {
		// basic cache data
		w.writeInt(type);
		w.writeInt(container);
		w.writeFloat(difficulty);
		w.writeFloat(terrain);
		w.writeInt(favoritePoints);
		w.writeInt(ownerId);
        
        // cache data
		w.writeString(hint);
		w.writeInt(foundCount);
        w.writeFloat(rating);

		w.writeInt(sizeCode);
		// Booleans are written as a single value, 1 or 0, and read back with readBoolean.
		w.write(archived ? 1 : 0);

		w.writeLong(lastUpdate);
		w.write(available ? 1 : 0);
		w.write(premium ? 1 : 0);
		w.write(disabled ? 1 : 0);

		w.writeList(attributes);
	}

}
