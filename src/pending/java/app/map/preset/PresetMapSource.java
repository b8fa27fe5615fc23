/*
 * Builds preset online tile sources from a pair of ids: the constructor switches on providerId,
 * then on pMapId, and fills inherited fields such as zoom range, names, attribution, priority,
 * countries, map types and preview image. It also gives the primary and secondary loaders a tile
 * URL template and a zoom expression. Within a listed provider, an unlisted map id throws
 * IllegalArgumentException. Any providerId without its own case falls to the last branch, which
 * accepts only map 330. The overrides below check providerId again to adjust wrapping,
 * confirmation, reported id, preview URL and tile format, and the three-argument constructor
 * stores the ids without running any of this setup.
 */
package app.map.preset;

import com.dradenia.gis.t4gis.R;
import config.SourceConfigs;
import flags.FeatureFlags;
import format.TileFormat;
import app.util5.AppHelper;
import app.auth2.SessionSetting;
import app.mapstyle.MapThemes;
import overlay.IndexHolder;
import app.remoteconfig.RemoteConfigKeys;
import app.common.ResourceStrings;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.TileScale;
import app.locus.tiles.VisibilityState;
import crypto.ByteScrambler;
import app.misc.MapItemRegistry;
import app.misc.MapTypes;
import tiles.UrlParamSource;
import app.reflect2.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset online tile providers: names, zoom ranges, attributions and tile URLs.
 */
public class PresetMapSource extends OnlineMapProvider {

	// provider ID
	public final int providerId;

