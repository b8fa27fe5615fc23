/*
 * Configures one online tile map from two integer ids: a selector that picks a family of tile
 * sources, and a map id that picks one map inside that family. The first constructor fills in the
 * inherited metadata (visibility, zoom range, name, variant, attribution, priority, regions,
 * layers) and points the primary and secondary loaders at URL templates. Both ids are checked by
 * nested `when` blocks, and an unknown map id throws IllegalArgumentException. The stored selector
 * is read again later by `isZoomAvailable` and `buildUrl`, which add per-family zoom rules and URL
 * rewriting on top of the superclass behaviour.
 */
package app.map.preset

import app.account4.UserManager2
import app.auth2.SessionSetting
import app.collection.ReservedKeys
import app.common.ResourceStrings
import app.crypto.UserCipher
import app.fragment.FragmentUtils
import app.locus.tiles.OnlineMapProvider
import app.locus.tiles.VisibilityState
import app.misc.DynamicValue
import app.misc.MapTypes
import app.store.StoreCatalog
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.util.StreamCloser
import java.net.URLEncoder

/**
 * Every constructor here is a secondary constructor delegating to OnlineMapProvider, so each one
 * must assign the `selector` val itself before the object is usable.
 */
class MapSource : OnlineMapProvider {

    /**
     * Family id kept after construction. Only the value 12 changes behaviour in the overrides
     * below; any other value, including the 16 set by the seven-argument constructor, falls
     * through to the superclass.
     */
    val selector: Int

