/*
 * Extension functions that turn geo items into list entries and icons, find and delete attachment
 * files, and convert platform location fixes. describe builds a ListItemParams from the title, a
 * bitmap from getIcon and subtitle spans for a parent track or geocache ratings.
 * getValidAttachments runs each stored attachment path through a fixed chain of file checks, and
 * addAttachments and deleteAppAttachments both use its result. toLocusLocation copies the fields
 * of an android.location.Location into a Location, then lets values from the extras bundle replace
 * some of them. No state is kept between calls, so icons, folder lookups and file checks are
 * redone on every call.
 */
@file:JvmName("GeoDataUtils")
package app.geo2

import activity.ActivityRegistry
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.documentfile.provider.DocumentFile
import app.base.BaseApplication as App
import app.attachments.AttachmentType
import app.system.BuildFlags
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.android.library.dbData.domain.model.Folder
import com.dradenia.android.library.dbPointsTracks.containers.GeocachingSimpleData
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.items.utils.MapItemAction
import com.dradenia.locus.settings.PrefsExpert
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.common.AppContext
import app.common.ResourceStrings
import app.classmap.FileUtils
import app.db.tracks.ItemsDatabase
import app.errors.ErrorReporter
import app.location3.FileUtils as FileTools
import app.gis.GisUtils
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.net.HtmlTextUtils
import app.icons.PoiIcons
import imaging.AppUtils
import java.io.File
import java.net.URI
import java.util.Objects
import app.listitem.ListItemParams
import locus.api.objects.extra.GeoDataExtra
import locus.api.objects.extra.Location
import locus.api.objects.extra.a_2
import locus.api.objects.extra.b_2
import locus.api.objects.extra.c_2
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import app.logging4.LogCategories
import app.ui3.MarkerDrawable
import app.parse.ValueParser
import paths.RootInfo
import points.isGeocaching
import points.isTrackChild
import app.map.points.PointRenderer
import spans.appendImageDefault
import app.text.appendStyledText
import app.intent.AppUtils.createDocumentFile
import app.filetest.StorageRoots
import app.util3.AppHelpers
import app.util5.AppHelper
import app.util5.AppUtils as BundleUtils
import app.util.getRatingStars

/**
 * Builds one list entry for any geo item. The title is turned into spans when HtmlTextUtils.isHtml
 * says b holds HTML. The entry's extra holds an icon bitmap, its tag holds the item itself, and
 * appendSubtitle adds subtitle parts. withIcon picks the dialog icon path; otherwise the list-size
 * icon from getIcon(ColorPalette.defaultIconSize) is used.
 */
