package map.header;

/**
 * Used to indicate that an exception has occurred while reading or parsing an Mapsforge binary map
 * file.
 */
public final class MapFileException extends IllegalArgumentException {
	/**
	 * Constructs a new {@code MapFileException} with the given detail message.
	 *
	 * @param message the detail message.
	 */
	public MapFileException(String message) {
		// Extends IllegalArgumentException, so callers catching that type also catch map header
		// errors.
		super(message);
	}
}
