/*
 * Enumerates the kinds of map provider, with UNKNOWN as the last constant.
 */
package app.mapmanager;

public enum MapProviderKind {
    PERSONAL, PERSONAL_API, VECTOR, VECTOR_V3_PACK, UNKNOWN;
}
