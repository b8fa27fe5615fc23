package maps;

import app.misc.MapAccess;
import app.misc.MapStoreType;

/**
 * A map and the store items that give access to it. A map bought as one store item has a single
 * access of type {@link MapStoreType#APP}; other maps list their accesses (tile purchases or
 * subscriptions).
 */
public final class MapItem {

    public final int mapId;

    public final MapAccess[] access;

    /** As given by the registry for the entries built from an access array. */
    public final int flags;

    public MapItem(int mapId, MapAccess[] access, int flags) {
        this.mapId = mapId;
        this.access = access;
        this.flags = flags;
    }

    /** The map bought as the store item of the given id, the same in every store environment. */
    public MapItem(int mapId, long itemStoreId) {
        this(mapId, new MapAccess[]{new MapAccess(itemStoreId, itemStoreId, MapStoreType.APP)}, 0);
    }

    public int getTypeId() {
        return mapId;
    }

    public MapAccess[] getAccessors() {
        return access;
    }
}
