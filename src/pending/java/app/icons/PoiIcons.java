package app.icons;


import kotlin.text.StringsKt;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;

import app.archive.ArchiveIcons;
import app.backup4.LocusWorkerBase;
import app.cache3.BitmapCache;
import app.colors.Badge;
import app.colors.BitmapUtils;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.contentprovider.ContentFileUtils;
import app.errors.ErrorReporter;
import app.export7.ActionHandler;
import app.gis.GisUtils;
import app.geocache2.CacheCode;
import app.geocache2.CacheType;
import app.geocache2.GcWaypointManager;
import app.geocache2.VectorConverter;
import app.cache3.BitmapLoader;
import app.imageloader.ImageDownloader;
import app.cache3.ImageLoader;
import app.io.IoUtils;
import app.location3.FileUtils;
import app.navigation.ManeuverLookup;
import app.parse.ValueParser;
import app.render.SvgRenderer;
import app.streams.StreamUtils;
import app.svg.SvgImage;
import app.text.StringUtils;
import app.tools.Tools;
import app.util5.AppHelper;
import app.util5.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;

/**
 * Icon names and loading of icon bitmaps from various sources.
 */
public abstract class PoiIcons {

	/**
	 * available icon definitions
	 */
	public static final String defaultIconName = ResourceStrings.getDrawableName(R.drawable.ic_tracks);
	/**
	 * Outdoor-activity icon file names in a fixed listing order; like the other name arrays below,
	 * entries are file names with their extension where one is given.
	 */
	public static final String[] outdoorIconNames = {
			"Trail Head.png",
			"Bike Trail.png",
			"Skiing Area.png" ,
			"Swimming Area.png",
			"Ski Resort.png"  ,
			"Ice Skating.png" ,
			"Golf Course.png",
			"Ball Park.png" ,
			"Scenic Area.png" ,
			"Picnic Area.png" ,
			"Park.png" ,
			"Forest.png" ,
			"Summit.png" ,
			"Campground.png"  ,
			"Lodge.png" ,
			"RV Park.png" ,
			"Shower.png" ,
			"Drinking Water.png",
			"Truck.png",
			"ATV.png",
			"Cemetery",
			"Ghost Town.png",
			"TracBack Point.png"};
	/**
	 * Hunting icon file names, one entry per icon in the order shown.
	 */
	public static final String[] huntingIconNames = {
			"Hunting Area.png" ,
			"Blind.png" ,
			"Tree Stand.png",
			"Cover.png" ,
			"Food Source.png",
			"Water Source.png" ,
			"Animal Tracks.png" ,
			"Blood Trail.png" ,
			"Treed Quarry.png" ,
			"Covey.png",
			"Big Game.png",
			"Small Game.png" ,
			"Upland Game.png",
			"Furbearer.png" ,
			"Waterfowl"};
	public static final String[] servicesIconNames = {
			"Gas Station.png" ,
			"Convenience Store.png" ,
			"Restroom.png" ,
			"Telephone.png" ,
			"Information.png" ,
			"Parking Area.png",
			"Parking, Euro.png" ,
			"Parking, Euro Pay.png" ,
			"Parking, Pay.png" ,
			"Ground Transportation.png",
			"Truck Stop.png" ,
			"Car Rental.png",
			"Car Repair.png"  ,
			"Wrecker.png",
			"Scales.png" ,
			"Toll Booth.png" ,
			"Crossing.png" ,
			"Tunnel.png" ,
			"Exit.png" ,
			"Railway.png" ,
			"Mile Marker.png",
			"Funicular.png" ,
	};
	public static final String[] commerceIconNames = {
			"Bank.png",
			"Bank, Euro.png" ,
			"Bank, Pound.png" ,
			"Bank, Yen.png" ,
			"Restaurant.png" ,
			"Bar.png",
			"Winery.png" ,
			"Fast Food.png" ,
			"Pizza.png" ,
			"Shopping Center.png",
			"Department Store.png" ,
			"Lodging.png" ,
			"Bowling.png" ,
			"Fitness Center.png" ,
			"Movie Theater.png" ,
			"Live Theater.png" ,
			"Museum.png" ,
			"Stadium.png" ,
			"Amusement Park.png" ,
			"Pharmacy.png" ,
			"Zoo.png",
	};
	/**
	 * Generic marker shapes in red, green and blue, followed by a few special markers and geocache
	 * icons.
	 */
	public static final String[] waypointIconNames = {
			"Waypoint.png",
			"Flag, Red.png" ,
			"Pin, Red.png" ,
			"Diamond, Red.png" ,
			"Triangle, Red.png"  ,
			"Square, Red.png",
			"Rectangle, Red.png" ,
			"Block, Red.png" ,
			"Circle, Red.png" ,
			"Oval, Red.png" ,
			"Flag, Green.png" ,
			"Pin, Green.png" ,
			"Diamond, Green.png" ,
			"Triangle, Green.png",
			"Square, Green.png",
			"Rectangle, Green.png" ,
			"Block, Green.png" ,
			"Circle, Green.png" ,
			"Oval, Green.png" ,
			"Flag, Blue.png" ,
			"Pin, Blue.png"  ,
			"Diamond, Blue.png" ,
			"Triangle, Blue.png" ,
			"Square, Blue.png" ,
			"Rectangle, Blue.png",
			"Block, Blue.png" ,
			"Circle, Blue.png" ,
			"Oval, Blue.png" ,
			"Dot, White.png" ,
			"Circle with X.png" ,
			"Favorite.png" ,
			"Geocache.png"  ,
			"Multi-Cache.png",
			"Puzzle Cache.png" ,
			"Letterbox Cache.png" ,
			"Geocache Found.png" ,
	};
	public static final String[] landmarkIconNames = {
			"Medical Facility.png"  ,
			"Hospital, Euro.png" ,
			"Police Station.png" ,
			"Water Hydrant.png" ,
			"Post Office.png" ,
			"Residence.png",
			"School.png" ,
			"Library.png" ,
			"City Hall.png" ,
			"Building.png",
			"Church.png" ,
			"Bell.png" ,
			"City (Small).png" ,
			"City (Medium).png" ,
			"City (Large).png" ,
			"City (Capitol).png" ,
			"Flag.png" ,
			"Car.png" ,
			"Civil.png",
			"Military.png" ,
			"Oil Field.png" ,
			"Mine.png" ,
			"Tall Tower.png",
			"Short Tower.png" ,
	};
	public static final String[] marineIconNames = {
			"Anchor.png" ,
			"Anchor Prohibited.png" ,
			"Dock.png",
			"Marina.png" ,
			"Boat Ramp.png",
			"Bait and Tackle.png" ,
			"Coast Guard.png" ,
			"Ferry.png" ,
			"Fishing Area.png" ,
			"Fishing Hot Spot Facility.png" ,
			"Diver Down Flag 1.png" ,
			"Diver Down Flag 2.png" ,
			"Man Overboard.png" ,
			"Dam.png" ,
			"Levee.png"  ,
			"Beach.png" ,
			"Reef.png" ,
			"Weed Bed.png" ,
			"Dropoff.png",
			"Stump.png",
			"Skull and Crossbones.png"  ,
			"Shipwreck.png" ,
			"Controlled Area.png"  ,
			"Danger Area.png" ,
			"Restricted Area.png" ,
			"Bridge.png" ,
	};
	public static final String[] aviationIconNames = {
			"Airport.png"  ,
			"Heliport.png" ,
			"Private Field.png" ,
			"Soft Field.png",
			"Glider Area.png",
			"Ultralight Area.png" ,
			"Parachute Area.png" ,
			"Seaplane Base.png" ,
	};
	public static final String[] navaidIconNames = {
			"Navaid, Amber.png" ,
			"Navaid, Black.png" ,
			"Navaid, Blue.png" ,
			"Navaid, Red.png" ,
			"Navaid, Green.png" ,
			"Navaid, White.png" ,
			"Navaid, Violet.png" ,
			"Navaid, Orange.png" ,
			"Navaid, Green-Red.png" ,
			"Navaid, Red-Green.png" ,
			"Navaid, Green-White.png" ,
			"Navaid, White-Green.png" ,
			"Navaid, Red-White.png" ,
			"Navaid, White-Red.png" ,
			"Buoy, White.png" ,
			"Radio Beacon.png" ,
			"Beacon.png" ,
			"Horn.png" ,
			"Light.png" ,
	};
	public static final String[] contactIconNames = {
			"Contact, Afro.png"  ,
			"Contact, Alien.png" ,
			"Contact, Ball Cap.png" ,
			"Contact, Big Ears.png",
			"Contact, Biker.png" ,
			"Contact, Bug.png" ,
			"Contact, Cat.png" ,
			"Contact, Dog.png" ,
			"Contact, Dreadlocks.png" ,
			"Contact, Female1.png" ,
			"Contact, Female2.png" ,
			"Contact, Female3.png" ,
			"Contact, Goatee.png" ,
			"Contact, Kung-Fu.png" ,
			"Contact, Pig.png",
			"Contact, Pirate.png" ,
			"Contact, Ranger.png" ,
			"Contact, Spike.png" ,
			"Contact, Sumo.png" ,
			"Contact, Blonde.png" ,
			"Contact, Clown.png" ,
			"Contact, Glasses.png",
			"Contact, Panda.png" ,
			"Contact, Smiley.png" ,
			"Sad Face.png" ,
	};
	public static final String[] dogIconNames = {
			"Dog Running.png" ,
			"Dog Pointing.png" ,
			"Dog Treed.png" ,
			"Dog Sitting.png" ,
			"Dog Unknown.png" ,
	};
	/**
	 * Letters A to D, repeated for each colour in the order red, green, blue.
	 */
	public static final String[] letterIconNames = {
			"Letter A, Red.png"  ,
			"Letter B, Red.png" ,
			"Letter C, Red.png" ,
			"Letter D, Red.png" ,
			"Letter A, Green.png" ,
			"Letter B, Green.png" ,
			"Letter C, Green.png" ,
			"Letter D, Green.png" ,
			"Letter A, Blue.png" ,
			"Letter B, Blue.png" ,
			"Letter C, Blue.png" ,
			"Letter D, Blue.png" ,

	};
	/**
	 * Digits 0 to 9 in red, then green, then blue, so an entry's index is colour block times 10
	 * plus the digit; "Number 3, Green.png" sits at index 13.
	 */
	public static final String[] numberIconNames = {
			"Number 0, Red.png" ,
			"Number 1, Red.png" ,
			"Number 2, Red.png" ,
			"Number 3, Red.png" ,
			"Number 4, Red.png" ,
			"Number 5, Red.png" ,
			"Number 6, Red.png" ,
			"Number 7, Red.png" ,
			"Number 8, Red.png" ,
			"Number 9, Red.png" ,
			"Number 0, Green.png" ,
			"Number 1, Green.png" ,
			"Number 2, Green.png" ,
			"Number 3, Green.png" ,
			"Number 4, Green.png" ,
			"Number 5, Green.png" ,
			"Number 6, Green.png" ,
			"Number 7, Green.png" ,
			"Number 8, Green.png" ,
			"Number 9, Green.png" ,
			"Number 0, Blue.png" ,
			"Number 1, Blue.png" ,
			"Number 2, Blue.png" ,
			"Number 3, Blue.png" ,
			"Number 4, Blue.png" ,
			"Number 5, Blue.png" ,
			"Number 6, Blue.png" ,
			"Number 7, Blue.png" ,
			"Number 8, Blue.png" ,
			"Number 9, Blue.png" ,
	};