fun GeoData.describe(withIcon: Boolean = false): ListItemParams {
    // initialize list item object
    val item = ListItemParams(this.a)

    // Title
    if (HtmlTextUtils.isHtml(b)) {
        item.title = HtmlTextUtils.toSpanned(b)
    } else {
        item.title = b
    }

    // icon
    if (withIcon) {
        // icon for Dialog
        var iconBitmap: Bitmap?
        if (this is Point && this.f != null) {
            // For a Point with a non-null f, the icon is made by drawing the point itself through
            // a MarkerDrawable with a PointRenderer. The drawable is scaled to ButtonStyle.LARGE
            // and then turned into a bitmap. invalidateSelf runs after target and content are set
            // and before scaling and conversion.
            val drawable = MarkerDrawable()
            drawable.target = PointRenderer()
            drawable.content = this
            drawable.invalidateSelf()
            AppUtils.scaleDrawableBounds(drawable, ButtonStyle.LARGE.getSize())

            iconBitmap = AppUtils.drawableToBitmapWithSize(drawable, null)
        } else {
            // Other items in a dialog get getIcon(0). The size 0 only matters in the getIcon
            // branches that set IconBuilder.size.
            iconBitmap = getIcon(0)
        }
        item.extra = iconBitmap
    } else {
        // normal icon for lists
        val iconBitmap = getIcon(ColorPalette.defaultIconSize)
        item.extra = iconBitmap
    }

    // raw tag
    item.tag = this

    // find parent track or database folder of the item
    var parent: GeoData? = null
    // At most one branch below fills these. parent is only set for a Point whose c("default") is a
    // Track.
    var folderId = 0L
    var itemsDb: ItemsDatabase? = null
    if (this is Point) {
        // The branches are tried in order and the first match wins: isTrackChild, then
        // FileUtils.isValidSeconds(a) for points stored in the waypoints database, then a Track in
        // c("default") together with GisUtils.hasGeoDataByte(this, 62).
        if (this.isTrackChild) {
            parent = c("default") as Track
        } else if (FileUtils.isValidSeconds(this.a)) {
            itemsDb = FileUtils.getWaypointsDb()
            folderId = itemsDb.getFolderId(this.a)
        } else if (c("default") is Track && GisUtils.hasGeoDataByte(this, 62)) {
            parent = c("default") as Track
        }
    } else if (this is Track && AppHelpers.getIdType(this.a) == 1) {
        itemsDb = AppHelpers.getTracksDb()
        folderId = itemsDb.getFolderId(this.a)
    }
    if (itemsDb != null && folderId != Folder.folderInvisibleId) {
        AppContext.get() as App
    }

    // The parent track is shown as "( icon name )": its bitmap becomes a ButtonStyle.SMALL
    // drawable placed in the builder, and a blank name gives "( icon )". The part joins the
    // subtitle with ", ".
    if (parent != null) {
        // notify about parent track
        val parentIcon = parent.getIcon(ColorPalette.defaultIconSize)
        if (parentIcon != null) {
            val ssb = SpannableStringBuilder()
            ssb.append("( ")
            val fileName = parent.b
            val drawable = AppUtils.bitmapToDrawable(parentIcon, ButtonStyle.SMALL)
            ssb.appendImageDefault(drawable, positionOffset = 2)
            if (!fileName.isNullOrBlank()) {
                ssb.append(" ").append(fileName)
            }
            ssb.append(" )")
            item.appendSubtitle(ssb, ", ")
        }
    }

    if (this is Point) {
        // Difficulty and terrain come from a GeocachingSimpleData in c("default") when there is
        // one, otherwise from J and K of I. Both start at 0f. The ratings row is added only when
        // difficulty > 0f. For example, difficulty 2.5 with terrain 0 still adds a row, showing
        // stars for 0. With difficulty 0 and terrain 3, no row is added. The row joins the
        // subtitle with a newline.
        if (this.isGeocaching) {
            var difficulty = 0f
            var terrain = 0f
            val gc = c("default") as? GeocachingSimpleData
            if (gc != null) {
                difficulty = gc.difficulty
                terrain = gc.terrain
            } else {
                val pg = this.I
                if (pg != null) {
                    difficulty = pg.J
                    terrain = pg.K
                }
            }
            if (difficulty > 0f) {
                val ssb = SpannableStringBuilder()
                ssb.appendImageDefault(R.drawable.ic_symbol_text_d, partSize = ButtonStyle.MEDIUM)
                ssb.appendImageDefault(getRatingStars(difficulty))
                ssb.appendStyledText("  ", 1.2f)
                ssb.appendImageDefault(R.drawable.ic_symbol_text_t, partSize = ButtonStyle.MEDIUM)
                ssb.appendImageDefault(getRatingStars(terrain))
                item.appendSubtitle(ssb, "\n")
            }
        }
    }
    return item
}

/**
 * Tries icon sources in a fixed order, keeps the first non-null bitmap and falls back to
 * BitmapUtils.placeholder, so it never returns null. wantedSize is only applied by the track point
 * branch and the MapItemAction branch; the PoiIcons lookups take no size. For a Point the order
 * is: style icon via c_2.c(f), symbol by GeoDataHelper.getDataName, database point, track child,
 * then the icon chosen in PrefsExpert.
 */