    /**
     * Sets `selector` first, then fills in every provider property for the chosen family and map.
     * Throws IllegalArgumentException when the map id is not one the matched family knows, so a
     * bad pair fails at construction rather than at tile-loading time.
     */
    constructor(mapId : Int, selector1 : Int) : super(mapId) {
        selector = selector1
        // Each branch sets its shared values, then an inner `when` on `mapId` sets per-map values.
        // Lines after the inner `when` run for every accepted map id, so they can overwrite
        // anything set inside it.
        when (selector1) {
            4 -> { // Outdoor Active
                status = VisibilityState.VISIBLE
                minZoom = 18
                maxZoom = 25
                providerName = "Outdoor Active"
                attributionText = "@outdooractive"
                priority = 95

                // Region codes where this family applies; other families either use an explicit
                // array or call `setSubdomains(MapTypes.getCountryCodes())`.
                subdomains = arrayOf("AUT", "DEU", "ITA")

                // 230 and 231 are the only accepted map ids in this family. They differ in
                // `zoomOffsets`, in the preview image name and in the set of selectable layers.
                when (mapId) {
                    230 -> {
                        variant = "Summer"
                        zoomOffsets = intArrayOf(2, 3)
                        accessToken = "outdoor_active_summer.jpg"

                        // Each SessionSetting pairs a short key with the layer name the server
                        // expects. The last argument is true for some layers and false for others,
                        // and the same pattern repeats in the winter list.
                        addLayer3(SessionSetting(
                                "os", "outdooractive.summer",
                                ResourceStrings.getString(R.string.outdoor_active_layer_base), true))
                        addLayer3(SessionSetting(
                                "oh", "outdooractive.hiking",
                                ResourceStrings.getString(R.string.outdoor_active_layer_hiking), false))
                        addLayer3(SessionSetting(
                                "olh", "outdooractive.longdistancehiking",
                                ResourceStrings.getString(R.string.outdoor_active_layer_hiking_long), true))
                        addLayer3(SessionSetting(
                                "oc", "outdooractive.cycling",
                                ResourceStrings.getString(R.string.outdoor_active_layer_cycling), false))
                        addLayer3(SessionSetting(
                                "olc", "outdooractive.longdistancecycling",
                                ResourceStrings.getString(R.string.outdoor_active_layer_cycling_long), true))
                        addLayer3(SessionSetting(
                                "om", "outdooractive.mtb",
                                ResourceStrings.getString(R.string.outdoor_active_layer_mtb), false))
                    }

                    231 -> {
                        variant = "Winter"
                        zoomOffsets = intArrayOf(9)
                        accessToken = "outdoor_active_winter.jpg"

                        addLayer3(SessionSetting(
                                "ow", "outdooractive.winter",
                                ResourceStrings.getString(R.string.outdoor_active_layer_base), true))
                        addLayer3(SessionSetting(
                                "ows", "outdooractive.wintersport",
                                ResourceStrings.getString(R.string.outdoor_active_layer_winter), true))
                        addLayer3(SessionSetting(
                                "og", "outdooractive.gradient",
                                ResourceStrings.getString(R.string.outdoor_active_layer_slopes), false))
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                // Applies to both map ids, because it runs after the inner `when` has accepted the
                // id.
                tileDatabase = AppHelper.getTileHandler()

                // This local hides the `selector` property for the rest of this branch, so the
                // `setParamSource(selector)` calls below receive this TileLabelHelper rather than
                // the Int family id.
                val selector = TileLabelHelper(0)
                overlay = ReservedKeys(1).apply { values = intArrayOf(51, 52) }
                primaryLoader.apply {
                    setUrl(("https://{server}{s}.outdooractive.com/map/{layer}/{z}/{x}/{y}.png" +
                                    "?key=OUTDOORACTIVE-API-KEY").replace("{server}", "w", false), "{z}-8")
                    setParamSource(selector)

                    // The primary and secondary loaders send different Referer values, one ending
                    // in `://online` and the other in `://offline`. Keep the two in step when
                    // editing either one.
                    putHeader("Referer", "OUTDOORACTIVE-API-KEY://online")
                    addSubsStoreItemId2(5365966011629568L)
                    timeout = 5000

                    // Flag number and value are passed through unchanged to the loader.
                    setFlag(336, true)
                }

                secondaryLoader.apply {
                    setUrl(("https://{server}{s}.outdooractive.com/map/{layer}/{z}/{x}/{y}.png" +
                            "?key=OUTDOORACTIVE-API-KEY").replace("{server}", "f", false), "{z}-8")
                    setParamSource(selector)

                    putHeader("Referer", "OUTDOORACTIVE-API-KEY://offline")
                    setMinZoom(0)
                    setLimitThreads2(3)
                }
            }

            // Disabled family. Both loaders receive the identical URL, so the primary and
            // secondary loaders fetch from the same host.
            5 -> { // OVI maps
                status = VisibilityState.DISABLED
                minZoom = 8
                maxZoom = 26
                providerName = "OVI-Nokia maps"

                val url: String
                // 30, 31 and 32 select the day-style normal, satellite and terrain tiles. `url` is
                // a `val` assigned in every non-throwing branch, which the compiler checks before
                // the `setUrl` calls.
                when (mapId) {
                    30 -> {
                        variant = "Classic"
                        url = "http://maptile.mapplayer1.maps.svc.ovi.com/maptiler/maptile/newest/normal.day/{z}/{x}/{y}/256/png8"
                    }

                    31 -> {
                        variant = "Satellite"
                        url = "http://maptile.mapplayer1.maps.svc.ovi.com/maptiler/maptile/newest/satellite.day/{z}/{x}/{y}/256/png8"
                    }

                    32 -> {
                        variant = "Terrain"
                        url = "http://maptile.mapplayer1.maps.svc.ovi.com/maptiler/maptile/newest/terrain.day/{z}/{x}/{y}/256/png8"
                    }

                    else -> throw IllegalArgumentException("Unsupported provider: $mapId")
                }
                primaryLoader.setUrl(url, "{z}-8")
                secondaryLoader.setUrl(url, "{z}-8")
            }

            // Unlike most families, `maxZoom` is chosen per map here: 25 for 160 and 27 for 161
            // and 162.
            7 -> { // Aero
                status = VisibilityState.DISABLED
                minZoom = 8
                providerName = "Aero"

                val url: String
                when (mapId) {
                    160 -> {
                        maxZoom = 25
                        variant = "IFR"
                        url = "http://runwayfinder.com/media/ifrcharts/?x={x}&y={y}&z={z}"
                    }

                    161 -> {
                        maxZoom = 27
                        variant = "IFRH"
                        url = "http://runwayfinder.com/media/ifrhicharts/?x={x}&y={y}&z={z}"
                    }

                    162 -> {
                        maxZoom = 27
                        variant = "VFR"
                        url = "http://runwayfinder.com/media/charts/?x={x}&y={y}&z={z}"
                    }

                    else -> throw IllegalArgumentException("Unsupported provider: $mapId")
                }
                // This family passes the `25-{z}` form as the second setUrl argument, where most
                // families use `{z}-8`. The parameters go into a query string rather than the
                // path.
                primaryLoader.setUrl(url, "25-{z}")
                secondaryLoader.setUrl(url, "25-{z}")
            }

            // One map, 66. The primary loader is allowed 5 threads and the secondary 4, and the
            // secondary loader's minimum zoom is raised to 50000.
            8 -> { // REGIONS - MTB Europe

                status = VisibilityState.VISIBLE
                minZoom = 15
                maxZoom = 26
                setProviderName(MapTypes.getOutdoorName())
                attributionText = "<a href=\"www.sitola.cz\">SITOLA Laboratory</a>, Faculty of Informatics, Masaryk University"

                priority = -116

                subdomains = arrayOf("EUR")

                when (mapId) {
                    66 -> {
                        variant = "MTB Europe"
                        zoomOffsets = intArrayOf(2, 3)
                        accessToken = "osm_reg_mtb_cr.png"
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                // Both loaders use the same URL; only their thread limits and minimum zoom differ.
                primaryLoader.setUrl("https://tile.mtbmap.cz/mtbmap_tiles/{z}/{x}/{y}.png", "{z}-8")
                primaryLoader.setLimitThreads2(5)

                secondaryLoader.setUrl("https://tile.mtbmap.cz/mtbmap_tiles/{z}/{x}/{y}.png", "{z}-8")
                secondaryLoader.setLimitThreads2(4)
                secondaryLoader.setMinZoom(50000)
            }

            // One map, 71. It shares the OpenStreetMap attribution text with the last `else`
            // family.
            10 -> {
                status = VisibilityState.VISIBLE
                minZoom = 8
                maxZoom = 26
                setProviderName(MapTypes.getOutdoorName())

                attributionText = "Data <a href=\"http://www.openstreetmap.org/\">© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>"

                priority = -110

                subdomains = arrayOf("EUR")

                when (mapId) {
                    71 -> {
                        variant = "OpenHikingMap"
                        zoomOffsets = intArrayOf(2)
                        accessToken = "osm_reg_openhikingmap.png"

                        description = "<a href=\"http://wiki.openstreetmap.org/wiki/Hiking/openhikingmap\">Information</a>"
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                primaryLoader.setUrl("http://maps.refuges.info/hiking/{z}/{x}/{y}.png", "{z}-8")

                secondaryLoader.setUrl("http://maps.refuges.info/hiking/{z}/{x}/{y}.png", "{z}-8")
                // Lets the secondary loader start at zoom 0, while the primary loader keeps
                // whatever minimum it already had.
                secondaryLoader.setMinZoom(0)
            }

            // Every map in this family ends up DISABLED and shares one attribution string. Zoom
            // range, name, priority and regions are all set per map inside the inner `when`.
            11 -> {
                status = VisibilityState.DISABLED
                attributionText = ("Map tiles by <a href=\"http://stamen.com\">Stamen Design</a>, " +
                        "under <a href=\"http://creativecommons.org/licenses/by/3.0\">CC BY 3.0</a>." +
                        " Data by <a href=\"http://openstreetmap.org\">OpenStreetMap</a>, " +
                        "under <a href=\"http://creativecommons.org/licenses/by-sa/3.0\">CC BY SA</a>.")

                val url: String
                when (mapId) {
                    74 -> {
                        minZoom = 11
                        maxZoom = 22
                        setProviderName(MapTypes.getOutdoorName())
                        variant = "TopOSM"

                        priority = -110
                        subdomains = arrayOf("USA")
                        zoomOffsets = intArrayOf(2)

                        url = "http://{s}.tile.stamen.com/toposm-color-relief/{z}/{x}/{y}.jpg"
                    }

                    75 -> {
                        minZoom = 19
                        maxZoom = 21
                        setProviderName(MapTypes.getOutdoorName())
                        variant = "TopOSM"

                        priority = -110
                        subdomains = arrayOf("USA")
                        zoomOffsets = intArrayOf(2)
                        // Map 75 passes 74 and map 76 passes 75, which are the ids of sibling
                        // cases in this same `when`. The three TopOSM entries are chained this
                        // way.
                        setBackground2(74)

                        url = "http://{s}.tile.stamen.com/toposm-contours/{z}/{x}/{y}.png"
                    }

                    76 -> {
                        minZoom = 11
                        maxZoom = 21
                        setProviderName(MapTypes.getOutdoorName())
                        variant = "TopOSM"

                        priority = -110
                        subdomains = arrayOf("USA")
                        zoomOffsets = intArrayOf(2)
                        accessToken = "osm_reg_toposm.jpg"
                        description = "<a href=\"http://wiki.openstreetmap.org/wiki/TopOSM/\">Homepage</a>"
                        setBackground2(75)

                        url = "http://{s}.tile.stamen.com/toposm-features/{z}/{x}/{y}.png"
                    }

                    941 -> {
                        minZoom = 8
                        maxZoom = 26
                        providerName = "Stamen"
                        variant = "Toner"

                        priority = 460
                        // 941 and 943 take their region list from `MapTypes.getCountryCodes()`,
                        // while 942 is limited to `USA` and also sets `zoomOffsets`.
                        setSubdomains(MapTypes.getCountryCodes())
                        accessToken = "stamen_toner.jpg"
                        description = ("For over a decade, Stamen has been exploring cartography " +
                                "with our clients and in research. These maps are presented here " +
                                "for your enjoyment and use wherever you display OpenStreetMap data.")

                        url = "https://tiles.stadiamaps.com/tiles/stamen_toner/{z}/{x}/{y}.png"
                    }

                    942 -> {
                        minZoom = 12
                        maxZoom = 24
                        providerName = "Stamen"
                        variant = "Terrain"

                        priority = 460
                        subdomains = arrayOf("USA")
                        zoomOffsets = intArrayOf(2, 3)
                        accessToken = "stamen_terrain.jpg"
                        description = ("For over a decade, Stamen has been exploring cartography " +
                                "with our clients and in research. These maps are presented here " +
                                "for your enjoyment and use wherever you display OpenStreetMap data.")

                        url = "https://tiles.stadiamaps.com/tiles/stamen_terrain/{z}/{x}/{y}.jpg"
                    }

                    943 -> {
                        minZoom = 8
                        maxZoom = 26
                        providerName = "Stamen"
                        variant = "Watercolor"

                        priority = 460
                        setSubdomains(MapTypes.getCountryCodes())
                        accessToken = "stamen_watercolor.jpg"
                        description = ("For over a decade, Stamen has been exploring cartography " +
                                "with our clients and in research. These maps are presented here " +
                                "for your enjoyment and use wherever you display OpenStreetMap data.")

                        url = "https://tiles.stadiamaps.com/tiles/stamen_watercolor/{z}/{x}/{y}.jpg"
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                // Runs for every accepted id in this family. Both loaders share the URL and the
                // `lettersThree` parameter source; the secondary loader is limited to 2 threads
                // and minimum zoom 5000.
                primaryLoader.setUrl(url, "{z}-8")
                primaryLoader.setParamSource(MapTypes
                        .lettersThree)

                secondaryLoader.setUrl(url, "{z}-8")
                secondaryLoader.setParamSource(MapTypes
                        .lettersThree)
                secondaryLoader.setLimitThreads2(2)
                secondaryLoader.setMinZoom(5000)
            }

            12 -> {
                // One DynamicValue instance is handed to both loaders below, so they read the same
                // parameter source.
                val paramRes = DynamicValue(1, "10", "11", "12", "13", "14")

                // Default for the family. Maps 220 and 224 overwrite it with INVISIBLE inside the
                // inner `when`, which runs after this line.
                status = VisibilityState.VISIBLE
                minZoom = 16

                val url: String
                when (mapId) {
                    220 -> {
                        status = VisibilityState.INVISIBLE
                        maxZoom = 24
                        variant = "Topo"

                        zoomOffsets = intArrayOf(2)
                        accessToken = "swisstopo_topo.jpg"

                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("ch.swisstopo.pixelkarte-farbe", "current", "jpeg"))
                    }

                    221 -> {
                        maxZoom = 24
                        variant = "Hiking"

                        zoomOffsets = intArrayOf(2, 3)
                        accessToken = "swisstopo_hiking.jpg"
                        description = ("The topographic map of Switzerland is available at scales of 1:10\'000, 1:25\'000, 1:50\'000 and 1:100\'000. It stands out for its detailed representation of traffic network, settlements, terrain and vegetation as well as its thorough labelling. The contents are supplemented by rock outlines and relief. The perimeter of the map covers the national territory of both Switzerland and the Principality of Liechtenstein. Updates are made every year based on the latest version of swisstopo\'s topographic landscape model (TLM).\n" +
                                "Both these map datasets are complemented by swissTLM3D hiking trails layer. It is published in collaboration with the Federal roads office FEDRO, SwitzerlandMobility, Suisse Rando and the cantons.")

                        // Only map 221 sets `enabled` to false here. It is also the map that
                        // `isZoomAvailable` restricts and that gets an overlay and background
                        // after this `when`.
                        enabled = false

                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("ch.swisstopo.swisstlm3d-wanderwege", "current", "png"))
                    }

                    222 -> {
                        maxZoom = 28
                        variant = "Satellite"

                        zoomOffsets = intArrayOf(8)
                        accessToken = "swisstopo_satellite.jpg"

                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("ch.swisstopo.swissimage", "current", "jpeg"))
                    }

                    223 -> {
                        maxZoom = 20
                        variant = "Glider"

                        zoomOffsets = intArrayOf(7)
                        accessToken = "swisstopo_glider.jpg"

                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("ch.bazl.segelflugkarte", "current", "png"))
                    }

                    224 -> {
                        status = VisibilityState.INVISIBLE
                        maxZoom = 20
                        variant = "Topo 1:1000000"

                        zoomOffsets = intArrayOf(5)
                        accessToken = "swisstopo_topo_1000.jpg"
                        // Only map 224 calls this.
                        markConfirmed()

                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("ch.swisstopo.pixelkarte-farbe-pk1000.noscale", "current", "jpeg"))
                    }

                    225 -> {
                        maxZoom = 28
                        addLayer3(SessionSetting(
                                "ob", "ch.swisstopo.pixelkarte-farbe-winter",
                                ResourceStrings.getString(R.string.base_map), true))
                        addLayer3(SessionSetting(
                                "os", "ch.swisstopo-karto.skitouren", ResourceStrings.getString(R.string.map_type_ski), true))

                        variant = "Winter"
                        zoomOffsets = intArrayOf(9)
                        description = ("The Winter National Map is available at scales of 1:10\'000, 1:25\'000, 1:50\'000 and 1:100\'000. It is a derivation of the topographic national maps of Switzerland containing detailed depictions of traffic, settlement areas, terrain, bodies of water and vegetation.\n" +
                                "The winter map is complemented by Ski routes, based on the Snow Sports Maps 1:50,000 and the National Map 1:50,000. " +
                                "They contain specific information for snow sports in the alpine and pre-alpine area of Switzerland. " +
                                "No liability whatsoever is accepted for accidents of any kind that arise from the use of these route data. " +
                                "Detailed tour planning is highly recommended. For the detailed route descriptions check www.sac-cas.ch/tourenfuehrer")

                        // `{layer}` is passed as the layer argument, so the result keeps a
                        // `{layer}` placeholder. The actual layer comes from the two
                        // SessionSetting entries added above, keyed `ob` and `os`.
                        url = ("https://wmts{s}.geo.admin.ch/1.0.0/%1\$s/default/%2\$s/3857/{z}/{x}/{y}.%3\$s"
                                .format("{layer}", "current", "jpeg"))
                    }

                    else -> throw IllegalArgumentException("Unsupported provider: $mapId")
                }

                // Everything from here to the end of the branch runs for all six Swiss Topo maps.
                // It also replaces any provider name set earlier with `Swiss Topo`.
                tileDatabase = AppHelper.getTileHandler()

                providerName = "Swiss Topo"
                attributionText = "©<a href=\"https://www.swisstopo.admin.ch/\">swisstopo</a>, ©<a href=\"https://www.maptiler.com/\">MapTiler</a>, ©<a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap contributors</a>"

                priority = 90
                subdomains = arrayOf("CHE")

                primaryLoader.setUrl(url, "{z}-8")
                primaryLoader.putHeader("Referer", "http://client-app.example")
                // The primary loader's minimum zoom is set to Int.MAX_VALUE while the secondary
                // loader's is 0. The two loaders otherwise get the same URL, Referer and parameter
                // source.
                primaryLoader.setMinZoom(Int.MAX_VALUE)
                primaryLoader.setParamSource(paramRes)

                secondaryLoader.setUrl(url, "{z}-8")
                secondaryLoader.putHeader("Referer", "http://client-app.example")
                secondaryLoader.setMinZoom(0)
                secondaryLoader.setLimitThreads2(5)
                secondaryLoader.setParamSource(paramRes)

                // Runs after the shared setup, so only the hiking map gets the extra overlay key.
                // It is also tied to map 220 as its background.
                if (mapId == 221) {
                    overlay = ReservedKeys(1).apply { values = intArrayOf(57) }

                    setBackground2(220)
                }
            }

            // Shared by all three maps in this family: minimum zoom 8 and the attribution text.
            // Everything else is set per map, including both loaders' URLs.
            13 -> { // thunderforest.com
                minZoom = 8
                attributionText = "Maps © <a href=\"http://www.thunderforest.com/\">Thunderforest</a>, Data © <a href=\"http://www.openstreetmap.org/copyright\">OpenStreetMap contributors</a>"

                when (mapId) {
                    11 -> {
                        status = VisibilityState.VISIBLE
                        maxZoom = 26
                        setProviderName(MapTypes.getOutdoorName())
                        variant = "OpenCycleMap"

                        priority = -117
                        setSubdomains(MapTypes.getCountryCodes())
                        zoomOffsets = intArrayOf(3)
                        accessToken = "osm_cyclo.jpg"
                        description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>"

                        // The primary loader fetches from a keyed HTTPS URL with three-letter
                        // subdomains. The secondary loader uses a different bulk host over plain
                        // HTTP, is limited to 3 threads and is linked to a purchase item id.
                        primaryLoader.setUrl("https://{s}.tile.thunderforest.com/cycle/{z}/{x}/{y}.png?apikey=THUNDERFOREST_API_KEY", "{z}-8")
                        primaryLoader.setParamSource(MapTypes
                                .lettersThree)

                        secondaryLoader.setUrl("http://bulk.tile.opencyclemap.org/cycle/{z}/{x}/{y}.png", "{z}-8")
                        secondaryLoader.setParamSource(MapTypes
                                .lettersThree)
                        secondaryLoader.setLimitThreads2(3)
                        StoreCatalog.getInstance()
                        secondaryLoader.setPurchaseTileItemId(5717914657226752L)
                    }

                    12 -> {
                        // No `status` is assigned for map 12, so it keeps whatever value the
                        // superclass constructor left.
                        maxZoom = 26
                        setProviderName(MapTypes
                                .transportName)
                        variant = "Transport"

                        priority = -90
                        setSubdomains(MapTypes.getCountryCodes())
                        zoomOffsets = intArrayOf(5)
                        accessToken = "osm_transport.png"
                        description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>"

                        primaryLoader.apply {
                            setUrl("https://{s}.tile.thunderforest.com/transport/{z}/{x}/{y}.png?apikey=THUNDERFOREST_API_KEY", "{z}-8")
                            setParamSource(MapTypes
                                    .lettersThree)
                        }

                        // For maps 12 and 18 the secondary loader gets only a minimum zoom of 0
                        // here; no URL is passed to it in this constructor.
                        secondaryLoader.apply {
                            setMinZoom(0)
                        }
                    }

                    18 -> {
                        status = VisibilityState.VISIBLE
                        maxZoom = 24
                        setProviderName(MapTypes.getOutdoorName())
                        variant = "Outdoors"

                        priority = -118
                        setSubdomains(MapTypes.getCountryCodes())
                        zoomOffsets = intArrayOf(2, 3)
                        accessToken = "osm_outdoor.jpg"
                        description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>"

                        primaryLoader.setUrl("https://{s}.tile.thunderforest.com/outdoors/{z}/{x}/{y}.png?apikey=THUNDERFOREST_API_KEY", "{z}-8")
                        primaryLoader.setParamSource(MapTypes
                                .lettersThree)

                        secondaryLoader.apply {
                            setMinZoom(0)
                        }
                    }

                    else -> throw IllegalArgumentException("Unsupported provider:$mapId")
                }
            }

            // Region, zoom offset and priority are family-wide. The two maps differ only in
            // variant name and in the `?l=hybrid` query on the URL.
            15 -> {
                status = VisibilityState.VISIBLE
                minZoom = 8
                maxZoom = 26

                providerName = "UMP-pcPL"
                attributionText = "Data by <a href=\"http://ump.waw.pl/\">UMP-pcPL</a> + " + " <a href=\"http://www2.jpl.nasa.gov/srtm/\">SRTM</a>"
                priority = 205

                subdomains = arrayOf("POL")
                zoomOffsets = intArrayOf(2)

                val url1: String
                when (mapId) {
                    60 -> {
                        variant = "UMP@Mapnik"
                        accessToken = "osm_reg_ump_pcpl.png"
                        url1 = "http://{s}.tiles.ump.waw.pl/ump_tiles/{z}/{x}/{y}.png"
                    }

                    676 -> {
                        variant = "UMP@Mapnik-hybrid"
                        accessToken = "osm_reg_ump_pcpl.png"
                        url1 = "http://{s}.tiles.ump.waw.pl/ump_tiles/{z}/{x}/{y}.png?l=hybrid"
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                primaryLoader.setUrl(url1, "{z}-8")
                primaryLoader.setParamSource(MapTypes
                        .serverNames)

                secondaryLoader.setUrl(url1, "{z}-8")
                secondaryLoader.setParamSource(MapTypes
                        .serverNames)
                // The secondary loader's minimum zoom is set to 20000, and `zoomLevels` below is
                // taken from `MapTypes.typeIds`.
                secondaryLoader.setMinZoom(20000)

                zoomLevels = MapTypes.typeIds

            }

            // Only map 64 is accepted. Which URL it uses depends on whether a subscription value
            // is stored.
            18 -> { // Hiking
                status = VisibilityState.VISIBLE
                minZoom = 10
                maxZoom = 24

                setProviderName(MapTypes.getOutdoorName())
                attributionText = "<a href=\"http://www.wanderreitkarte.de\">Hiking Map (Hal)</a>, Map data <a href=\"http://www.openstreetmap.org/\">OpenStreetMap</a> (<a href=\"http://creativecommons.org/licenses/by-sa/2.0/\">CC-BY-SA</a>), DEM <a href=\"http://srtm.csi.cgiar.org\">CIAT</a>"
                priority = -110

                subdomains = arrayOf("EUR")
                zoomOffsets = intArrayOf(2)

                val url1: String
                when (mapId) {
                    64 -> {
                        // The `as String` cast throws ClassCastException if the returned value is
                        // not a String. An empty result selects the free branch below.
                        val subs = y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION") as String

                        if (subs.isNotEmpty()) {
                            url1 = (
                                    "https://abo.wanderreitkarte.de/{z}/{x}/{y}.png/ticket/" +
                                    URLEncoder.encode(subs, "UTF-8"))
                            variant = "Wanderreit Paid"

                            // Paid mode sets the secondary loader's minimum zoom to Int.MAX_VALUE
                            // and takes `zoomLevels` from `MapTypes.typeIds`.
                            secondaryLoader.setMinZoom(Int.MAX_VALUE)
                            zoomLevels = MapTypes.typeIds
                        } else {
                            url1 = "https://www.wanderreitkarte.de/topo/{z}/{x}/{y}.png"
                            variant = "Wanderreit"

                            // Free mode raises both loaders' minimum zoom to 5000 and fixes
                            // `zoomLevels` to the five values 16 through 20.
                            primaryLoader.setMinZoom(5000)
                            secondaryLoader.setMinZoom(5000)
                            zoomLevels = intArrayOf(16, 17, 18, 19, 20)
                        }
                    }

                    else -> throw IllegalArgumentException("Unsupported map: $mapId")
                }

                // Preview image and description are shared by the paid and free variants, because
                // they are set after the inner `when`.
                accessToken = "osm_reg_waderreit.png"
                description = ("<a href=\"http://www.wanderreitkarte.de/licence_en.php\">Licence, data sources, usage policy</a><br />")

                primaryLoader.setUrl(url1, "{z}-8")
                // Both loaders are held to a single thread each.
                primaryLoader.setLimitThreads2(1)

                secondaryLoader.setUrl(url1, "{z}-8")
                secondaryLoader.setLimitThreads2(1)

                // The identifier starts as `A` plus the device id. When `findCurrentUser(true)`
                // returns a user, it is replaced by `F` plus that user's localId.
                var androidId = "A" + UserCipher.getAndroidId()
                val user = UserManager2.findCurrentUser(true)
                if (user != null) {
                    androidId = "F" + user.localId
                }

                // The primary loader sends a `Client/64/` prefix and the secondary loader sends
                // `ClientD/64/`. Both are followed by the app version, `/` and the identifier
                // chosen above.
                primaryLoader.putHeader("User-Agent", FragmentUtils.buildFourStrings(
                        "Client/64/", StreamCloser.getAppVersion(), "/", androidId))
                secondaryLoader.putHeader("User-Agent", FragmentUtils.buildFourStrings(
                        "ClientD/64/", StreamCloser.getAppVersion(), "/", androidId))
            }

            20 -> {
                status = VisibilityState.DISABLED
                minZoom = 8
                maxZoom = 25
                providerName = "Yahoo maps"

                val url1: String
                when (mapId) {
                    40 -> {
                        variant = "Classic"
                        url1 = "http://us.maps1.yimg.com/us.tile.yimg.com/tl?v=4.1&x={x}&y={y}&z={z}"
                    }

                    41 -> {
                        variant = "Satellite"
                        url1 = "http://us.maps3.yimg.com/aerial.maps.yimg.com/ximg?v=1.7&t=a&x={x}&y={y}&z={z}"
                    }

                    else -> throw IllegalArgumentException("Unsupported provider: $mapId")
                }

                // This family sets `sourceType` to 4, and the Yandex family below sets it to 2. No
                // other branch in this constructor assigns it.
                sourceType = 4
                // Uses the `26-{z}` form as the second setUrl argument, where the Aero family uses
                // `25-{z}`.
                primaryLoader.setUrl(url1, "26-{z}")
                secondaryLoader.setUrl(url1, "26-{z}")
            }

            21 -> {
                status = VisibilityState.DISABLED
                minZoom = 8
                maxZoom = 25
                providerName = "Yandex"

                val url1: String
                when (mapId) {
                    80 -> {
                        variant = "Classic"
                        url1 = "http://vec03.maps.yandex.ru/tiles?l=map&v=2.16.0&x={x}&y={y}&z={z}"
                    }

                    81 -> {
                        variant = "Satellite"
                        url1 = "http://sat03.maps.yandex.ru/tiles?l=sat&v=1.19.0&x={x}&y={y}&z={z}"
                    }

                    else -> throw IllegalArgumentException("Unsupported provider: $mapId")
                }

                sourceType = 2
                primaryLoader.setUrl(url1, "{z}-8")
                secondaryLoader.setUrl(url1, "{z}-8")
            }

            else -> { // REGIONS - OPENTRACKMAP
                // Catch-all for every selector not matched above. It accepts only map 65 and
                // throws for any other id, even when the selector itself is not a known family.
                status = VisibilityState.DISABLED
                minZoom = 12
                maxZoom = 24
                setProviderName(MapTypes.getOutdoorName())
                attributionText = "Data <a href=\"http://www.openstreetmap.org/\">© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>"

                priority = -110
                subdomains = arrayOf("CZE", "SVK")

                if (mapId == 65) {
                    variant = "OpenTrackMap"
                    zoomOffsets = intArrayOf(2)
                    accessToken = "osm_reg_opentrackmap.png"

                    primaryLoader.setUrl("http://opentrackmap.cz/static/{z}/{x}/{y}.png", "{z}-8")

                    secondaryLoader.setUrl("http://opentrackmap.cz/static/{z}/{x}/{y}.png", "{z}-8")

                    // Map 65 also takes its zoom levels from `MapTypes.typeIds`, the same source
                    // used by the UMP family and the paid Wanderreit map.
                    zoomLevels = MapTypes.typeIds
                } else {
                    throw IllegalArgumentException("Unsupported map: $mapId")
                }
            }
        }
    }

    /**
     * Assigns only `selector`. None of the family configuration above runs, so every provider
     * property and both loaders keep their superclass defaults.
     */
    constructor(mapId : Int, selector1 : Int, x : Boolean) : super(mapId) {
        selector = selector1
    }

    /**
     * All arguments, including `selector1`, go to the superclass. The local `selector` is then
     * fixed at 16, which has no branch in either override, so the superclass decides zoom
     * availability and URLs for these objects.
     */
    constructor(sourceId : Int, mapId : Int, priority : Int, dbId : Int, filePath : String, mapName : String, selector1 : Int) : super(sourceId, mapId, priority, dbId, filePath, mapName, selector1) {
        selector = 16
    }

    /**
     * For selector 12 the superclass check is skipped entirely. Map 221 is available only from
     * zoom 22, and every other Swiss Topo map reports true at any zoom. For example, map 221 at
     * zoom 21 gives false, and map 220 at zoom 30 gives true.
     */
    override fun isZoomAvailable(zoom: Int) : Boolean {
        return when (selector) {
            // Swiss Topo hiking layer is available from zoom 22 only
            12 -> mapId != 221 || zoom >= 22

            else -> super.isZoomAvailable(zoom)
        }
    }

    /**
     * Rewrites Swiss Topo URLs by zoom and returns every other family's `source` unchanged. All
     * `replace` calls are case-sensitive, because `ignoreCase` is false.
     */
    override fun buildUrl(source: String, x: Int, y: Int, z: Int, cardCache: Boolean): String {
        var url = source
        when (selector) {
            12 -> { // Swiss Topo
                // The trailing `/` is part of the test, so `pixelkarte-farbe-winter` and
                // `pixelkarte-farbe-pk1000.noscale` never match. Only the plain colour map, 220,
                // is switched: at z 23 to the pk25 layer, at z 24 and above to
                // `landeskarte-farbe-10`, and at z 22 or below it is left as is.
                if (url.contains("ch.swisstopo.pixelkarte-farbe/", false)) {
                    if (z == 23) {
                        url = url.replace("ch.swisstopo.pixelkarte-farbe",
                                "ch.swisstopo.pixelkarte-farbe-pk25.noscale", false)
                    } else if (z >= 24) {
                        url = url.replace("ch.swisstopo.pixelkarte-farbe",
                                "ch.swisstopo.landeskarte-farbe-10", false)
                    }
                }

                // Runs after the swap above. A z-24 tile for map 220 therefore ends as
                // `.../ch.swisstopo.landeskarte-farbe-10/.../3857/{z}/{x}/{y}.png`. The ski-route
                // test matches only if `source` already holds that layer name in place of
                // `{layer}`.
                if (url.contains("ch.swisstopo.landeskarte-farbe-10", false) ||
                        url.contains("ch.swisstopo-karto.skitouren", false)) {
                    url = url.replace(".jpeg", ".png", false)
                }
            }
        }

        // When `selector` is not 12, this is the `source` argument exactly as passed in.
        return url
    }
}
