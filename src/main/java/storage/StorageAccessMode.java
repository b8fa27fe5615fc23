package storage;

/**
 * StorageAccessMode is used for defining of the possible access mode
 * on device. We distinguish three different modes.<br>
 * Each of these variants has a various access to the different destinations
 * on the device.
 */
public enum StorageAccessMode {

	/**
	 * Unable to read or write to the external storage. Only app's private
	 * directory is accessible.<br>
	 */
	PRIVATE_DATA_ONLY,

	
	/**
	 * Can read / write external storage BUT ONLY WITH STORAGE MANAGER.
	 */
	REQUIRE_STORAGE_MANAGER,

	
	/**
	 * Can write to any external storage folder
	 */
	UNLIMITED,
}
