package com.dradenia.locus.features.mapDownload;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.maps.core.MapConfig;

import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;

import errors.MapDownloadException;

import app.store3.RingGraph;

import java.io.File;
import java.util.ArrayList;

import serialization.ObjectLoader;
import serialization.SerializableObject;

import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.OnlineManager;

import geometry.GeoBounds;
import org.locationtech.jts.geom.Geometry;

import app.location3.FileUtils;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import app.geo.GeoUtils;

import geo.projection.GeometryUtils;

import transform.CoordinateTransform;

import app.util5.AppHelper;

/**
 * Class that represents one config with samples / data
 * required for completing job.
 */
public class MapDownloadConfig extends SerializableObject {
	/** Selection flag, not serialized. */
	public boolean selected = false;
	/** Source object name. */
	public String sourceName = "";
	/** Source object type. */
	public int sourceType = 0;
	/** Area for which maps are downloaded. */
	public Geometry area = null;
	/** ID of the map provider to download from. */
	public int sourceId;
	/** Label for this map. */
	public String label = "";
	/** Zoom level. */
	public int zoomLevel;
	/** Enabled flag, stored since version 3. */
	public boolean enabled = false;
	/** Unique index of this map config. */
	public int mapId = 0;
	/** Time when job was created. */
	public long createdTime;
	/** Start x position. */
	public int minX;
	/** End x position. */
	public int maxX;
	/** Start y position. */
	public int minY;
	/** End y position. */
	public int maxY;
	/** Whether file should be zipped. */
	public boolean zipped;
	/** Current job state. */
	public int state;

	/** Tile range ({@link #minX}, {@link #maxX}, {@link #minY}, {@link #maxY}) under the names the download screen uses. */
	public int getXMin() {
		return minX;
	}

	public int getXMax() {
		return maxX;
	}

	public int getYMin() {
		return minY;
	}

	public int getYMax() {
		return maxY;
	}

	/**
	 * File that is used to store all unfinished jobs.
	 * @return file used to store all unfinished jobs.
	 */
	public static File getConfigFile() {
		// Fixed file name in the map-init cache directory, so all configs share this one file.
		File dir = CacheFileHelper.getDirectory(DirType.MAP_INIT);
		return new File(dir, "mapDownloadConfig.lcf");
	}

	/**
	 * Load configuration for saved maps.
	 * @param file config file
	 * @return Loaded config or null if this config is not able to initialize.
	 */
	public static ArrayList<MapDownloadConfig> loadConfigs(File file) {
		try {
			FileUtils fileUtils = FileUtils.INSTANCE;
			byte[] buffer = fileUtils.readBytes(file, -1);
			// A missing or empty file yields null, the same as a read error, rather than an empty
			// list.
			if (buffer == null || buffer.length == 0) {
				return null;
			}
			ObjectReader ois = new ObjectReader(buffer);

			// create result list
			ArrayList<MapDownloadConfig> result = new ArrayList<>();
			// Layout is an int count followed by that many configs. It must match what saveConfigs
			// writes.
			int count = ois.readInt();
			MapDownloadConfig config;
			for (int i = 0; i < count; i++) {
				config = (MapDownloadConfig) (ObjectLoader.read(MapDownloadConfig.class, ois));
				result.add(config);
			}
			return result;
		} catch (Exception e) {
			Logger.logError(e, "loadConfig()");
		}
		return null;
	}

	/**
	 * Save configuration for saved maps.
	 * @param configs config list
	 */
	public static void saveConfigs(ArrayList<MapDownloadConfig> configs, File file) {
		try {
			ObjectWriter oos = new ObjectWriter();
			oos.writeList(configs);

			// save config into file
			FileUtils fileUtils = FileUtils.INSTANCE;
			// The old file is removed before the new bytes are written. Failures are only logged.
			FileUtils.deleteQuietly(file, true);
			fileUtils.writeBytes(file, oos.toByteArray());

		} catch (Exception e) {
			Logger.logError(e, "saveConfig(" + configs.size() + ")");
		}
	}

	/**
	 * Simple constructor.
	 */
	public MapDownloadConfig() {
		super();
	}

