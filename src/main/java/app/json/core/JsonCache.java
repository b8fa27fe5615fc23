package app.json.core;

/**
 * Holds escape tables created per character.
 **/
public final class JsonCache {

    public static final JsonCache INSTANCE = new JsonCache();

    /**
     * One slot per ASCII character, filled lazily by `JsonCodes.codesForChar` and shared through
     * `INSTANCE`.
     */
    public int[][] blocks = new int[128][];

}