	/*
	 * GETTERS
	 */

	/**
	 * Get bitmap representing current POI. Method looks through icons available from a variety of sources
	 * (cache, resources, web, files, content providers, geocache codes and assets).
	 *
	 * @param iconName   raw representation of icon name
	 * @param buttonSize optional style used to scale the bitmap
	 * @param resize     store the resulting bitmap in the cache
	 * @return bitmap representing passed POI icon
	 */
	public static Bitmap getIcon(String iconName, ButtonStyle buttonSize, boolean resize) {
		// A name rejected by AppHelper.isValid stops the search before any cache or source is
		// touched.
		if (!AppHelper.isValid(iconName)) {
			Logger.logWarning("getIcon(" + iconName + ", " + buttonSize + ", " + resize + "), invalid icon name");
			return null;
		}

		// cache key
		String keyName = iconName;
		// Only the last 50 characters form the cache key, so an 80-character URL is cached under
		// characters 30 to 79, and two names with the same 50-character tail share one entry.
		if (iconName.length() > 50) {
			keyName = iconName.substring(iconName.length() - 50);
		}

		// check download
		if (iconName.startsWith("http")) {
			// The cast requires ImageLoader.getInstance() to be an ImageDownloader; while the URL
			// is listed in loadingUrls the call yields null instead of a bitmap.
			ImageDownloader downloader = (ImageDownloader) ImageLoader.getInstance();
			if (downloader.loadingUrls.contains(iconName)) {
				return null;
			}
		}

		// check bitmap from cache
		Bitmap b = BitmapCache.get(keyName);
		// A cache hit skips every other source: with no style the cached bitmap itself is
		// returned, otherwise a copy scaled to the style's width.
		if (b != null) {
			if (buttonSize == null) {
				return b;
			} else {
				return Tools.scaleBitmapToWidth(buttonSize.getSize(), b);
			}
		}

		// check internal icons
		try {
			// var_empty is the "no alias matched" sentinel checked below.
			int rId = R.drawable.var_empty;
			// Only these exact "type_" names map to fixed drawables; any other "type_" name keeps
			// the sentinel and falls through to lookup by resource name.
			if (iconName.startsWith("type_")) {
				switch (iconName) {
					case "type_car.png":
						rId = R.drawable.ic_type_car_short;
						break;
					case "type_car_fast.png":
						rId = R.drawable.ic_type_car_fast;
						break;
					case "type_foot.png":
						rId = R.drawable.ic_type_tourist;
						break;
					case "type_run.png":
						rId = R.drawable.ic_type_runner;
						break;
					case "type_motorbike.png":
						rId = R.drawable.ic_type_motorcycle;
						break;
					case "type_cycle.png":
						rId = R.drawable.ic_type_cycle;
						break;
					case "type_canoe.png":
						rId = R.drawable.ic_type_rowing;
						break;
					case "type_aerial.png":
						rId = R.drawable.ic_type_aero;
						break;
					case "type_bus.png":
						rId = R.drawable.ic_type_bus;
						break;
					case "type_train.png":
						rId = R.drawable.ic_type_train;
						break;
					case "type_swim.png":
						rId = R.drawable.ic_type_swim;
						break;
					case "type_ski.png":
						rId = R.drawable.ic_type_downhill_skiing;
						break;
					case "type_horseriding.png":
						rId = R.drawable.ic_type_horse;
						break;
					case "type_boat.png":
						rId = R.drawable.ic_type_boat;
						break;
					case "type_chart.png":
						rId = R.drawable.ic_statistic;
						break;
					case "type_record.png":
						rId = R.drawable.ic_track_record;
						break;
					case "type_geocaching.png":
						rId = R.drawable.ic_type_geocaching;
						break;
					case "type_osm.png":
						rId = R.drawable.ic_type_osm;
						break;
					case "type_directions.png":
						rId = R.drawable.ic_directions;
						break;
					case "type_info.png":
						rId = R.drawable.ic_info;
						break;
					case "type_pencil.png":
						rId = R.drawable.ic_path_add_new;
						break;
					case "type_no.png":
						rId = R.drawable.ic_tracks;
						break;
				}
			}

			// resource defined by its name
			if (rId == R.drawable.var_empty) {
				// For names with a pipe, only the part before the first "|" is looked up, so
				// "ic_info|x" searches for "ic_info".
				if (iconName.contains("|")) {
					rId = ResourceStrings.getDrawableId(iconName.substring(0, iconName.indexOf("|")));
				} else {
					rId = ResourceStrings.getDrawableId(iconName);
				}
			}
			// A result of 0 counts as not found. A found drawable is built by IconBuilder with the
			// given style and returned at once, so this path neither rescales nor stores in
			// BitmapCache.
			if (rId != 0) {
				IconBuilder builder = new IconBuilder();
				builder.iconRes = rId;
				builder.style = buttonSize;
				return builder.buildBitmap();
			}
		} catch (Exception ex) {
			// Any exception from the drawable stage is only logged, and the search goes on with
			// the remaining sources.
			Logger.logError(ex, "getIcon(" + iconName + ", " + buttonSize + ", " + resize + ")");
		}

		// check GC waypoints
		b = GcWaypointManager.getWaypointIcon(iconName);
		if (b == null) {

			// check web image
			if (iconName.startsWith("http")) {
				ImageDownloader downloader = (ImageDownloader) ImageLoader.getInstance();
				b = downloader.getBitmap(iconName);
			}

			// check local file
			else if (iconName.startsWith("file:/")) {
				b = BitmapLoader.getBitmap2(-1, iconName);
			}

			// check content provider
			else if (iconName.startsWith("content://")) {
				// The content URI is first resolved to a local file; when that yields null, b
				// stays null and the geocache and asset stages still run.
				File f = ContentFileUtils.getFileFromContentProvider(AppContext.getApp(), Uri.parse(iconName), null);
				if (f != null) {
					b = BitmapLoader.getBitmap2(-1, "file://" + f.getAbsolutePath());
				}
			}

			// check disk
			else if (FileUtils.pathExists(iconName)) {
				// A plain path that exists on disk is loaded through the file loader with a
				// "file://" prefix.
				b = BitmapLoader.getBitmap2(-1, "file://" + iconName);
			}

			// check zipped
			else if (iconName.startsWith("file:")) {
				// Only names starting with "file:" but not "file:/" reach this branch, because the
				// earlier "file:/" test takes those, and the disk-path test also runs before it.
				b = ArchiveIcons.getZippedIcon(iconName);
			}

			// check navigation directions
			else if (iconName.startsWith("navig:")) {
				PointRteAction direction;
				if (StringsKt.startsWith(iconName, "navig:", false)) {
					// The text after the 6-character "navig:" prefix is parsed as a maneuver id,
					// with 0 when it is not a number; "navig:7" gives id 7 for
					// ManeuverLookup.fromId.
					int directionId = ValueParser.toIntOrDefault(0, iconName.substring(6));
					direction = ManeuverLookup.fromId(directionId);
					// These actions have no arrow of their own and are folded into UNDEFINED,
					// which yields no direction bitmap.
					if (direction == PointRteAction.UNDEFINED
							|| direction == PointRteAction.NO_MANEUVER
							|| direction == PointRteAction.NO_MANEUVER_NAME_CHANGE
							|| direction == PointRteAction.ENTER_STATE
							|| direction == PointRteAction.PASS_PLACE) {
						direction = PointRteAction.UNDEFINED;
					}
				} else {
					direction = PointRteAction.UNDEFINED;
				}
				if (direction == PointRteAction.UNDEFINED) {
					// A null here lets the geocache and asset stages below still try the name.
					b = null;
				} else {
					int rId = R.drawable.ic_direction_left_1;
					// The cases follow the declaration order of PointRteAction's constants, so reordering
					// that enum silently changes which arrow each maneuver gets. Ordinals 4 and 18
					// keep the initial ic_direction_left_1, and any ordinal not listed gets
					// ic_direction_unknown.
					switch (direction.ordinal()) {
						case 2:
						case 12:
						case 20:
						case 23:
							rId = R.drawable.ic_direction_straight;
							break;
						case 4:
						case 18:
							break;
						case 5:
							rId = R.drawable.ic_direction_left_2;
							break;
						case 6:
							rId = R.drawable.ic_direction_left_3;
							break;
						case 7:
						case 19:
							rId = R.drawable.ic_direction_right_1;
							break;
						case 8:
							rId = R.drawable.ic_direction_right_2;
							break;
						case 9:
							rId = R.drawable.ic_direction_right_3;
							break;
						case 10:
							rId = R.drawable.ic_direction_stay_left;
							break;
						case 11:
							rId = R.drawable.ic_direction_stay_right;
							break;
						case 13:
							rId = R.drawable.ic_direction_turnaround;
							break;
						case 14:
							rId = R.drawable.ic_direction_turnaround_left;
							break;
						case 15:
							rId = R.drawable.ic_direction_turnaround_right;
							break;
						case 16:
							rId = R.drawable.ic_direction_exit_left;
							break;
						case 17:
							rId = R.drawable.ic_direction_exit_right;
							break;
						case 21:
							rId = R.drawable.ic_direction_merge_left;
							break;
						case 22:
							rId = R.drawable.ic_direction_merge_right;
							break;
						case 25:
						case 26:
						case 27:
							rId = R.drawable.ic_direction_finish;
							break;
						case 28:
							rId = R.drawable.ic_direction_roundabout_1;
							break;
						case 29:
							rId = R.drawable.ic_direction_roundabout_2;
							break;
						case 30:
							rId = R.drawable.ic_direction_roundabout_3;
							break;
						case 31:
							rId = R.drawable.ic_direction_roundabout_4;
							break;
						case 32:
							rId = R.drawable.ic_direction_roundabout_5;
							break;
						case 33:
							rId = R.drawable.ic_direction_roundabout_6;
							break;
						case 34:
							rId = R.drawable.ic_direction_roundabout_7;
							break;
						case 35:
							rId = R.drawable.ic_direction_roundabout_8;
							break;
						case 36:
							rId = R.drawable.ic_direction_waypoint;
							break;
						default:
							rId = R.drawable.ic_direction_unknown;
							break;
					}
					// Every direction arrow is drawn with the DIRECTION style, 0 as the third
					// argument and the palette background colour.
					b = BitmapUtils.createIcon(rId, ButtonStyle.DIRECTION, 0, ColorPalette.background);
				}
			}

			// check base64 encoded
			else if (StringsKt.startsWith(iconName, "data:image/", false)) {
				// A "data:image/" prefix, matched ignoring case, means the whole name is handed to
				// the base64 decoder.
				b = BitmapUtils.decodeBitmapFromBase64(iconName);
			}

			// check geocache icon
			if (b == null) {

				CacheCode cacheCode = null;
				// Numeric form: for 0 to 999999 the rating is the value mod 1000, otherwise 99.
				// "gc:1205" gives rating 205 with premium set; 2000 to 2999 sets wpt, 3000 to
				// 999999 sets ftf. The three ranges never overlap, and a non-numeric code parses
				// as 0.
				if (StringsKt.startsWith(iconName, "gc:", false)) {
					String code = iconName.substring(3);
					int iNum = ValueParser.toIntOrDefault(0, code);
					int rating;
					if (iNum >= 0 && iNum < 1000000) {
						rating = iNum % 1000;
					} else {
						rating = 99;
					}
					cacheCode = new CacheCode(rating, null);
					// Only 1000000, 1000001 and 1000002 assign a type, each with rating 99; any
					// other value keeps the type that the CacheCode constructor sets.
					switch (iNum) {
						case 1000000:
							cacheCode.type = CacheType.FOUND;
							break;
						case 1000001:
							cacheCode.type = CacheType.NOT_FOUND;
							break;
						case 1000002:
							cacheCode.type = CacheType.OWN;
							break;
					}
					cacheCode.premium = 1000 <= iNum && iNum < 2000;
					cacheCode.wpt = 2000 <= iNum && iNum < 3000;
					cacheCode.ftf = 3000 <= iNum && iNum < 1000000;
				} else if (StringsKt.startsWith(iconName, "gc2:", false)) {
					// Positional form: characters 0 and 1 are the rating, and character 2 is
					// matched against each CacheType's code. Characters 3 to 6 set premium, wpt,
					// ftf and dnf only when they equal '1'. A code needs at least three characters
					// for charAt(2), while a missing flag character simply reads as false.
					String code = iconName.substring(4);
					int rating = ValueParser.toIntOrDefault(0, StringsKt.take(code, 2));
					cacheCode = new CacheCode(rating, null);
					CacheType type = null;
					for (CacheType ct : CacheType.getEntries()) {
						if (ct.code == code.charAt(2)) {
							type = ct;
							break;
						}
					}
					// An unknown type character keeps the type that the CacheCode constructor
					// assigned.
					if (type == null) {
						type = cacheCode.type;
					}
					cacheCode.type = type;
					Character premiumChar = StringsKt.getOrNull(code, 3);
					cacheCode.premium = premiumChar != null && premiumChar == '1';
					Character wptChar = StringsKt.getOrNull(code, 4);
					cacheCode.wpt = wptChar != null && wptChar == '1';
					Character ftfChar = StringsKt.getOrNull(code, 5);
					cacheCode.ftf = ftfChar != null && ftfChar == '1';
					Character dnfChar = StringsKt.getOrNull(code, 6);
					cacheCode.dnf = dnfChar != null && dnfChar == '1';
				}
				// create GC code
				if (cacheCode != null) {
					// BASIC uses the rating-based type icon, and FOUND, NOT_FOUND and OWN load
					// fixed drawables. Any other type reports an error and returns null at once,
					// skipping the asset fallback and the cache.
					switch (cacheCode.type) {
						case BASIC: {
							b = AppUtils.getGeocacheTypeIcon(cacheCode.rating);
						}
						break;

						case FOUND: {
							b = AppUtils.loadIconBitmap(R.drawable.gc_type_found, "special_found");
						}
						break;

						case NOT_FOUND: {
							b = AppUtils.loadIconBitmap(R.drawable.gc_type_not_found, "special_not_found");
						}
						break;

						case OWN: {
							b = AppUtils.loadIconBitmap(R.drawable.gc_type_own, "special_own");
						}
						break;

						default: {
							ErrorReporter.report();
							return null;
						}
					}
					// check icon
					if (b == null) {
						LogCategory category = LogCategory.DEFAULT;
						// The warning is written only when the category's minimum priority value
						// is at most 5, and goes to LoggerDefault when no logger is installed.
						if (category.minPriority.value <= 5) {
							ILogger logger = com.dradenia.kmp.logger.Logger.logger;
							(logger == null ? LoggerDefault.INSTANCE : logger).logWarning(
									com.dradenia.kmp.logger.Logger.createTag(category, null),
									"getAsBitmap(), icon invalid for '" + cacheCode.toCode() + "'", null);
						}
						b = null;
					} else {
						// add basic marker
						if (cacheCode.type != CacheType.BASIC) {
							// For the special types the rating-based type icon is drawn as a
							// BADGE-style badge on top, when one is available.
							Bitmap typeBmp = AppUtils.getGeocacheTypeIcon(cacheCode.rating);
							if (typeBmp != null) {
								b = new Badge(typeBmp, new VectorConverter(0)).drawOnBitmap(b, ButtonStyle.BADGE);
							}
						}
						// add overlays for the remaining states
						if (cacheCode.premium) {
							b = AppUtils.desaturateOverlay(b, AppUtils.loadIconBitmap(R.drawable.gc_type_disabled, "special_disabled"), false);
						}
						if (cacheCode.wpt) {
							b = AppUtils.desaturateOverlay(b, AppUtils.loadIconBitmap(R.drawable.gc_type_computed, "special_computed"), false);
						}
						if (cacheCode.ftf) {
							b = AppUtils.desaturateOverlay(b, AppUtils.loadIconBitmap(R.drawable.gc_type_disabled, "special_disabled"), true);
						}
						if (cacheCode.dnf) {
							b = AppUtils.desaturateOverlay(b, AppUtils.loadIconBitmap(R.drawable.gc_type_premium_only, "special_pm"), false);
						}
					}
				}

				// get icon from inside of bundle
				if (b == null) {

					// check special icon
					if (iconName.equalsIgnoreCase("icon_search_address.png")) {
						b = BitmapUtils.createIcon(R.drawable.ic_get_location, ButtonStyle.SEARCH,
								ColorPalette.primary, ColorPalette.background);
					} else if (iconName.equalsIgnoreCase("icon_search_contact.png")) {
						b = BitmapUtils.createIcon(R.drawable.ic_contact, ButtonStyle.SEARCH,
								ColorPalette.primary, ColorPalette.background);
					}

					// asset icon
					else {
						InputStream is = null;
						try {
							// Assets are reached by casting the application object to
							// LocusWorkerBase.
							AssetManager iS = ((LocusWorkerBase) AppContext.getApp()).getAssets();
							// "flag:" opens the rest of the name unchanged under flags/, and
							// "google:" appends ".png" under google_icon_original/. Every other
							// name goes through the folder search in openIconStream.
							if (iconName.startsWith("flag:")) {
								is = iS.open("flags/" + iconName.substring(5));
							} else if (iconName.startsWith("google:")) {
								is = iS.open("google_icon_original/" + iconName.substring(7) + ".png");
							} else {
								is = openIconStream(iS, iconName);
							}

							// get bitmap
							if (is != null) {
								// The svg check uses the extension of the full icon name. An SVG
								// stream is read completely and rendered, while other data is
								// decoded with the shared decodeOptions, and data that cannot be
								// decoded leaves b null.
								if (FileUtils.getExtension(iconName).equalsIgnoreCase("svg")) {
									ActionHandler handler = new ActionHandler(10);
									b = SvgRenderer.toBitmap(new SvgImage(Objects.requireNonNull(StreamUtils.readFully(is)), handler));
								} else {
									b = BitmapFactory.decodeStream(is, null, BitmapUtils.decodeOptions);
								}
							}
						} catch (IOException e) {
							// Only IOException is caught here, which covers the flags/ and
							// google_icon_original/ opens; openIconStream swallows its own
							// failures.
							Logger.logError(e, "getIconBitmap(" + iconName + ")");
						} finally {
							// The stream is closed in every case once the bitmap attempt ends.
							if (is != null) {
								IoUtils.closeQuietly(is);
							}
						}
					}
				}
			}
		}

		// save bitmap to list of saved bitmaps
		if (b != null) {
			// The style scaling happens before caching, so the cache holds the scaled bitmap, and
			// a later hit with a style scales it again.
			if (buttonSize != null) {
				b = Tools.scaleBitmapToWidth(buttonSize.getSize(), b);
			}
			if (resize) {
				// With resize false the bitmap is still returned but not stored, so the next call
				// runs the full source search again.
				BitmapCache.put(keyName, b);
			}
			return b;
		}
		return null;
	}