	/**
	 * Create instance for given map.
	 * @param mapIndex       unique index of this map config
	 * @param provider       map provider for which this config is created
	 * @param area           geometry in wgs84 coordinates
	 * @param zoomLevel      zoom level
	 * @param label          label for this config
	 * @throws MapDownloadException if the zoom level is too small for the area
	 */
	public MapDownloadConfig(int mapIndex, OnlineMapProvider provider, Geometry area, int zoomLevel, String label)
			throws MapDownloadException {
		this();

		// save parameters
		this.mapId = mapIndex;
		this.sourceId = provider.mapId;
		this.area = area;
		this.zoomLevel = zoomLevel;
		this.label = (AppHelper.hasContent(label) ? label : "");

		// load map config
		MapConfig mConfig = provider.buildConfig(this.zoomLevel);
		RingGraph proj = new RingGraph(mConfig);

		// load area box
		GeoBounds ab = area.getBounds();
		// Corners are top-left (minX, maxY) and bottom-right (maxX, minY), then projected and
		// scaled to map pixels.
		double[] areaBoxCL = new double[]{ab.minX, ab.maxY, ab.maxX, ab.minY};
		double[] areaBoxML = RingGraph.project(proj, areaBoxCL);
		// scale coordinates to map
		double[] areaBoxXY = ((CoordinateTransform) proj.transform).transformInverse(areaBoxML, null);
		// check values
		if (Math.abs(areaBoxXY[0] - areaBoxXY[2]) < mConfig.xResolution &&
				Math.abs(areaBoxXY[1] - areaBoxXY[3]) < mConfig.yResolution) {
			Logger.logWarning("  parameters, x: " + areaBoxXY[0] + ", " + areaBoxXY[2] +
					", y: " + areaBoxXY[1] + ", " + areaBoxXY[3]);
			throw new MapDownloadException("zoomLevel: " +
					mConfig.zoomLevel + " too small!");
		}

		// get extremes
		int vMinX = (int) Math.floor(areaBoxXY[0] / mConfig.xResolution);
		int vMinY = (int) Math.floor(areaBoxXY[1] / mConfig.yResolution);
		int vMaxX = (int) Math.floor(areaBoxXY[2] / mConfig.xResolution);
		int vMaxY = (int) Math.floor(areaBoxXY[3] / mConfig.yResolution);

		// validate extremes
		vMinX = provider.wrapTileIndex(vMinX, mConfig.zoomLevel);
		vMinY = provider.wrapTileIndex(vMinY, mConfig.zoomLevel);
		vMaxX = provider.wrapTileIndex(vMaxX, mConfig.zoomLevel);
		vMaxY = provider.wrapTileIndex(vMaxY, mConfig.zoomLevel);

		// save scaled coordinates
		if (vMinX <= vMaxX) {
			minX = vMinX;
			maxX = vMaxX;
		} else {
			minX = vMaxX;
			maxX = vMinX;
		}
		if (vMinY <= vMaxY) {
			minY = vMinY;
			maxY = vMaxY;
		} else {
			minY = vMaxY;
			maxY = vMinY;
		}

		// validate bounds
		if (provider.supportsWrapping()) {
			// This is the highest tile index, and the 1L shift avoids int overflow. With zoomLevel
			// 16 and tileSize 256: 65536 / 256 - 1 = 255.
			int z = (int) ((1L << mConfig.zoomLevel) / provider.tileSize) - 1;
			this.minY = (this.minY < 0 ? 0 : this.minY);
			this.maxY = (this.maxY > z ? z : this.maxY);
			this.minX = (this.minX < 0 ? 0 : this.minX);
			this.maxX = (this.maxX > z ? z : this.maxX);
		}
	}

	/**
	 * Get total amount of tiles that is required to complete selected config.
	 * @return number of tiles that is required to download
	 */
	public long getTileCount() {
		// Ranges are inclusive and the product is long. For example, x 10..12 and y 5..5 give 3 *
		// 1 = 3 tiles.
		long result = maxX - minX + 1;
		result *= (long) (maxY - minY + 1);
		return result;
	}

	/**
	 * Compose key used to identify configuration.
	 * @return configuration key
	 */
	public String getKey() {
		String name = sourceName;
		// Type 0 names the online provider looked up by sourceId, type 3 uses the file's display
		// name, and any other type uses sourceName as is. The resulting key is "label|name|zoom".
		if (sourceType != 0) {
			if (sourceType == 3) {
				// create data source to get file name
				name = FileUtils.generateDisplayName(
						new File(name).getName());
			}
		} else {
			// get map config
			OnlineMapProvider provider = OnlineManager.instance.getMap(sourceId);
			name = provider.providerName + " - " + provider.variant;
		}

		// create key
		StringBuilder sb = new StringBuilder();
		sb.append(label).append("|").
				append(name).append("|").
				append(zoomLevel);
		return sb.toString();
	}

	// SERIALIZABLE INTERFACE

	@Override
	public final int getVersion() {
		// Raise this when the writeObject layout changes, since readObject branches on it.
		return 5;
	}

	@Override
	public final void readObject(int version, ObjectReader reader) {
		// Field order must match writeObject. The unnamed int and float are read and dropped to
		// keep the layout. Fields added in versions 3, 4 and 5 keep their defaults when older data
		// is read.
		if (version >= 1) {
			sourceType = reader.readInt();
			sourceName = reader.readString();
			reader.readInt();
			minY = reader.readInt();
			maxY = reader.readInt();
			minX = reader.readInt();
			maxX = reader.readInt();
			zoomLevel = reader.readInt();
			sourceId = reader.readInt();
			reader.readFloat();
			zipped = reader.readBoolean();
			state = reader.readInt();
			area = GeoUtils.readGeometry2(reader);
			label = reader.readString();

			if (version >= 3) {
				enabled = reader.readBoolean();
			}
			if (version >= 4) {
				mapId = reader.readInt();
			}
			if (version >= 5) {
				createdTime = reader.readLong();
			}
		}
	}

	@Override
	public final void writeObject(
			ObjectWriter writer) {
		// save template variables
		writer.writeInt(sourceType);
		writer.writeString(sourceName);
		// Placeholders written as 0 and 0.0F keep the layout that readObject expects.
		writer.writeInt(0);
		writer.writeInt(minY);
		writer.writeInt(maxY);
		writer.writeInt(minX);
		writer.writeInt(maxX);
		writer.writeInt(zoomLevel);
		writer.writeInt(sourceId);
		writer.writeFloat(0.0F);
		writer.writeByte(zipped ? 1 : 0);
		writer.writeInt(state);
		// The area is stored as the WKB length followed by its bytes.
		byte[] wkbBytes = GeometryUtils.toWKB(2, area);
		writer.writeInt(wkbBytes.length);
		writer.writeBytes(wkbBytes);
		writer.writeString(label);
		writer.writeByte(enabled ? 1 : 0);
		writer.writeInt(mapId);
		writer.writeLong(createdTime);
	}
}
