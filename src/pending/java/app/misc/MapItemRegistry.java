/*
 * Keeps a static table tying map ids to the store items that grant access to them, and reads it in
 * both directions. applyStoreItems finds the entry for a provider's mapId and wires each access
 * onto the provider's primary and secondary loaders according to its MapStoreType.
 * findItemTypeIdByStoreId goes the other way, from a store item id back to a map id. Both read
 * StoreServerUtils.isDevStore on each call to choose between production and development ids. Both
 * scan the table linearly, so the first matching entry wins.
 */
package app.misc;

import app.locus.tiles.OnlineMapProvider;

import app.store5.StoreServerUtils;

import app.errors.ErrorReporter;

import maps.MapItem;

/**
 * Holds no instance state; all data sits in the static items table.
 */
public final class MapItemRegistry {

    /**
     * The one-argument findItemTypeIdByStoreId passes this to its two-argument overload.
     */
    public static final MapItemRegistry INSTANCE = new MapItemRegistry();

    // store items that grant access to particular maps
    public static final MapItem[] items = new MapItem[]{
        new MapItem(10, 6217501885071360L),
        new MapItem(11, new MapAccess[]{
                new MapAccess(5717914657226752L, 5717914657226752L, MapStoreType.TILES)
        }, 15),
        new MapItem(12, 6551011980214272L),
        new MapItem(16, 4812542249533440L),
        new MapItem(17, 5950322417598464L),
        new MapItem(18, 6247760198107136L),
        new MapItem(19, new MapAccess[]{
                new MapAccess(5305680779018240L, 5305680779018240L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(20, new MapAccess[]{
                new MapAccess(5305680779018240L, 5305680779018240L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(21, new MapAccess[]{
                new MapAccess(5305680779018240L, 5305680779018240L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(22, new MapAccess[]{
                new MapAccess(5305680779018240L, 5305680779018240L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(60, 4961552012673024L),
        new MapItem(64, 5757837305184256L),
        new MapItem(66, 6299587300032512L),
        new MapItem(67, 6041821058695168L),
        new MapItem(69, 5973720862556160L),
        new MapItem(70, 5976908332269568L),
        new MapItem(71, 5936026908360704L),
        new MapItem(73, 6708099859611648L),
        new MapItem(76, 5923760997662720L),
        new MapItem(77, 5790775073832960L),
        new MapItem(144, new MapAccess[]{
                new MapAccess(5389865894019072L, 5389865894019072L, MapStoreType.TILES),
                new MapAccess(5992201905504256L, 5992201905504256L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(145, new MapAccess[]{
                new MapAccess(5476591618490368L, 5476591618490368L, MapStoreType.TILES),
                new MapAccess(5992201905504256L, 5992201905504256L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(170, 6015089048027136L),
        new MapItem(180, 6001316564303872L),
        new MapItem(210, new MapAccess[]{
                new MapAccess(5914964619427840L, 5914964619427840L, MapStoreType.SUBS_BOTH),
                new MapAccess(6008897416462336L, 6008897416462336L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(211, new MapAccess[]{
                new MapAccess(5914964619427840L, 5914964619427840L, MapStoreType.SUBS_BOTH),
                new MapAccess(6008897416462336L, 6008897416462336L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(223, 4816570056441856L),
        new MapItem(230, new MapAccess[]{
                new MapAccess(5365966011629568L, 5365966011629568L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(231, new MapAccess[]{
                new MapAccess(5365966011629568L, 5365966011629568L, MapStoreType.SUBS_ONLINE)
        }, 15),
        new MapItem(240, 6032017846173696L),
        new MapItem(250, 6024582603472896L),
        new MapItem(251, 6006510991704064L),
        new MapItem(261, 5923918569275392L),
        new MapItem(263, 6049911770447872L),
        new MapItem(504, 5197336151064576L),
        new MapItem(270, new MapAccess[]{
                new MapAccess(5967526848626688L, 5670666258874368L, MapStoreType.TILES)
        }, 15),
        new MapItem(271, new MapAccess[]{
                new MapAccess(5964500507295744L, 5404468380172288L, MapStoreType.TILES)
        }, 15),
        new MapItem(280, new MapAccess[]{
                new MapAccess(6030755209674752L, 6030755209674752L, MapStoreType.TILES)
        }, 15),
        new MapItem(290, 5977949928947712L),
        new MapItem(291, 5915916642549760L),
        new MapItem(292, 5977167489925120L),
        new MapItem(300, new MapAccess[]{
                new MapAccess(5962832499703808L, 5962832499703808L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(305, 5991275786403840L),
        new MapItem(310, 6134124490260480L),
        new MapItem(311, 5643811023749120L),
        new MapItem(312, 6581062276743168L),
        new MapItem(320, new MapAccess[]{
                new MapAccess(6019185725407232L, 6019185725407232L, MapStoreType.SUBS_BOTH)
        }, 15),
        new MapItem(330, new MapAccess[]{
                new MapAccess(5422154538549248L, 5422154538549248L, MapStoreType.TILES)
        }, 15),
        new MapItem(505, 5525169059659776L),
        new MapItem(525, 5405559524163584L),
        new MapItem(526, 5819562360569856L),
        new MapItem(550, 6278814623596544L),
        new MapItem(575, 5226931834322944L),
        new MapItem(625, 5945380487299072L),
        new MapItem(626, 5874754649063424L),
        new MapItem(627, 5988926422515712L),
        new MapItem(628, 5933831924219904L),
        new MapItem(629, 4695114433691648L),
        new MapItem(630, 5001215209373696L),
        new MapItem(631, 6579217600872448L),
        new MapItem(632, 4712026739834880L),
        new MapItem(633, 6437069953957888L),
        new MapItem(676, 4598939433041920L),
        new MapItem(725, 6489679062892544L),
        new MapItem(726, 6111868573712384L),
        new MapItem(750, 5134112289456128L),
        new MapItem(775, 6447546708787200L),
        new MapItem(776, 5040171825233920L),
        new MapItem(777, 6246568982216704L),
        new MapItem(800, 5942304216973312L),
        new MapItem(801, 5385638136250368L),
        new MapItem(825, 5912372925431808L),
        new MapItem(850, 4769286962806784L),
        new MapItem(851, 5856602158530560L),
        new MapItem(852, 6156595960479744L),
        new MapItem(875, 6595652628774912L),
        new MapItem(882, 6542847750701056L),
        new MapItem(884, 5421041618780160L),
        new MapItem(886, 6431109881528320L),
        new MapItem(887, 5427502323335168L),
        new MapItem(888, 6481108266909696L),
        new MapItem(889, 5985882834206720L),
        new MapItem(890, 5381794073411584L),
        new MapItem(891, 5374259593478144L),
        new MapItem(892, 5995745287077888L),
        new MapItem(893, 5968550728564736L),
        new MapItem(894, 6002243941695488L),
        new MapItem(895, 5454592661782528L),
        new MapItem(926, 5603121778655232L),
        new MapItem(931, 5429537735180288L),
        new MapItem(933, 6043448174968832L),
        new MapItem(932, 5007135217811456L),
        new MapItem(941, 6598567703609344L),
        new MapItem(942, 5485092935827456L),
        new MapItem(943, 6408590092926976L),
    };

    /**
     * Applies each access of the provider's entry in array order; with no entry, or a null or
     * empty access array, the provider is left unchanged. For map 144, TILES sets the purchase
     * tile item on the secondary loader and SUBS_ONLINE adds a subscription id to the primary
     * loader. For map 210, the primary loader ends with two subscription ids, the SUBS_BOTH one
     * first, and the secondary loader ends with one. Ids are appended, so applying twice to the
     * same provider adds them twice.
     */
    public static void applyStoreItems(OnlineMapProvider onlineMapProvider) {
        MapAccess[] access;
        Object obj = null;
        // Takes the first entry whose mapId equals the provider's; the table is not ordered by map
        // id.
        for (MapItem i : items) {
            if (i.mapId == onlineMapProvider.mapId) {
                obj = i;
                break;
            }
        }

        if (obj != null) {
            MapItem item = (MapItem) obj;
            MapAccess[] accessRaw = (MapAccess[]) item.access;
            if (accessRaw != null) {
                // Production reads itemStoreId and development reads itemStoreIdDev. Among the
                // access arrays listed, only those of maps 270 and 271 hold two different ids.
                boolean isProductionStore = !StoreServerUtils.isDevStore;
                int length = accessRaw.length;
                // An empty array is handled like null.
                access = (MapAccess[]) (length == 0 ? null : accessRaw);
                if (access != null) {
                    int accessCount = access.length;
                    for (int i1 = 0; i1 < accessCount; i1++) {
                        MapAccess access1 = access[i1];
                        switch (access1.mode) {
                            case APP:
                                break;
                            // A purchased tile item is set only on the secondary loader.
                            case TILES:
                                onlineMapProvider.getSecondaryLoader().setPurchaseTileItemId(access1.getItemStoreIdFor(isProductionStore));
                                break;
                            // The subscription id goes to both loaders, and the secondary loader's
                            // minimum zoom is reset to 0.
                            case SUBS_BOTH:
                                onlineMapProvider.getPrimaryLoader().addSubsStoreItemId2(access1.getItemStoreIdFor(isProductionStore));
                                onlineMapProvider.getSecondaryLoader().addSubsStoreItemId2(access1.getItemStoreIdFor(isProductionStore));
                                onlineMapProvider.getSecondaryLoader().setMinZoom(0);
                                break;
                            // Only the primary loader gets the id, and no minimum zoom changes.
                            case SUBS_ONLINE:
                                onlineMapProvider.getPrimaryLoader().addSubsStoreItemId2(access1.getItemStoreIdFor(isProductionStore));
                                break;
                            // Only the secondary loader gets the id, with its minimum zoom reset
                            // to 0 as in SUBS_BOTH.
                            case SUBS_OFFLINE:
                                onlineMapProvider.getSecondaryLoader().addSubsStoreItemId2(access1.getItemStoreIdFor(isProductionStore));
                                onlineMapProvider.getSecondaryLoader().setMinZoom(0);
                                break;
                            // Reports, then skips any remaining accesses of this entry.
                            default:
                                ErrorReporter.report();
                                return;
                        }
                    }
                    return;
                }
            }
        }
    }

    public static int findItemTypeIdByStoreId(long storeId) {
        return findItemTypeIdByStoreId(INSTANCE, storeId);
    }

    /**
     * Returns the mapId of the first entry holding an access whose id for the current store equals
     * storeId, or -1 when there is none. Shared ids resolve to the earliest entry: the SUBS_BOTH
     * id of maps 19 to 22 yields 19, and the SUBS_ONLINE id of maps 144 and 145 yields 144.
     */
    public static int findItemTypeIdByStoreId(MapItemRegistry registry, long storeId) {
        boolean isProductionStore = !StoreServerUtils.isDevStore;
        Object found = null;

        for (MapItem item : items) {
            Object nextAccess = null;
            // This inner break ends only the current entry's scan; the outer break ends the
            // search.
            for (MapAccess access : (MapAccess[]) item.access) {
                if (access.getItemStoreIdFor(isProductionStore) == storeId) {
                    nextAccess = access;
                    break;
                }
            }
            if (nextAccess != null) {
                found = item;
                break;
            }
        }

        MapItem item = (MapItem) found;
        if (item != null) {
            return item.mapId;
        }
        return -1;
    }
}