fun GeoData.getIcon(wantedSize: Int): Bitmap {

    // try to supply icon by POI ingredients
    var result: Bitmap? = null
    if (this is Point) {
        val drawableFactory = this.f
        if (drawableFactory != null) {
            // try to get icon from style
            result = c_2.c(drawableFactory)
        }

        // try to get symbol icon
        if (result == null) {
            if (AppHelper.isNotNullOrEmpty(GeoDataHelper.getDataName(this))) {
                result = PoiIcons.getIcon(GeoDataHelper.getDataName(this), null, true)
            }
        }

        // try to get icon by file
        if (result == null) {
            // Points that pass FileUtils.isValidSeconds(a) receive PoiIcons.getIcon(null, null,
            // true).
            if (FileUtils.isValidSeconds(this.a)) {
                FileUtils.getWaypointsDb().getFolderId(this.a)
                AppContext.get() as App
                result = PoiIcons.getIcon(null, null, true)
            }
        }

        // try to get track point icon
        if (result == null) {
            // check POI
            if (c("default") is Track && GisUtils.hasGeoDataByte(this, 53)) {
                val iconBuilder = IconBuilder()
                iconBuilder.iconRes = -1
                iconBuilder.iconRes = R.drawable.ic_point_info ?: R.drawable.var_empty
                iconBuilder.size = wantedSize
                result = iconBuilder.buildBitmap()
            }
        }

        // try to get symbol icon
        if (result == null) {
            // Last source for points. If it also yields null, the placeholder is used at the
            // return.
            result = PoiIcons.getIcon(PrefsExpert.getIconSelection().icon, null, true)
        }

    } else if (this is Track) {
        val track = this
        val id = track.a
        // try to get drawable by track group
        val groupId = track.L
        // A Track with a nonzero L uses the icon resource of ActivityRegistry.getActivity(L), or
        // var_empty when that resource id is 0.
        if (groupId != 0) {
            val group = ActivityRegistry.getActivity(groupId)
            val drawableId = group.iconResId
            val iconBuilder = IconBuilder()
            iconBuilder.iconRes = -1
            iconBuilder.iconRes = (if (drawableId != 0) drawableId else null) ?: R.drawable.var_empty
            result = iconBuilder.buildBitmap()
        } else {
            // calculate track ID type, type 1 uses icon of its database folder
            val idPrefix: Int = when {
                id < 0L -> {
                    0
                }

                id <= 1000000000L && id != 999899899L -> {
                    1
                }

                else -> {
                    3
                }
            }
            if (idPrefix == 1) {
                // try to pick icon on file
                AppHelpers.getTracksDb().getFolderId(id)
                AppContext.get() as App
                result = PoiIcons.getIcon(null, null, true)
            } else {
                // try to get preferred default icon
                result = PoiIcons.getIcon(PoiIcons.defaultIconName, null, true)
            }
        }
    } else if (this is MapItemAction) {
        // MapItemAction items get ic_compute_area built at wantedSize.
        val iconBuilder = IconBuilder()
        iconBuilder.iconRes = -1
        iconBuilder.iconRes = R.drawable.ic_compute_area ?: R.drawable.var_empty
        iconBuilder.size = wantedSize
        result = iconBuilder.buildBitmap()
    }
    return result ?: BitmapUtils.placeholder
}

/**
 * Add valid attachments of given type from this extra data into given list.
 */
fun GeoDataExtra.addAttachments(type: AttachmentType, data: ArrayList<BaseAttachment>) {
    // get type
    val baseType: a_2
    // Each of the four AttachmentType values maps to the a_2 value of the same name. Any other
    // type goes to ErrorReporter.report() and nothing is added. The loop below calls
    // getValidAttachments with copyExternal true, so attachments that could not be resolved are
    // still added with their stored path.
    when (type) {
        AttachmentType.PHOTO -> baseType = a_2.PHOTO
        AttachmentType.VIDEO -> baseType = a_2.VIDEO
        AttachmentType.AUDIO -> baseType = a_2.AUDIO
        AttachmentType.OTHER -> baseType = a_2.OTHER
        else -> {
            ErrorReporter.report()
            return
        }
    }

    // fix source files
    for (f in getValidAttachments(baseType, true)) {
        // prepare data
        val description = if (f.a.isBlank()) {
            ""
        } else {
            f.a
        }
        val url = f.b
        // A non-blank a becomes the description with an empty title. A blank a gives an empty
        // description and uses the file name of b as the title, e.g. b "/sd/media/photo/x.jpg"
        // gives title "x.jpg".
        val title = if (f.a.isBlank()) {
            File(f.b).name
        } else {
            ""
        }

        // add attachment
        data.add(BaseAttachment(description, url, type = type, title = title))
    }
}

/**
 * Retrieve list of available and valid attachments.
 * @param baseType     if is not defined, all attachments are returned
 * @param copyExternal if attachment can't be validated, keep it as is
 * @return list of valid attachments handled by app
 */