	/**
	 * The pair (pMapId, providerId) picks one preset. The superclass constructor runs first, so
	 * every branch works on inherited state and only overwrites what it names; fields a branch
	 * leaves alone keep their superclass values. For example, new PresetMapSource(25, 3) enters
	 * case 3, then the shared 25/29 block, and ends up visible with zoom 8 to 27 and one overlay
	 * index.
	 */
	public PresetMapSource(int pMapId, int providerId) {
		super(pMapId);

		// store provider
		this.providerId = providerId;
		
		// load all custom map descriptions and settings
		switch (providerId) {
		
			// The visibility state and zoom range 16 to 23 are set once for all three maps of this
			// provider, so each map case only adds its name and URL.
			case 1:
				setStatus(VisibilityState.DISABLED);
				minZoom = 16;
				maxZoom = 23;
				providerName = "Amudanan";
				switch (pMapId) {
					case 190: {
						name = "Topo";
						String url1 = "http://amudanan.co.il/tiles/I50_0908_4b/Z{z}/{x}/{y}.png";
						// Both loaders get the same template. The second argument is the zoom
						// expression, {z}-8 here and in every branch except provider 5.
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					case 191: {
						name = "Tracks";
						String url1 = "http://amudanan.co.il/tiles/shvilimTrans_0907/Z{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					case 192: {
						name = "PEF-1880";
						String url1 = "http://amudanan.co.il/tiles/PEF_0/Z{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;


			// minZoom and the attribution are shared. maxZoom is set per map because it differs:
			// 27, 25, 27 and 27 for maps 200 to 203.
			case 2:
				setStatus(VisibilityState.DISABLED);
				minZoom = 8;
				providerName = "ArcGis";
				contribution = "Sources: USGS, FAO, NPS, EPA, ESRI, DeLorme, " +
						"TANA, other suppliers";
				switch (pMapId) {

					case 200: {
						// world topo map
						name = "World Topo";
						maxZoom = 27;
						// This server's path puts {y} before {x}, unlike most templates in this
						// file. Keep that order when editing the URL.
						String url1 = "http://services.arcgisonline.com/ArcGIS/rest/services/World_Topo_Map/MapServer/tile/{z}/{y}/{x}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					case 201: {
						// world street map
						name = "Street";
						maxZoom = 25;
						String url1 = "http://services.arcgisonline.com/ArcGIS/rest/services/World_Street_Map/MapServer/tile/{z}/{y}/{x}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					case 202: {
						// world imagery
						name = "Satellite";
						maxZoom = 27;
						String url1 = "http://services.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/{z}/{y}/{x}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					case 203: {
						// USA topo maps
						name = "USA Topo";
						maxZoom = 27;
						String url1 = "http://services.arcgisonline.com/ArcGIS/rest/services/USA_Topo_Maps/MapServer/tile/{z}/{y}/{x}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
					} break;

					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
				break;

			// Only minZoom is shared here. Each of the three map groups below sets its own status,
			// zoom ceiling, names, keys and loader setup.
			case 3:
				minZoom = 8;
				switch (pMapId) {
                    // Maps 25 and 29 share one block. Each switch expression inside picks the
                    // per-map value, and its default arm cannot be reached because the enclosing
                    // labels admit only 25 or 29.
                    case 25:
                    case 29: {
						// LoMaps
						setStatus(VisibilityState.VISIBLE);
						maxZoom = 27;
						providerName = "Examplesoft";
						// A new map id added to the case labels must also be added to every switch
						// expression in this block, or that expression throws during construction.
						name = switch (pMapId) {
                            case 25 -> "LoMaps Online";
                            case 29 -> "LoMaps Ski Online";
							default -> throw new IllegalArgumentException();
                        };
						contribution = "Data <a href=\"https://www.openstreetmap.org/copyright/\">© OpenStreetMap " +
								"contributors</a>, maps <a href=\"https://www.thunderforest.com/\">© Thunderforest</a>, theme <a " +
								"href=\"https://www.examplesoft.example/\">© Examplesoft s.r.o.</a>";
						drawableRes = switch (pMapId) {
                            case 25 -> R.drawable.ic_lomaps_online;
                            case 29 -> R.drawable.ic_lomaps_ski;
							default -> throw new IllegalArgumentException();
                        };
						priority = switch (pMapId) {
                            case 25 -> -129;
                            case 29 -> -128;
							default -> throw new IllegalArgumentException();
                        };
						setCountryCodes(MapTypes.allCountryCodes);
						mapTypes = switch (pMapId) {
							case 25 -> new int[]{2, 3};
							case 29 -> new int[]{9};
							default -> throw new IllegalArgumentException();
						};
						previewImage = switch (pMapId) {
							case 25 -> "lomaps_online_hike_bike.jpg";
							case 29 -> "lomaps_online_ski.jpg";
							default -> throw new IllegalArgumentException();
						};
						description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>";
						String styleId = switch (pMapId) {
                            case 25 -> "locus-4za";
                            case 29 -> "locus-winter-aru";
							default -> throw new IllegalArgumentException();
                        };
						// The API key is read from remote config once, while the constructor runs,
						// and is concatenated into a fixed string. An already-built source
						// therefore keeps the key value it saw at that moment. {ts} is replaced
						// below once a scale is chosen, and {s} is left in the template.
						String supportUrl = "https://{s}.tile.thunderforest.com/" + styleId +
								"/{z}/{x}/{y}{ts}.png?apikey=" + RemoteConfigKeys.lomapsApiKey.getValue();
						// Candidate tile scales, each with a scale factor and a URL suffix;
						// pickScale returns one of them. Example: if it returns the second entry,
						// the URL ends in {y}@2x.png and the resolution scale becomes 2.0. With
						// the first entry, the suffix is empty, so the URL ends in {y}.png with
						// scale 1.0.
						List<TileScale> tileScales = new ArrayList<>();
						tileScales.add(new TileScale(1.0F, 0, ""));
						tileScales.add(new TileScale(2.0F, 320, "@2x"));
						TileScale tileScale = MathUtils.pickScale(tileScales);
						// The replacement happens before setUrl, so the loader never receives the
						// {ts} placeholder. The chosen scale is then applied to the source so it
						// matches the suffix that was requested.
						getPrimaryLoader().setUrl(supportUrl.replace("{ts}", tileScale.suffix), "{z}-8");
						setResolutionScale(tileScale.scale);
						getPrimaryLoader().setParamSource(MapTypes.lettersThree);
						getPrimaryLoader().updateValidity(2160, true);
						// Only the primary loader gets a URL in this block; the secondary loader
						// only has its minimum zoom set to 0.
						getSecondaryLoader().setMinZoom(0);
						// Attaches one overlay index (20) to both maps in this block through a
						// single-element IndexHolder.
						IndexHolder overlays = new IndexHolder(1);
						overlays.indices = new int[]{20};
						overlayIndexes = overlays;
					} break;
                    case 26:
                    case 28: {
						setStatus(VisibilityState.VISIBLE);
						maxZoom = 26;
						providerName = "Examplesoft";
						// Both names come from string resources, so they follow the app's locale
						// instead of being fixed text like the names in the 25/29 block.
						name = switch (pMapId) {
                            case 26 -> ResourceStrings.getString(R.string.map_satellite);
                            case 28 -> ResourceStrings.getString(R.string.map_dradenia_satellite_hybrid);
							default -> throw new IllegalArgumentException();
                        };
						contribution = "Map Tiles @2022 <a href=\"https://developer.here.com/\">HERE</a>, Maxar, EuroGeographics";
						drawableRes = R.drawable.ic_lomaps_sat;
						priority = switch (pMapId) {
                            case 26 -> -125;
                            case 28 -> -126;
							default -> throw new IllegalArgumentException();
                        };
						setCountryCodes(MapTypes.allCountryCodes);
						mapTypes = new int[]{8};
						previewImage = switch (pMapId) {
							case 26 -> "lomaps_aerial_satellite.jpg";
							case 28 -> "lomaps_aerial_satellite_labels.jpg";
							default -> throw new IllegalArgumentException();
						};
						description = "";
						String styleId = switch (pMapId) {
                            case 26 -> "satellite.day";
                            case 28 -> "explore.satellite.day";
							default -> throw new IllegalArgumentException();
                        };
						String appId2 = RemoteConfigKeys.mapsOnlineAerialKey.getValue();
						// The resolution scale is fixed at 2.0 here instead of coming from
						// pickScale, and the request's size=512 is fixed in the URL as well;
						// change both together if either is edited.
						setResolutionScale(2.0F);
						String supportUrl = "https://maps.hereapi.com/v3/base/mc/{z}/{x}/{y}/jpeg?size=512&style=" +
								styleId + "&apiKey=" + appId2;
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromOne);
						// 30 * 288 is 8640, four times the 2160 passed by the 25/29 block. Maps
						// 26, 27 and 28 all use this same value.
						getPrimaryLoader().updateValidity(30 * 288, true);
						getSecondaryLoader().setMinZoom(0);
					} break;
					// Map 27 repeats the 26/28 setup with a different key, style and map type. It
					// sets no previewImage, so that field keeps whatever the superclass gave it.
					case 27: {
						setStatus(VisibilityState.VISIBLE);
						maxZoom = 27;
						providerName = "Examplesoft";
						name = ResourceStrings.getString(R.string.map_basic);
						contribution = "Map Tiles @2022 <a href=\"https://developer.here.com/\">HERE</a>";
						drawableRes = R.drawable.ic_lomaps_online;
						priority = -127;
						setCountryCodes(MapTypes.allCountryCodes);
						mapTypes = new int[]{1};
						description = "";
						String styleId = "explore.day";
						String appId1 = RemoteConfigKeys.mapsOnlineBaseKey.getValue();
						setResolutionScale(2.0F);
						String supportUrl = "https://maps.hereapi.com/v3/base/mc/{z}/{x}/{y}/jpeg?size=512&style=" +
								styleId + "&apiKey=" + appId1;
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromOne);
						getPrimaryLoader().updateValidity(30 * 288, true);
						getSecondaryLoader().setMinZoom(0);
					} break;
					default:
						throw new IllegalArgumentException("Unsupported provider:" + pMapId);
				}
				break;
				
			// The whole provider is hidden and limited to the single country code AUT. The long
			// description and the priority are shared by all three maps.
			case 4:
				setStatus(VisibilityState.HIDDEN);
				minZoom = 16;
				maxZoom = 27;
				providerName = "basemap.at";
				contribution = "Data source: <a href=\"http://www.basemap.at\">www.basemap.at</a>";
				priority = 120;
				countryCodes = new String[]{"AUT"};
				description = "Basemap.at is a general/satellite map of Austria, based on spatial data of " +
						"the countries and their partners.<br /><br />It is a result of the cooperation " +
						"project of Austrian provinces, GIP.at operator, the Technical University of Vienna " +
						"and the Synergis company.";
				
				switch (pMapId) {
					
					// Standard (normalna)
					case 250: {
						name = "Standard";
						String url1 = "https://mapsneu.wien.gv.at/basemap/geolandbasemap/normal/google3857/{z}/{y}/{x}.png";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
						// All three maps of this provider give the secondary loader the same URL
						// as the primary, the same minimum zoom and a limit of two threads; keep
						// them in step when editing one.
						getSecondaryLoader().setMinZoom(25000);
						getSecondaryLoader().setLimitThreads2(2);
						
						// define map type
						mapTypes = new int[]{1};
						previewImage = "basemap_at_standard.jpg";
					} break;
					
					// Satellite
					case 251: {
						name = "Satellite";
						String url1 = "https://mapsneu.wien.gv.at/basemap/bmaporthofoto30cm/normal/google3857/{z}/{y}/{x}.jpeg";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(25000);
						getSecondaryLoader().setLimitThreads2(2);
						
						// define map type
						mapTypes = new int[]{8};
						// Maps 251 and 252 share the same map type and preview image; only map 250
						// has its own.
						previewImage = "basemap_at_overview.jpg";
					} break;
					
					// Grau
					case 252: {
						name = "Grau";
						String url1 = "https://mapsneu.wien.gv.at/basemap/bmapgrau/normal/google3857/{z}/{y}/{x}.png";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(25000);
						getSecondaryLoader().setLimitThreads2(2);
						
						// define map type
						mapTypes = new int[]{8};
						previewImage = "basemap_at_overview.jpg";
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
				break;
			
			// serverCount is assigned only for this provider, and all four templates here include
			// the {s} placeholder in their host name.
			case 5:
				setStatus(VisibilityState.DISABLED);
				minZoom = 9;
				providerName = "Bing";
				contribution = "Copyright © 2010 Microsoft and its suppliers. All rights reserved";
				countryCodes = new String[]{"WLD"};
				this.serverCount = 5;
				switch (pMapId) {
					
					// road map
					case 50: {
						name = "Road";
						maxZoom = 28;
						String supportUrl = "http://ecn.t{s}.tiles.virtualearth.net/tiles/r{c}.jpeg?g=129&mkt={lang}&shading=hill&stl=H&n=z";
						// These templates use {c} and the zoom expression 25-{z}, the only ones in
						// the file that differ from {z}-8. Both loaders of every map here also get
						// levelsFourFromZero.
						getPrimaryLoader().setUrl(supportUrl, "25-{z}");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						// 30 * 4 is 120. All four maps of this provider pass the same value,
						// always with true as the second argument.
						getPrimaryLoader().updateValidity(30 * 4, true);
						getSecondaryLoader().setUrl(supportUrl, "25-{z}");
						getSecondaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					// hybrid map
					case 51: {
						name = "Hybrid";
						maxZoom = 25;
						String supportUrl = "http://ecn.t{s}.tiles.virtualearth.net/tiles/h{c}.jpeg?g=604&mkt=en-us&n=z";
						getPrimaryLoader().setUrl(supportUrl, "25-{z}");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getPrimaryLoader().updateValidity(30 * 4, true);
						getSecondaryLoader().setUrl(supportUrl, "25-{z}");
						getSecondaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					// LONDON A-Z
					case 52: {
						name = "London A-Z";
						maxZoom = 25;
						String supportUrl = "http://ecn.t{s}.tiles.virtualearth.net/tiles/r{c}.png?g=604&productSet=mmCB";
						getPrimaryLoader().setUrl(supportUrl, "25-{z}");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getPrimaryLoader().updateValidity(30 * 4, true);
						getSecondaryLoader().setUrl(supportUrl, "25-{z}");
						getSecondaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					// OS Maps
					case 53: {
						name = "OS Maps";
						maxZoom = 23;
						String supportUrl = "http://ecn.t{s}.tiles.virtualearth.net/tiles/r{c}.png?g=604&productSet=mmOS";
						getPrimaryLoader().setUrl(supportUrl, "25-{z}");
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getPrimaryLoader().updateValidity(30 * 4, true);
						getSecondaryLoader().setUrl(supportUrl, "25-{z}");
						getSecondaryLoader().setParamSource(MapTypes.levelsFourFromZero);
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;
	
			// The zoom limits come from shared MapTypes constants instead of literals. Every map
			// of this provider calls updateValidity with 0 on the primary loader and sets the
			// secondary loader's minimum zoom to 0.
			case 6:
				setStatus(VisibilityState.INVISIBLE);
				minZoom = MapTypes.onlineZoomMin;
				maxZoom = MapTypes.onlineZoomMax;
				providerName = "Blank";
				priority = 510;
				switch (pMapId) {
					
					case 0: {
						name = "Light";
						
						String url1 = "https://bmLight/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 1: {
						name = "VectorMapsForge256";

						// Maps 1, 3, 4, 5 and 6 share this same template and differ only in name
						// and, for 4 and 5, tileSize. Map 0 and map 2 each have a template of
						// their own.
						String url1 = "https://bmAdaptive/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 2: {
						name = "Dark";

						String url1 = "https://bmDark/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 3: {
						name = "VectorImg";

						String url1 = "https://bmAdaptive/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 4: {
						name = "WMS";
						// Only maps 4 and 5 override tileSize, to 512. Map 4 is also the one map
						// that supportsWrapping excludes for this provider.
						tileSize = 512;

						String url1 = "https://bmAdaptive/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 5: {
						name = "VectorMapsForge512";
						tileSize = 512;

						String url1 = "https://bmAdaptive/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					case 6: {
						name = "Adaptive";

						String url1 = "https://bmAdaptive/{z}/{x}/{y}";
						getPrimaryLoader().setUrl(url1, "{z}-8");
						getPrimaryLoader().updateValidity(0, true);
						getSecondaryLoader().setUrl(url1, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;
				
			// The braces scope paramSource and supportUrl to this provider. supportUrl is assigned
			// in every case that does not throw, which Java's definite-assignment rule requires
			// before the shared tail after the switch reads it.
			case 9: {
				// parameter source shared by both loaders, stays unset for the ortho map
				UrlParamSource paramSource = null;
				providerName = "Freemap";
				contribution = "<a href=\"http://www.freemap.sk/\">Freemap Slovakia</a> "
						+ "Data <a href=\"http://www.openstreetmap.org/\">© OpenStreetMap "
						+ "contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>";
				priority = 180;
				countryCodes = new String[]{"SVK"};
				description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>";
				String supportUrl;
				switch (pMapId) {
					
					// Maps 500 to 503 are disabled explicitly. Maps 504 and 505 never call
					// setStatus, so they keep the superclass status.
					case 500: {
						setStatus(VisibilityState.DISABLED);
						supportUrl = "http://{s}.freemap.sk/A/{z}/{x}/{y}.jpeg";
						minZoom = 13;
						maxZoom = 24;
						name = "Car";
						mapTypes = new int[]{5};
						paramSource = MapTypes.lettersFour;
						previewImage = "freemap_car.jpg";
					} break;
					
					case 501: {
						setStatus(VisibilityState.DISABLED);
						supportUrl = "http://{s}.freemap.sk/T/{z}/{x}/{y}.jpeg";
						minZoom = 13;
						maxZoom = 24;
						name = "Turistic";
						mapTypes = new int[]{2};
						paramSource = MapTypes.lettersFour;
						previewImage = "freemap_turistic.jpg";
					} break;
					
					case 502: {
						setStatus(VisibilityState.DISABLED);
						supportUrl = "http://{s}.freemap.sk/C/{z}/{x}/{y}.jpeg";
						minZoom = 13;
						maxZoom = 24;
						name = "Cyclo";
						mapTypes = new int[]{3};
						paramSource = MapTypes.lettersFour;
						previewImage = "freemap_cyclo.jpg";
					} break;
					
					case 503: {
						setStatus(VisibilityState.DISABLED);
						supportUrl = "http://t{s}.freemap.sk/K/{z}/{x}/{y}.png";
						minZoom = 15;
						maxZoom = 24;
						name = "Ski";
						mapTypes = new int[]{9};
						paramSource = MapTypes.levelsFourFromOne;
						previewImage = "freemap_ski.jpg";
					} break;
					
					case 504: {
						minZoom = 8;
						maxZoom = 28;
						name = "Outdoor";
						mapTypes = new int[]{2, 3, 5, 9};
						// This later assignment replaces the SVK code set before the switch, so
						// map 504 alone is listed under EUR.
						countryCodes = new String[]{"EUR"};
						paramSource = MapTypes.levelsFourFromOne;
						previewImage = "freemap_turistic.jpg";
						// Same scheme as provider 3 but with four candidates. Example: if
						// pickScale returns the 3.0 entry, the URL becomes {z}/{x}/{y}@3x and the
						// resolution scale becomes 3.0.
						List<TileScale> tileScales = new ArrayList<>();
						tileScales.add(new TileScale(1.0F, 0, ""));
						tileScales.add(new TileScale(2.0F, 320, "@2x"));
						tileScales.add(new TileScale(3.0F, 480, "@3x"));
						tileScales.add(new TileScale(4.0F, 640, "@4x"));
						TileScale tileScale = MathUtils.pickScale(tileScales);
						supportUrl = "https://outdoor.tiles.freemap.sk/{z}/{x}/{y}{ts}";
						supportUrl = supportUrl.replace("{ts}", tileScale.suffix);
						setResolutionScale(tileScale.scale);
					} break;

					case 505: {
						supportUrl = "https://ofmozaika.tiles.freemap.sk/{z}/{x}/{y}.jpg";
						minZoom = 8;
						maxZoom = 28;
						name = "Ortofotomozaika SR";
						mapTypes = new int[]{8};
						previewImage = "freemap_orthophoto.jpg";
						// Map 505 is the only one that sets sourceConfig. It also overwrites the
						// provider-wide contribution and description, and leaves paramSource null.
						sourceConfig = SourceConfigs.defaultConfig();
						contribution = "GKÚ Bratislava, NLC";
						description = "<p>High resolution aerial map of Slovakia</p>";
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
				// This shared tail runs after every case that does not throw, so both loaders
				// always get the same template and parameter source; for map 505 that source is
				// the null left from the declaration.
				getPrimaryLoader().setUrl(supportUrl, "{z}-8");
				getPrimaryLoader().setParamSource(paramSource);
				getSecondaryLoader().setUrl(supportUrl, "{z}-8");
				getSecondaryLoader().setParamSource(paramSource);
				// Every Freemap map that reaches this point gets the same usagePolicy, in addition
				// to the tile-policy link in the shared description.
				usagePolicy = MapTypes.osmUsagePolicy;
			} break;

			// Zoom range, attribution, priority and the country codes ISR and PSE are shared. Each
			// map repeats the same loader setup with a limit of three threads on both loaders.
			case 11: {
				minZoom = 15;
				maxZoom = 24;
				providerName = "OSM Israel";
				contribution = "IsraelHiking.osm.org.il | Data © OpenStreetMap contributors";
				priority = 290;
				countryCodes = new String[]{"ISR", "PSE"};
				switch (pMapId) {

					case 290: {
						name = "Hiking";
						String supportUrl = "https://israelhiking.osm.org.il/Tiles/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setLimitThreads2(3);
						// The secondary loader's minimum zoom is the same value in all three maps
						// of this provider; keep them in step when editing one.
						getSecondaryLoader().setMinZoom(100000);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setLimitThreads2(3);

						mapTypes = new int[]{2};
						previewImage = "osm_israel_hiking.jpg";
					} break;

					case 291: {
						name = "MTB";
						String supportUrl = "https://israelhiking.osm.org.il/mtbTiles/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setLimitThreads2(3);
						getSecondaryLoader().setMinZoom(100000);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setLimitThreads2(3);

						mapTypes = new int[]{3};
						previewImage = "osm_israel_mtb.jpg";
                    } break;

					case 292: {
						name = "Hiking Trails";
						String supportUrl = "https://israelhiking.osm.org.il/OverlayTiles/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setLimitThreads2(3);
						getSecondaryLoader().setMinZoom(100000);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setLimitThreads2(3);

						mapTypes = new int[]{2};
						previewImage = "osm_israel_hiking_trails.jpg";
					} break;

					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;

			// Everything except the zoom ceiling, names, preview, overlay and per-loader limits is
			// set before the inner switch, so maps 280 and 281 share one URL, area file and tile
			// database.
			case 13: {
                minZoom = 16;
                providerName = "Kompass.de";
                contribution = "Powered by eT4® MAPS | © 2018 KOMPASS-Karten GmbH, OSM & Contributors (Lizenz)";
                priority = 93;
                countryCodes = new String[]{"DEU"};
                mapTypes = new int[]{2};
                tileDatabase = AppHelper.getTileHandler();
                String supportUrl = "http://ec{s}.cdn.ecmaps.de/WmsGateway.ashx.jpg/dradenia/KOMPASS%20Touristik/{z}/{x}/{y}.png";
                getPrimaryLoader().setUrl(supportUrl, "{z}-8");
                getPrimaryLoader().setParamSource(MapTypes.levelsFourFromZero);
                getSecondaryLoader().setUrl(supportUrl, "{z}-8");
                getSecondaryLoader().setParamSource(MapTypes.levelsFourFromZero);
                areaFilePath = "various/maps_online_kompass_de_area.wkt";
                // The path is set together with areaLoaded false and a null areaGeometry, so the
                // source starts with no area geometry in memory.
                areaLoaded = false;
                areaGeometry = null;
                switch (pMapId) {
                    case 280: {
                        maxZoom = 24;
                        name = "Touristik";
                        previewImage = "kompass_de_touristik.jpg";
						IndexHolder overlays = new IndexHolder(1);
						overlays.indices = new int[]{36};
						overlayIndexes = overlays;
						getPrimaryLoader().setMinZoom(0);
						// The store item id depends on FeatureFlags.isEnabled() at construction
						// time; the two literals are kept exactly as given.
						getSecondaryLoader().setStoreItemId(FeatureFlags.isEnabled() ?
								6030755209674752L :
								5411882567467008L);
						getSecondaryLoader().setLimitThreads2(5);
					} break;

					// Map 281 is invisible, with a lower zoom ceiling of 20. Its two loaders get
					// opposite minimum zooms from map 280: the primary gets 1000 and the secondary
					// gets 0.
					case 281: {
						setStatus(VisibilityState.INVISIBLE);
						maxZoom = 20;
						name = "Touristik (Preview)";
						getPrimaryLoader().setMinZoom(1000);
						getSecondaryLoader().setMinZoom(0);
					} break;

					default:
						throw new IllegalArgumentException("Unsupported map:" + pMapId);
				}
			} break;

			// Zoom range, priority, country and map types are shared. Each case only chooses
			// supportUrl and its own loader tweaks, and the URL is applied to both loaders after
			// the cache is set up.
			case 15: {
				maxZoom = 25;
				minZoom = 18;
				providerName = "Map5.nl";
				priority = 215;
				countryCodes = new String[]{"NLD"};
				mapTypes = new int[]{2, 3};
				String supportUrl;
				switch (pMapId) {
				
					// map5.nl/opentopo
					case 110: {
						name = "Topo";
						contribution = "Map: <a href=\"http://opentopo.nl/\">OpenTopo.nl</a> supplied by "
								+ "<a href=\"http://www.map5.nl/\">map5.nl</a>, all with data Data "
								+ "<a href=\"http://www.openstreetmap.org/\">© OpenStreetMap contributors"
								+ "</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>";
						supportUrl = "http://s{s}.map5.nl/map/czlas.1501tt/tiles/opentopo/EPSG900913/{z}/{x}/{y}.jpeg";
						// One session setting is registered for this map, with true as its last
						// argument; map 111 registers three.
						addSession(new SessionSetting("map5nl", "map5nl", ResourceStrings.getString(R.string.base_map), true));
						getPrimaryLoader().setParamSource(MapTypes.levelsFourFromOne);
						getSecondaryLoader().setParamSource(MapTypes.levelsFourFromOne);
						getSecondaryLoader().setMinZoom(0);
					} break;
				
					// map5.nl/trails
					case 111: {
						name = "Hike & Bike";
						contribution = "Trails: <a href=\"http://waymarkedtrails.org\">" +
								"WaymarkedTrails.org</a>";
						previewImage = "map5nl_trails.jpg";
						// This template uses a {layer} placeholder instead of a fixed path
						// segment. The three sessions added below pass true only for the first
						// one, hiking.
						supportUrl = "http://tile.waymarkedtrails.org/{layer}/{z}/{x}/{y}.png";
						IndexHolder overlays = new IndexHolder(1);
						overlays.indices = new int[]{42};
						overlayIndexes = overlays;
                        addSession(new SessionSetting("hiking", "hiking", ResourceStrings.getString(R.string.hiking), true));
                        addSession(new SessionSetting("cycling", "cycling", ResourceStrings.getString(R.string.cycling), false));
                        addSession(new SessionSetting("mtb", "mtb", ResourceStrings.getString(R.string.outdoor_active_layer_mtb), false));
						// The argument 110 matches the map id of the Topo case above.
						setBackground2(110);
						// The 5000 timeout is set on the primary loader only, while the same
						// Referer header is put on both loaders.
						getPrimaryLoader().timeout = 5000;
						getPrimaryLoader().putHeader("Referer", "LocusMap_Map5nl_preparation");
						getSecondaryLoader().setMinZoom(0);
						getSecondaryLoader().setLimitThreads2(2);
						getSecondaryLoader().putHeader("Referer", "LocusMap_Map5nl_preparation");
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
				
				// define cache
				if (AppHelper.tileCache == null) {
					synchronized ("ATileHandler") {
						if (AppHelper.tileCache == null) {
							AppHelper.tileCache = new ByteScrambler(1);
						}
					}
				}
				// Assigned only after the block above has ensured that the cache exists.
				tileDatabase = AppHelper.tileCache;
				getPrimaryLoader().setUrl(supportUrl, "{z}-8");
				getSecondaryLoader().setUrl(supportUrl, "{z}-8");
			} break;

			// Both maps of this provider are disabled and share the zoom range 15 to 23... rather,
			// 15 to 24; each case only adds a name and a URL.
			case 17:
				setStatus(VisibilityState.DISABLED);
				minZoom = 15;
				maxZoom = 24;
				providerName = "Maps+";
				switch (pMapId) {
					
					case 130: {
						name = "Topography";
						String supportUrl = "http://mp1.mapplus.ch/tydcache/tydswisstopo/{z}/{x}/{y}.jpg";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					case 131: {
						name = "Terrain";
						String supportUrl = "http://mp1.mapplus.ch/tydcache/relief_dhm25/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;
				
			// Visible OSM-style provider with a single map, 17. It sets the provider name through
			// setProviderName instead of assigning the field directly.
			case 18: {
                setStatus(VisibilityState.VISIBLE);
                minZoom = 8;
                maxZoom = 26;
                setProviderName(MapTypes.osmProviderName);
                contribution = "Data <a href=\"http://www.openstreetmap.org/\">© OpenStreetMap " +
						"contributors" + "</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>";
				priority = -90;
				setCountryCodes(MapTypes.allCountryCodes);

				switch (pMapId) {

                    case 17: {
						name = "ÖPNVKarte";
						mapTypes = new int[]{6};
						String supportUrl = "http://tile.memomaps.de/tilegen/{z}/{x}/{y}.png";
						previewImage = "osm_reg_opnv_karte.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;

					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;

			// A disabled provider with a single map, 100, using the same pattern of one name and
			// one URL for both loaders.
			case 19:
				setStatus(VisibilityState.DISABLED);
				minZoom = 15;
				maxZoom = 24;
				providerName = "MyTopo";
				switch (pMapId) {
					
					case 100: {
						name = "USA";
						String supportUrl = "http://maps.mytopo.com/groundspeak/tilecache.py/1.0.0/topoG/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;

			// Maps 153 and 155 request the same template. They differ in their background argument
			// (151 and 152, the ids of the two cases above) and in maxZoom, 26 versus 25.
			case 21:
				setStatus(VisibilityState.DISABLED);
				minZoom = 8;
				providerName = "NearMap";
				switch (pMapId) {
				
					case 151:  {
						name = "backgroundPhoto";
						maxZoom = 26;
						String supportUrl = "http://web0.nearmap.com/maps/hl=en&x={x}&y={y}&z={z}&nml=Vert";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					case 152: {
						name = "backgroundTerrain";
						maxZoom = 26;
						String supportUrl = "http://web0.nearmap.com/maps/hl=en&x={x}&y={y}&z={z}&nml=Dem";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					case 153: {
						name = "PhotoMap";
						maxZoom = 26;
						setBackground2(151);
						String supportUrl = "http://web0.nearmap.com/maps/hl=en&x={x}&y={y}&z={z}&nml=MapT";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;

					case 154: {
						name = "StreetMap";
						maxZoom = 26;
						String supportUrl = "http://web1.nearmap.com/kh/v=nm&hl=en&x={x}&y={y}&z={z}&nml=Map_";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					case 155: {
						name = "Terrain";
						maxZoom = 25;
						setBackground2(152);
						String supportUrl = "http://web0.nearmap.com/maps/hl=en&x={x}&y={y}&z={z}&nml=MapT";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported provider: " + pMapId);
				}
				break;
				
			// The name, map type and attribution are shared. Maps 14 and 15 then return from the
			// constructor at once, so neither loader is given a URL. Because both inner paths
			// either return or throw, control never runs on into case 24.
			case 23:
				setStatus(VisibilityState.DISABLED);
				minZoom = 8;
				maxZoom = 26;
				setProviderName(MapTypes.osmProviderName);
				name = "OpenPiste";
				contribution = "Data <a href=\"http://www.openstreetmap.org/\">" +
						"© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">" +
						"Terms</a>";
				priority = -100;
				setCountryCodes(MapTypes.allCountryCodes);
				mapTypes = new int[]{9};
				switch (pMapId) {
					
					case 14:
					case 15:
						return;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
				
			// A disabled provider with a single map, 69. Its background argument 10 matches the
			// Classic map id under provider 28.
			case 24: {
                setStatus(VisibilityState.DISABLED);
                minZoom = 8;
                maxZoom = 26;
                setProviderName(MapTypes.osmProviderName);
                contribution = "Data <a href=\"http://www.openstreetmap.org/\">© OpenStreetMap " +
						"contributors" + "</a><a href=\"http://opendatacommons.org/licenses/odbl/\">Terms</a>";
				priority = -90;
				setCountryCodes(MapTypes.allCountryCodes);
				switch (pMapId) {
				
					case 69: {
						name = "Open-PT-Map";
						String supportUrl = "http://www.openptmap.org/tiles/{z}/{x}/{y}.png";
						mapTypes = new int[]{5, 6};
						previewImage = "osm_reg_open_pt_map.png";
						setBackground2(10);
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						usagePolicy = MapTypes.osmUsagePolicy;
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;
			
			// Visible provider whose only map, 16, layers on background 10 and carries both the
			// tile-policy description and usagePolicy.
			case 25: {
                setStatus(VisibilityState.VISIBLE);
                minZoom = 8;
                maxZoom = 24;
                setProviderName(MapTypes.osmProviderName);
                contribution = "Data <a href=\"http://www.openstreetmap.org/\">" +
						"© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">" +
						"Terms</a>";
				priority = -90;
				setCountryCodes(MapTypes.allCountryCodes);
				switch (pMapId) {
				
					case 16: {
						name = "OpenSeaMap";
						String supportUrl = "http://tiles.openseamap.org/seamark/{z}/{x}/{y}.png";
						mapTypes = new int[]{10};
						description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>";
						previewImage = "osm_openseamap.png";
						usagePolicy = MapTypes.osmUsagePolicy;
						setBackground2(10);
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;

			// No setStatus call here, so map 70 keeps the superclass status. Both loaders use
			// lettersFour for the {s} template.
			case 27: {
                minZoom = 8;
                maxZoom = 26;
                setProviderName(MapTypes.osmProviderName);
                contribution = "Data <a href=\"http://www.openstreetmap.org/\">" +
						"© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">" +
						"Terms</a>";
				priority = -90;
				setCountryCodes(MapTypes.allCountryCodes);
				switch (pMapId) {
				
					case 70: {
						name = "German style";
						mapTypes = new int[]{5};
						String supportUrl = "http://{s}.tile.openstreetmap.de/tiles/osmde/{z}/{x}/{y}.png";
						previewImage = "osm_reg_german_style.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setParamSource(MapTypes.lettersFour);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setParamSource(MapTypes.lettersFour);
						getSecondaryLoader().setMinZoom(0);
					} break;
					
					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;
			
			// mapTypes is set before the inner switch and applies to both maps. Map 67 sets no
			// status and assigns its own provider name, country code and priority instead of the
			// shared OSM values used by map 10.
			case 28: {
                mapTypes = new int[]{4, 5};
                switch (pMapId) {
					case 10: {
                        setStatus(VisibilityState.VISIBLE);
                        minZoom = 8;
                        maxZoom = 27;
                        setProviderName(MapTypes.osmProviderName);
                        name = "Classic";
                        contribution = "Data <a href=\"http://www.openstreetmap.org/\">" +
								"© OpenStreetMap contributors</a><a href=\"http://opendatacommons.org/licenses/odbl/\">" +
								"Terms</a>";
						priority = -99;
						setCountryCodes(MapTypes.allCountryCodes);
						previewImage = "osm_classic.png";
						description = "<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>";
						String supportUrl = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";
						usagePolicy = MapTypes.osmUsagePolicy;
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						// Map 10 is the only map in this provider whose primary loader is limited
						// to a single thread.
						getPrimaryLoader().setLimitThreads2(1);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setMinZoom(0);
					} break;

					case 67: {
						minZoom = 14;
						maxZoom = 25;
						providerName = "Ordnance Survey";
						name = "OS Street View";
						contribution = "Contains OS data © Crown copyright and database right 2016";
						priority = 130;
						countryCodes = new String[]{"GBR"};
						previewImage = "osm_reg_os_streetview.png";
						// The doubled backslashes put a backslash followed by n into the string
						// twice; they are not Java line breaks.
						description = "Street-level map, designed to emphasise roads and road-names. " +
								"Major buildings are shown and annotated.\\n\\n" +
								"<a href=\"https://operations.osmfoundation.org/policies/tiles/\">Tile usage policy</a>";
						String supportUrl = "http://a.os.openstreetmap.org/sv/{z}/{x}/{y}.png";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
					} break;

					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			} break;

			// Reached by every providerId without its own case, including 0, and only map 330 is
			// accepted. The zoom range, attribution, priority and USA country code are shared.
			default: {
				minZoom = 10;
				maxZoom = 26;
				providerName = "AccuTerra";
				contribution = "<a href=\"https://accuterra.com\">© AccuTerra</a> | <a href=\"https://www.openmaptiles.org\">© OpenMapTiles</a> " +
						"<a href=\"https://www.openstreetmap.org/copyright\">© OpenStreetMap contributors</a>";
				priority = 224;
				countryCodes = new String[]{"USA"};
				switch (pMapId) {
					case 330: {
						setStatus(VisibilityState.INVISIBLE);
						name = "Outdoors";
						mapTypes = new int[]{2, 3};
						description = "A clean light basemap depicting AccuTerra’s terrain data.";
						String supportUrl = "https://maps.accuterra.com/v1/data/accuterra-outdoors-raster/{z}/{x}/{y}.jpg?key=YOUR_ACCUTERRA_API_KEY";
						getPrimaryLoader().setUrl(supportUrl, "{z}-8");
						getPrimaryLoader().setMinZoom(0);
						getSecondaryLoader().setUrl(supportUrl, "{z}-8");
						IndexHolder overlays = new IndexHolder(1);
						overlays.indices = new int[]{82};
						overlayIndexes = overlays;
						// Called last, after every field of this branch has been set, so the
						// registry receives the fully configured source.
						MapItemRegistry.applyStoreItems(this);
					} break;


					default:
						throw new IllegalArgumentException("Unsupported map: " + pMapId);
				}
			}
		}
	}

	/**
	 * For provider 6, every map reports wrapping support except map 4, the one named WMS. All
	 * other providers defer to the superclass.
	 */
	@Override
	public boolean supportsWrapping() {
		switch (providerId) {
			case 6:
				return mapId != 4;
			default:
                return super.supportsWrapping();
		}
	}
	
	/**
	 * Provider 6 sources always report themselves as confirmed, whatever their map id; every other
	 * provider asks the superclass.
	 */
	@Override
	public boolean isConfirmed() {
		switch (providerId) {
			case 6:
				return true;
			default:
                return super.isConfirmed();
		}
	}

	/**
	 * The reported id depends only on providerId for providers 0 and 13. For example, a source
	 * built as (280, 13) reports 281, the same id as map 281; other providers use the superclass
	 * id.
	 */
	@Override
	public int getId() {
		switch (providerId) {
	        case 0:
				return 25;
			case 13:
				return 281;
			default:
                return super.getId();
		}
	}

	/**
	 * For provider 3, maps 25 and 29 return the shared legend URL, and maps 26, 27 and 28 return
	 * null without consulting the superclass.
	 */
	@Override
	public String getPreviewUrl() {
		switch (providerId) {
			case 3:
				if (mapId == 25 || mapId == 29) {
					return MapThemes.getLegendUrl();
				}
				return null;
			default:
                return super.getPreviewUrl();
		}
	}

	/**
	 * Both provider 13 maps report JPEG, chosen by providerId instead of being derived from the
	 * URL template. Every other provider uses the superclass format.
	 */
	@Override
	public TileFormat getTileFormat() {
		switch (providerId) {
			case 13:
				return TileFormat.JPEG;
			default:
                return super.getTileFormat();
		}
	}

	/**
	 * Creates the source without applying any provider presets.
	 */
	public PresetMapSource(int pMapId, int providerId, boolean skipSetup) {
		// Only the two ids are stored and no preset branch runs, so every other field keeps its
		// superclass value. The overrides above still branch on providerId for sources built this
		// way.
		super(pMapId);
		this.providerId = providerId;
	}
}