	/** {@link #getIcon(String, ButtonStyle, boolean)} under the name BitmapLoader and the style parser call. */
	public static Bitmap getIcon2(String iconName, ButtonStyle buttonSize, boolean resize) {
		return getIcon(iconName, buttonSize, resize);
	}

	/**
	 * Get icon name based on icon name defined for current point.
	 *
	 * @param pt current point
	 * @return name of icon associated with point
	 */
	public static String getPointIconName(Point pt) {
		// When pt.I is set, the name is the code of Tools.getGeocacheFoundState(pt). Otherwise the
		// data name from GeoDataHelper is used when valid, and pt.f.a() is the last fallback.
		if (pt.I != null) {
			return Tools.getGeocacheFoundState(pt).toCode();
		} else {
			String iconName = app.geo2.GeoDataHelper.getDataName(pt);
			if (AppHelper.isValid(iconName)) {
				return iconName;
			} else {
				if (pt.f != null && pt.f.a() != null) {
					return pt.f.a();
				}
			}
		}
		// An empty string, not null, is returned when no source gives a name.
		return "";
	}

	/**
	 * Open stream of an icon stored inside of assets.
	 *
	 * @return stream of the icon or null if not found
	 */
	public static InputStream openIconStream(AssetManager iS, String iconName) {
		// try to open new icon
		InputStream is = null;
		// The extension test is case-insensitive. Names without a png or svg extension get ".png"
		// appended, so "Summit" becomes "Summit.png" while "Park.PNG" is left as it is.
		String extension = FileUtils.getExtension(iconName).toLowerCase();
		if (!extension.equals("png") && !extension.equals("svg")) {
			iconName = iconName + ".png";
		}
		// Folders are tried in a fixed order and the first one that opens wins. Each failure is
		// swallowed, so a missing file simply moves the search to the next folder.
		try {
			is = iS.open("icons_poi/" + iconName);
		} catch (Exception ignored) {
		}
		if (is == null) {
			// Only this folder replaces slashes with dashes, so "a/b.png" is looked up as
			// "icons_garmin/a-b.png".
			try {
				is = iS.open("icons_garmin/" + iconName.replace("/", "-"));
			} catch (Exception ignored) {
			}
		}

		// try with old icon set
		if (is == null) {
			try {
				is = iS.open("google_maps_icons_old/" + iconName);
			} catch (Exception ignored) {
			}
		}
		if (is == null) {
			try {
				is = iS.open("icons_numbers/" + iconName);
			} catch (Exception ignored) {
			}
		}
		if (is == null) {
			try {
				is = iS.open("icons_private/" + iconName);
			} catch (Exception ignored) {
			}
		}
		if (is == null) {
			try {
				is = iS.open("icons_db_poi/" + iconName);
			} catch (Exception ignored) {
			}
		}
		if (is == null) {
			try {
				is = iS.open("icons_db_poi2/" + iconName);
			} catch (Exception ignored) {
			}
		}
		if (is == null) {
			// The last try treats the name as a path relative to the asset root.
			try {
				is = iS.open(iconName);
			} catch (Exception ignored) {
			}
		}
		// Null means no folder held the file, and getIcon then leaves the bitmap null.
		return is;
	}
}