fun GeoDataExtra?.getValidAttachments(
    baseType: a_2?,
    copyExternal: Boolean
): ArrayList<b_2> {
    // The receiver may be null. Every access is guarded by this?.let, so a null receiver collects
    // nothing and returns an empty list at the isEmpty check. baseType is compared by identity. A
    // null baseType collects PHOTO, AUDIO, VIDEO and OTHER, in that order.
    val defaultLogger: ILogger = LoggerDefault

    // load all attachments
    val attachments = ArrayList<b_2>()
    // The folder prefix is joined to the url with plain string concatenation and no separator, so
    // this default ends in a slash: "data/import/" + "a.jpg" resolves under rootPath as
    // data/import/a.jpg.
    var targetRootPath = "data/import/"

    // add images
    if (baseType === null || baseType === a_2.PHOTO) {
        this?.let {
            attachments.addAll(it.e(a_2.PHOTO))
        }
    }
    // add audio
    if (baseType === null || baseType === a_2.AUDIO) {
        this?.let {
            attachments.addAll(it.e(a_2.AUDIO))
        }
    }
    // add video
    if (baseType === null || baseType === a_2.VIDEO) {
        this?.let {
            attachments.addAll(it.e(a_2.VIDEO))
        }
    }
    // add other
    if (baseType === null || baseType === a_2.OTHER) {
        this?.let {
            attachments.addAll(it.e(a_2.OTHER))
        }
    }

    // quick check
    if (attachments.isEmpty()) {
        return ArrayList<b_2>()
    }

    // folder defined in extra data (parameter 32)
    this?.let {
        if (it.a.get(32) != null) {
            val folder = it.f(32)
            if (folder != null && !folder.isBlank()) {
                targetRootPath = folder
            }
        }
    }

    val outListRaw = ArrayList<b_2>()
    this?.also {
        // crawl on all files
        attachmentLoop@ for (i in 0 until attachments.size) {
            // get data
            val title = attachments[i].a
            val url = attachments[i].b
            val debugCategory = LogCategory.DEFAULT
            if (debugCategory.minLevel.priority <= 3) {
                val logger = Logger.logger ?: defaultLogger
                logger.logD(
                    Logger.getTag(debugCategory, null),
                    "fixAttachment($title, $url, $targetRootPath)",
                    null
                )
            }
            // parse URL
            val uri = Uri.parse(url)

            //--------------------------------------------------------------
            // FINDING LINK FROM UNCLEAR SOURCES
            //--------------------------------------------------------------
            // first check if path already exists
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                // Content URIs are kept as they are, with no existence check.
                outListRaw.add(b_2(title, url))
                continue
            }

            // check if absolute path is correct
            var fileAttachment = File(url)
            // Only this first check also needs canRead. The later checks test exists alone.
            if (fileAttachment.exists() && fileAttachment.canRead()) {
                outListRaw.add(b_2(title, url))
                continue
            }

            // check if user didn't move from old to new system of storing media
            if (url.contains("/photo_poi/")) {
                // Example: "/sd/x/photo_poi/a.jpg" becomes "/sd/x/media/photo/a.jpg". It is
                // accepted only if that file exists; otherwise checking goes on with the original
                // url.
                val newUrl = url.replace("/photo_poi/", "/media/photo/")
                fileAttachment = File(newUrl)
                if (fileAttachment.exists()) {
                    outListRaw.add(b_2(title, newUrl))
                    continue
                }
            }

            // check if it's not another version of the same path
            if (url.contains("Locus")) {
                // get start index
                val index = url.indexOf("/Locus/") + 7
                // The substring starts just after the seven-character segment found by indexOf.
                // The rest of the old path is then rooted again under
                // RootDirectoryManager.rootPath.
                val relativePath = url.substring(index)

                // new path
                fileAttachment = File(RootDirectoryManager.rootPath, relativePath)

                // check for existence
                if (fileAttachment.exists()) {
                    outListRaw.add(b_2(title, fileAttachment.absolutePath))
                    continue
                }
            }

            // check if it's relative path to root dir
            fileAttachment = File(RootDirectoryManager.rootPath, url)
            // A relative url such as "media/a.jpg" is tried as rootPath/media/a.jpg.
            if (fileAttachment.exists()) {
                outListRaw.add(b_2(title, fileAttachment.absolutePath))
                continue
            }

            // check if it's relative path to external initial folder
            if (AppHelper.isNotNullOrEmpty(targetRootPath)) {
                // Example: the default prefix and url "a.jpg" give rootPath/data/import/a.jpg. A
                // folder from extra key 32 replaces the prefix.
                fileAttachment = File(
                    RootDirectoryManager.rootPath,
                    targetRootPath + url
                )
                if (fileAttachment.exists()) {
                    outListRaw.add(b_2(title, fileAttachment.absolutePath))
                    continue
                }
            }

            // create from Uri
            val df =
                if (url.startsWith("file://")) DocumentFile.fromFile(
                    File(
                        Objects.requireNonNull<String?>(
                            URI(
                                url
                            ).path
                        )
                    )
                )
                else createDocumentFile(Uri.parse(url)) ?: DocumentFile.fromFile(File(url))

            // check final path and return results
            if (df.exists()) {
                df.isFile()
                if (df.isFile()) {
                    // add path to file
                    outListRaw.add(b_2(title, df.uri.toString()))
                    continue
                }
            }

            // ALTERNATIVE WAY
            // try to locate new place by cutting
            // relative part of path
            val relPath = RootInfo(File(url)).getRelativePath()
            // When RootInfo gives a non-blank relative path, each root from
            // StorageRoots.getPossibleRootDirs2(false) is tried in order, with null treated as no
            // roots. The labelled continue is needed: a plain continue would only move on to the
            // next root, not the next attachment.
            if (!relPath.isBlank()) {
                // crawl on all possible root directories
                for (root in StorageRoots.getPossibleRootDirs2(false).orEmpty()) {
                    val testFile = File(root, relPath)
                    if (testFile.exists()) {
                        // we can fix issue
                        outListRaw.add(b_2(title, testFile.absolutePath))
                        continue@attachmentLoop
                    }
                }
            }

            // Reached only when every check failed. A warning is logged if the category level
            // allows it. copyExternal then decides: true keeps the original url and logs a second
            // warning, false drops the attachment.
            val warnCategory = LogCategory.DEFAULT
            if (warnCategory.minLevel.priority <= 5) {
                val logger = Logger.logger ?: defaultLogger
                logger.logW(
                    Logger.getTag(warnCategory, null),
                    "fixAttachments($title, $url, $targetRootPath), unable to validate path",
                    null
                )
            }

            // keep missing
            if (copyExternal) {
                // add with warning about missing
                if (warnCategory.minLevel.priority <= 5) {
                    val logger = Logger.logger ?: defaultLogger
                    logger.logW(
                        Logger.getTag(warnCategory, null),
                        "fixAttachments($attachments, $targetRootPath, true), file not exists: $url",
                        null
                    )
                }
                outListRaw.add(b_2(title, url))
            } else {
                // warning about missing
                val e = Exception()
                if (warnCategory.minLevel.priority <= 5) {
                    val logger = Logger.logger ?: defaultLogger
                    logger.logW(
                        Logger.getTag(warnCategory, null),
                        "fixAttachments($attachments, $targetRootPath, false), " +
                                "not known way to handle attachment: $url + root: ${RootDirectoryManager.rootPath}",
                        e
                    )
                }
            }
        }
    }

    return outListRaw
}

