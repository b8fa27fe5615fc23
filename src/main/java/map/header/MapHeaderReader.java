package map.header;

import app.errors.ErrorReporter;

import geo.BoundingBox;
import geo.CacheEntry;
import geo.GeoPoint;

import mapreader.ReadBuffer;

/**
 * Parses the header; fileInfo is assigned only as the last step, so it is written only when every
 * check passes.
 */
public final class MapHeaderReader {

	/**
	 * Reads and validates the header block from the map file.
	 *
	 * @throws MapFileException if some of the header values are invalid.
	 */
	public final void readHeader(ReadBuffer readBuffer, long fileSize) {
		// The fixed part: 20 magic bytes followed by the 4-byte remaining header size.
		if (!readBuffer.readFromFile(24)) {
			ErrorReporter.report("reading magic byte has failed");
			return;
		}
		String magicByte = readBuffer.readFixedString(20);
		if(!"mapsforge binary OSM".equals(magicByte)) {
			ErrorReporter.report("invalid magic byte: " + magicByte);
			return;
		}

		int remainingHeaderSize = readBuffer.readInt();
		// Bounds the size before it decides how many bytes are read from the file.
		if (remainingHeaderSize < 70 || remainingHeaderSize > 1000000) {
			ErrorReporter.report("invalid remaining header size: " + remainingHeaderSize);
			return;
		}

		// All fields below are read from this buffered block.
		if (!readBuffer.readFromFile(remainingHeaderSize)) {
			ErrorReporter.report("reading header data has failed: " + remainingHeaderSize);
			return;
		}

		MapHeaderBuilder mapFileHeaderBuilder = new MapHeaderBuilder();
		// get and check the file version
		int fileVersion = readBuffer.readInt();
		// Only file versions 3 through 5 are accepted.
		if (fileVersion < 3 || fileVersion > 5) {
			ErrorReporter.report("unsupported file version: " + fileVersion);
			return;
		}
		mapFileHeaderBuilder.fileVersion = fileVersion;

		// get and check the file size
		long fileSizeCheck = readBuffer.readLong();
		// The size stored in the header must equal the real file length passed in.
		if (fileSizeCheck != fileSize) {
			ErrorReporter.report("invalid file size: " + fileSizeCheck);
			return;
		}

		// get and check the date of the map data
		long mapDate = readBuffer.readLong();
		if (mapDate < 1200000000000L) {
			ErrorReporter.report("invalid map date: " + mapDate);
			return;
		}
		mapFileHeaderBuilder.mapDate = mapDate;

		// read the minimum and maximum latitude and longitude values
		double minLatitude = readBuffer.readInt() / 1E06;
		double minLongitude = readBuffer.readInt() / 1E06;
		double maxLatitude = readBuffer.readInt() / 1E06;
		double maxLongitude = readBuffer.readInt() / 1E06;
		// Coordinates are stored as microdegrees, e.g. 52520000 reads as 52.52; an invalid box is
		// rethrown as MapFileException.
		try {
			mapFileHeaderBuilder.boundingBox = new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
		} catch (IllegalArgumentException e) {
			// Unlike the reported checks, this failure throws out of readHeader.
			throw new MapFileException(e.toString());
		}

		// skip a header value that is not used
		readBuffer.readShort();

		// read the projection
		String polyline = readBuffer.readUtf8String();
		if ("Mercator".equals(polyline)) {
			mapFileHeaderBuilder.projectionName = polyline;
		} else {
			ErrorReporter.report("unsupported projection: " + polyline);
			return;
		}

		// The flag byte decides which optional fields follow, and they must be read in this order.
		HeaderFlags headerFlags = new HeaderFlags(readBuffer.readByte());
		mapFileHeaderBuilder.headerFlags = headerFlags;
		if (headerFlags.hasMapStartPosition) {
			double lat = readBuffer.readInt() / 1E06;
			double lon = readBuffer.readInt() / 1E06;
			try {
				headerFlags.mapStartPosition = new GeoPoint(lat, lon);
			} catch (IllegalArgumentException e) {
				throw new MapFileException(e.toString());
			}
		}
		if (headerFlags.hasMapStartZoom) {
			byte startZoomLevel = readBuffer.readByte();
			// The start zoom must lie in 0 to 22.
			if (startZoomLevel < 0 || startZoomLevel > 22) {
				ErrorReporter.report("invalid map start zoom level: " + startZoomLevel);
				return;
			}
			headerFlags.mapStartZoomLevel = Byte.valueOf(startZoomLevel);
		}
		if (headerFlags.hasLanguagesPreference) {
			headerFlags.languagesPreference = readBuffer.readUtf8String();
		}
		if (headerFlags.hasComment) {
			headerFlags.comment = readBuffer.readUtf8String();
		}
		if (headerFlags.hasCreatedBy) {
			headerFlags.createdBy = readBuffer.readUtf8String();
		}

		// read the number of POI tags
		int poiTagsNumber = readBuffer.readShort();
		// A negative count is rejected before it sizes the array.
		if (poiTagsNumber < 0) {
			ErrorReporter.report("invalid number of POI tags: " + poiTagsNumber);
			return;
		}
		// create the list which will hold the POI tags and set it on the builder
		CacheEntry[] poiTags = new CacheEntry[poiTagsNumber];
		mapFileHeaderBuilder.poiTags = poiTags;
		for (int currentTagId = 0; currentTagId < poiTagsNumber; ++currentTagId) {
			String tag = readBuffer.readUtf8String();
			if (tag == null) {
				ErrorReporter.report("POI tag must not be null: " + currentTagId);
				return;
			}
			poiTags[currentTagId] = new CacheEntry(tag);
		}

		// read the number of way tags
		int wayTagsNumber = readBuffer.readShort();
		if (wayTagsNumber < 0) {
			ErrorReporter.report("invalid number of way tags: " + wayTagsNumber);
			return;
		}
		// create the list which will hold the way tags and set it on the builder
		CacheEntry[] wayTags = new CacheEntry[wayTagsNumber];
		mapFileHeaderBuilder.wayTags = wayTags;
		for (int currentTagId = 0; currentTagId < wayTagsNumber; ++currentTagId) {
			String tag = readBuffer.readUtf8String();
			if (tag == null) {
				ErrorReporter.report("way tag must not be null: " + currentTagId);
				return;
			}
			wayTags[currentTagId] = new CacheEntry(tag);
		}

		byte numberOfSubFiles = readBuffer.readByte();
		// At least one sub-file is required.
		if (numberOfSubFiles < 1) {
			ErrorReporter.report("invalid number of sub-files: " + numberOfSubFiles);
			return;
		}

		// get and check information about the map files
		SubFileParameters[] subFileParametersArray = new SubFileParameters[numberOfSubFiles];
		// Start at the opposite extremes so the first sub-file sets both bounds.
		this.minZoomLevel = Byte.MAX_VALUE;
		this.maxZoomLevel = Byte.MIN_VALUE;
		for (byte currentMapFile = 0; currentMapFile < numberOfSubFiles; ++currentMapFile) {
			SubFileParamsBuilder subFileParametersBuilder = new SubFileParamsBuilder();

			// get and check the base zoom level
			byte baseZoomLevel = readBuffer.readByte();
			// The base zoom level must lie in 0 to 20.
			if (baseZoomLevel < 0
					|| baseZoomLevel > 20) {
				ErrorReporter.report("invalid base zoom level: " + baseZoomLevel);
				return;
			}
			subFileParametersBuilder.baseZoomLevel = baseZoomLevel;

			// get and check the minimum and maximum zoom level
			byte zoomLevelMin = readBuffer.readByte();
			if (zoomLevelMin < 0 || zoomLevelMin > 22) {
				ErrorReporter.report("invalid minimum zoom level: " + zoomLevelMin);
				return;
			}
			subFileParametersBuilder.zoomLevelMin = zoomLevelMin;
			byte zoomLevelMax = readBuffer.readByte();
			if (zoomLevelMax < 0 || zoomLevelMax > 22) {
				ErrorReporter.report("invalid maximum zoom level: " + zoomLevelMax);
				return;
			}
			subFileParametersBuilder.zoomLevelMax = zoomLevelMax;
			if (zoomLevelMin > zoomLevelMax) {
				// Throws rather than reports, so a reversed range aborts the whole read.
				throw new MapFileException("invalid zoom level range: " + zoomLevelMin + " " + zoomLevelMax);
			}

			// get and check the start address of the sub-file
			long startAddress = readBuffer.readLong();
			// The sub-file must start at offset 70 or later and inside the file.
			if (startAddress < 70L || startAddress >= fileSize) {
				ErrorReporter.report("invalid start address: " + startAddress);
				return;
			}

			subFileParametersBuilder.startAddress = startAddress;

			// get and check the size of the sub-file
			long subfileSize = readBuffer.readLong();
			if (subfileSize < 1L) {
				ErrorReporter.report("invalid sub-file size: " + subfileSize);
				return;
			}

			// In debug files the index begins 16 bytes after the sub-file start.
			subFileParametersBuilder.indexStartAddress = (mapFileHeaderBuilder.headerFlags.debugFlag) ? startAddress + 16L : startAddress;
			subFileParametersBuilder.subFileSize = subfileSize;

			// Every sub-file gets the whole file's bounding box for its tile range.
			subFileParametersBuilder.boundingBox = mapFileHeaderBuilder.boundingBox;

			// add the current sub-file to the list of sub-files
			SubFileParameters subFile = new SubFileParameters(subFileParametersBuilder);
			subFileParametersArray[currentMapFile] = subFile;

			if (this.minZoomLevel > subFile.zoomLevelMin) {
				this.minZoomLevel = subFile.zoomLevelMin;
			}
			if (this.maxZoomLevel < subFile.zoomLevelMax) {
				this.maxZoomLevel = subFile.zoomLevelMax;
			}
		}
		MapFileInfo mapFileInfo;

		// finally build the metadata of the map file
		mapFileInfo = new MapFileInfo(mapFileHeaderBuilder);

		// map each zoom level to its sub-file
		this.subFileParams = new SubFileParameters[this.maxZoomLevel + 1];
		// The array has maxZoomLevel + 1 slots, indexed directly by zoom level; uncovered levels
		// stay null, and on overlap the later sub-file wins.
		for (byte index = 0; index < numberOfSubFiles; index++) {
			SubFileParameters subFileParameters = subFileParametersArray[index];

			// Zoom levels are at most 22 here, so the byte counter cannot overflow.
			for (byte zoomLevel = subFileParameters.zoomLevelMin; zoomLevel <= subFileParameters.zoomLevelMax; zoomLevel++) {
				this.subFileParams[zoomLevel] = subFileParameters;
			}
		}

		// A reused reader keeps its previous fileInfo if this call returns early.
		this.fileInfo = mapFileInfo;
	}

	public MapFileInfo fileInfo;
	public byte maxZoomLevel;
	public byte minZoomLevel;
	public SubFileParameters[] subFileParams;
}
