package map.header;

import projection.TileMath;

/**
 * Sub-file layout derived once from the builder; equality and hash use only start address, size
 * and base zoom.
 */
public final class SubFileParameters {
	/**
	 * The base zoom level of this sub-file.
	 */
	public final byte baseZoomLevel;

	/**
	 * The maximum zoom level for which the sub-file has data.
	 */
	public final byte zoomLevelMax;

	/**
	 * The minimum zoom level for which the sub-file has data.
	 */
	public final byte zoomLevelMin;

	/**
	 * The end address of the index block in the map file.
	 */
	public final long indexEndAddress;

	/**
	 * The file offset of the first index entry.
	 */
	public final long indexStartAddress;


	/**
	 * The start address of the sub-file in the map file.
	 */
	public final long startAddress;

	/**
	 * The size of the sub-file in bytes.
	 */
	public final long subFileSize;

	public final long tileColumns;
	public final long tileCount;
	public final long tileRows;

	public final int hash;

	public final long minTileX;
	public final long minTileY;

	/**
	 * @param b The SubFileParamsBuilder for this object.
	 */
	public SubFileParameters(SubFileParamsBuilder b) {
		this.startAddress = b.startAddress;
		this.indexStartAddress = b.indexStartAddress;
		this.subFileSize = b.subFileSize;
		this.baseZoomLevel = b.baseZoomLevel;
		this.zoomLevelMin = b.zoomLevelMin;
		this.zoomLevelMax = b.zoomLevelMax;

		// start --- hashCode result
		int result = 7;
		// Each long is folded to 32 bits the same way Long.hashCode does.
		result = (int)(31 * result + (startAddress ^ (startAddress >>> 32)));
		result = 31 * result + (int) (subFileSize ^ (subFileSize >>> 32));
		result = 31 * result + this.baseZoomLevel;
		this.hash = result;

		long maxTileX = TileMath.longitudeToTileX(b.boundingBox.maxLongitude, baseZoomLevel);
		// minTileY comes from maxLatitude because tile rows count downward from the north.
		this.minTileY = TileMath.latitudeToTileY(b.boundingBox.maxLatitude, baseZoomLevel);
		this.minTileX = TileMath.longitudeToTileX(b.boundingBox.minLongitude, baseZoomLevel);

		// Tile ranges are inclusive, hence the + 1: rows 10 to 12 give 3 rows.
		this.tileRows = TileMath.latitudeToTileY(b.boundingBox.minLatitude, baseZoomLevel) - minTileY + 1;
		this.tileColumns = maxTileX - minTileX + 1;
		// E.g. 3 rows by 4 columns is 12 tiles, so the index spans 60 bytes after
		// indexStartAddress.
		this.tileCount = tileRows * tileColumns;

		// every index entry takes five bytes
		this.indexEndAddress = indexStartAddress + (tileCount * 5L);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof SubFileParameters)) {
			return false;
		}
		SubFileParameters other = (SubFileParameters) obj;
		if (this.startAddress != other.startAddress) {
			return false;
		} else if (this.subFileSize != other.subFileSize) {
			return false;
		} else if (this.baseZoomLevel != other.baseZoomLevel) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return hash;
	}
}