fun GeoDataExtra?.deleteAppAttachments() {
    // copyExternal is false, so only attachments that were resolved reach the loop. A file is
    // deleted when its path contains the app root folder name followed by "/" or contains the
    // package name. With root name N, "/sd/N/media/a.jpg" matches, but "/sd/NX/a.jpg" matches only
    // if it holds the package name.
    val exts = this.getValidAttachments(null, false)
    // get our app folder
    val appFolder = "${ResourceStrings.getString(R.string.ext_app_root_name)}/"

    // crawl on all extensions
    for (pair in exts) {
        val data = pair.b
        // check if we have root path
        if (data.contains(appFolder)
            || data.contains(AppContext.get().packageName)
        ) {
            // delete file
            FileTools.deleteQuietly(File(data), true)
        }
    }
}

fun android.location.Location.toLocusLocation(): Location {
    // The bundle text for the debug log is only built when the geoData category allows that level,
    // so bundleToString is skipped otherwise.
    val defaultLogger: ILogger = LoggerDefault
    val category = LogCategories.geoData
    if (category.minPriority.value <= 3) {
        val logger = Logger.logger ?: defaultLogger
        val tag = Logger.getTag(category, null)
        val extras = this.extras
        val bundleText = if (extras != null) BundleUtils.bundleToString(null, extras) else null
        logger.logD(tag, "convertToL($this),\n bundle: $bundleText", null)
    }

    // convert to 'L'
    val pLoc = Location()

    // A null provider becomes an empty string. Longitude, latitude and time are always copied.
    pLoc.B(this.provider ?: "")
    pLoc.A(this.longitude)
    pLoc.z(this.latitude)
    pLoc.D = this.time

    // Optional fields are copied only when their has-check passes. Altitude, bearing and speed
    // must also be finite, so NaN or infinite values leave those fields unset. Vertical accuracy
    // also needs BuildFlags.verticalAccuracy.
    if (this.hasAccuracy()) {
        pLoc.j(this.accuracy)
    }

    if (BuildFlags.verticalAccuracy) {
        if (this.hasVerticalAccuracy()) {
            pLoc.k(this.verticalAccuracyMeters)
        }
    }
    if (this.hasAltitude()
        && AppHelper.isFiniteDouble(this.altitude)
    ) {
        pLoc.l(this.altitude)
    }
    if (this.hasBearing()
        && AppHelper.isFiniteFloat(this.bearing)
    ) {
        pLoc.m(this.bearing)
    }
    if (this.hasSpeed()
        && AppHelper.isFiniteFloat(this.speed)
    ) {
        pLoc.I(this.speed)
    }
    ServiceHelpers.getPrefs()

    // This step runs after the base fields, so bundle values replace them. For example, accuracy
    // 5f with an "hrms" of 3.2f ends with j(3.2f).
    try {
        // convert data from bundle
        val b = this.extras
        if (b != null) {
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: defaultLogger
                logger.logD(Logger.buildTag(category, null), BundleUtils.bundleToString(" bundle", b), null)
            }

            // fix android mocked location
            if (this.isFromMockProvider) {
                // For mock fixes, these eight values are cleared before the keys are read,
                // including the accuracy set above. This only happens when extras is non-null, so
                // a mock fix without a bundle keeps its base accuracy.
                pLoc.v(null)
                pLoc.j(null)
                pLoc.k(null)
                pLoc.t(null)
                pLoc.u(null)
                pLoc.y(null)
                pLoc.x(null)
                pLoc.w(null)
            }

            if (b.containsKey("diffStatus")) {
                // Bundle.getInt returns 0 when the stored value is not an int. The result is
                // narrowed to Short.
                val temp = b.getInt("diffStatus")
                pLoc.v(temp.toShort())
            }

            if (b.containsKey("hrms")) {
                pLoc.j(b.getFloat("hrms"))
            }
            if (b.containsKey("vrms")) {
                pLoc.k(b.getFloat("vrms"))
            }

            if (b.containsKey("hdop")) {
                pLoc.t(b.getFloat("hdop"))
            }
            if (b.containsKey("vdop")) {
                pLoc.y(b.getFloat("vdop"))
            }
            if (b.containsKey("pdop")) {
                pLoc.u(b.getFloat("pdop"))
            }

            // Both satellite counts are parsed with 0 as the default and then narrowed with
            // toShort, which wraps values outside the Short range. For example, "12" gives 12.
            if (b.containsKey("totalSatInView")) {
                val totalSat = ValueParser.toIntOrDefault(
                    0, b.get("totalSatInView")
                )
                pLoc.x(totalSat.toShort())
            }
            if (b.containsKey("satellites")) {
                val totalSat = ValueParser.toIntOrDefault(
                    0, b.get("satellites")
                )
                pLoc.w(totalSat.toShort())
            }
        }
    } catch (e: Exception) {
        // Any exception in the bundle step is logged as an error and swallowed. The base fields
        // and any bundle values set before the failure stay in the result.
        val errorCategory = LogCategories.geoData
        if (errorCategory.minLevel.priority <= 6) {
            val logger = Logger.logger ?: defaultLogger
            logger.logE(Logger.getTag(errorCategory, null), "postConvertLocAndroid($this, $pLoc)", e)
        }
    }

    // The Location is returned even when the bundle step failed.
    return pLoc
}
