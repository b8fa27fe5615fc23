package lf

import app.drawing.bitmapToDrawable
import app.map.util.LinkType as ContentType
import app.map.util.MapSource as MessageTarget
import app.map.util.Notification2 as InboxMessage
import app.map.util.Priority as MessageKind
import app.map.util.ReadStatus as ReadState
import app.map.util.Severity as MessageLevel
import app.listitem.ItemViewActionListener
import app.listitem.ListItemParams
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.google.firebase.components.ComponentRegistrar
import app.util4.AppUtils
import app.render.cache.LruCache
import app.ui4.ViewUtils
import app.gnss.LifecycleOwnerHolder
import java.io.File
import java.io.IOException
import java.util.Date
import app.common.ResourceStrings
import locus.api.objects.styles.GeoDataStyle
import styles.LineStyleType
import app.icons.IconAdapter
import app.icons.PoiIcons
import app.icons.SourceIcon
import app.colors.IconBuilder
import app.location3.FileUtils
import app.tiles3.MapTileRenderer
import tiles.TileContent
import tilefactory.createTileContent
import yz.Log2

class MapUtils(@JvmField val type: Int) : m20.a_2, n5.f_2, qx.a_2, s90.j_2, s90.i_2, sc0.a_2,
    ItemViewActionListener, com.google.android.gms.common.api.internal.j_2, u7.a_2, vp.a_2,
    w40.f_2 {

    /**
     * The no-argument form always uses type 3, so `toString` falls back to the default text for
     * these instances.
     */
    constructor() : this(3) {
        // helper instances are created and discarded
        LruCache(16)
        v.h0_2()
    }

    override fun getTime(): Long {
        // Milliseconds since boot, counting deep sleep, so the value never jumps when the wall
        // clock is changed and suits measuring intervals.
        return SystemClock.elapsedRealtime()
    }

    override fun m(k: String): Boolean {
        // Accepts every key; no input is ever rejected.
        return true
    }

    /**
     * Appends `value` to `sb` one character at a time, escaping quotes, backslashes, the usual
     * control letters and '/' with a backslash, so the output can sit inside a double-quoted JSON
     * string.
     */
    override fun b(value: String,sb: StringBuilder) {
        try {
        for (i in 0 until value.length) {
            val ch = value[i]
            when (ch) {
                '"' -> {
                    sb.append("\\\"")
                }
                '\\' -> {
                    sb.append("\\\\")
                }
                '\b' -> {
                    sb.append("\\b")
                }
                '\u000c' -> {
                    sb.append("\\f")
                }
                '\n' -> {
                    sb.append("\\n")
                }
                '\r' -> {
                    sb.append("\\r")
                }
                '\t' -> {
                    sb.append("\\t")
                }
                '/' -> {
                    sb.append("\\/")
                }
                else -> {
                    if (ch in '\u0000'..'\u001F' || ch in '\u007F'..'\u009F' || ch in '\u2000'..'\u20FF') {
                        val ss = Integer.toHexString(ch.code)
                        sb.append("\\u")
                        for (k in 0 until 4 - ss.length) {
                            sb.append('0')
                        }
                        sb.append(ss.uppercase())
                    } else {
                        sb.append(ch)
                    }
                }
            }
        }
        }catch (e: IOException){
            //Should never happen
            Log2.e("Impossible Error")
        }
    }

    override fun h(s: CharSequence,start: Int,end: Int): cc.e_2? {
        // link starting with "www." that needs a dot somewhere after the prefix
        val len = start + 4
        if (len < s.length && s.get(start + 1) == 'w' && s.get(start + 2) == 'w' && s.get(start + 3) == '.') {
            var first = start
            // When `start` differs from `end`, the character just before `start` is checked, and a
            // letter, digit or '.' there rejects the match so that a link is never detected in the
            // middle of a word.
            if (start != end) {
                val ch = s.get(start - 1)
                if (ch == '.' || ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9') {
                    first = -1
                }
            }
            if (first != -1) {
                // From the index returned here, the loop below scans back for a '.' lying strictly
                // after the prefix; for example, with the prefix ending at index 8, a match must
                // still contain a dot at index 9 or later, otherwise it is dropped.
                var matchedLen: Int = x9.a_2.A(s, len)
                if (matchedLen != -1) {
                    var i = matchedLen - 1
                    while (i > len && s.get(i) != '.') {
                        i--
                    }
                    if (i <= len) {
                        matchedLen = -1
                    }
                }
                if (matchedLen != -1) {
                    return cc.e_2(first, rc0.c_2.WWW, matchedLen + 1, 4)
                }
            }
        }
        return null
    }


    override fun onItemViewAction(source: IconAdapter,item: ListItemParams,v: View) {
        // The tag must be a non-null `SourceIcon`; any other tag throws here before a popup is
        // attempted.
        val icon = item.tag!! as SourceIcon
        var separatorIndex = icon.name

        val iconParams =
            PoiIcons.getIcon(
                separatorIndex,
                null,
                true
            )
        // A popup is shown only when an icon is found for the name; otherwise the action does
        // nothing.
        if (iconParams != null) {
            val filename = FileUtils.generateDisplayName(separatorIndex)
            ViewUtils.showIconTextPopup(
                v,
                iconParams,
                filename
            )
        }
    }

    /**
     * Tracks, for each frame, the last index where it appeared; when a frame recurs, the block
     * from its previous position is compared with the block that starts now. For example, A B A B
     * A B C yields all seven frames and returns the input array, while twelve A B blocks keep ten
     * blocks (20 frames), and the shorter copy is returned.
     */
    override fun d(a: Array<out StackTraceElement>): Array<out StackTraceElement> {
        // collapse repeated sequences of frames, keeping at most 10 repetitions
        val repeats = HashMap<StackTraceElement, Int>()
        val processed = arrayOfNulls<StackTraceElement>(a.size)
        var p = 0
        var recursion = 1
        var i = 0
        while (i < a.size) {
            val ste = a[i]
            val current = i
            var repeated = false
            var j: Int? = repeats[ste]
            if (j != null) {
                val old = j
                val recent = i
                val range = recent - old
                // The comparison runs only when the new block fits inside the array, which keeps
                // `recent + j` in bounds.
                if (recent + range <= a.size) {
                    j = 0
                    var ok = true
                    while (j < range) {
                        if (a[old + j] != a[recent + j]) {
                            ok = false
                            break
                        }
                        ++j
                    }
                    if (ok) {
                        // `recursion` counts the blocks kept in the current run, starting at 1 for
                        // the first block written frame by frame, so at most nine more copies
                        // follow; extra blocks are skipped but still advance `i`.
                        if (recursion < 10) {
                            System.arraycopy(a, i, processed, p, range)
                            p += range
                            ++recursion
                        }
                        // The jump is one short because `i++` at the loop end completes it; frames
                        // inside a skipped block don't get their positions updated in `repeats`.
                        i += range - 1
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                processed[p++] = a[i]
                // Any frame that isn't part of a repeat ends the run, so a later repetition starts
                // counting again from 1.
                recursion = 1
            }
            // Records the index where this frame was met before any skip, which gives the next
            // occurrence the right block length.
            repeats[ste] = current

            i++
        }
        @Suppress("UNCHECKED_CAST")
        val trimmed = processed.copyOfRange(0, p) as Array<out StackTraceElement>
        // The input array itself is returned when nothing was dropped.
        return if (p < a.size) trimmed else a
    }

    override fun e(t: Any) {
        // Only the cast's check takes effect: a value of any other type throws ClassCastException,
        // otherwise nothing happens.
        t as LifecycleOwnerHolder
    }

    override fun j(configuration: ab0.g_2): u7.b_2 {
        // Each configuration field is cast to the type the constructor expects, so a field holding
        // another type throws ClassCastException here.
        return v7.g_2(
            configuration.d as Context,
            configuration.e as String?,
            configuration.f as fa.p_2,
            configuration.b,
            configuration.c
        )
    }

    /**
     * Keeps the registrar's order; components with a null `a` pass through as they are.
     */
    fun s(registrar: ComponentRegistrar): List<x10.b_2> {
        val list = ArrayList<x10.b_2>()
        @Suppress("UNCHECKED_CAST")
        for (component in registrar.components as List<x10.b_2>) {
            var item = component
            val name = item.a
            if (name != null) {
                // wrap the factory of a named component
                val factory = p0.i1_2(1, name, item)
                item = x10.b_2(name, item.b, item.c, item.d, item.e, factory, item.g)
            }
            list.add(item)
        }
        return list
    }

    override fun toString(): String {
        return when (type) {
            // Type 29 has a fixed label; every other type uses the default `Any.toString`.
            29 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Create unread informational message that points to given URI.
         */
        @JvmStatic
        fun createMessage(
            title: String?,
            text: String?,
            image: ByteArray?,
            source: String?,
            kind: MessageKind?,
            target: MessageTarget?,
            uri: String
        ): InboxMessage {
            // The URI is stored as UTF-8 bytes in the message's URI payload; the other payload
            // slots are typed NONE.
            val data = uri.toByteArray()
            // Id 0, the current time, INFO level and UNREAD state are always set; a null title,
            // text, source, kind or target throws NullPointerException.
            return InboxMessage(
                0, title!!, text!!, image, Date(), source!!, kind!!, target!!,
                MessageLevel.INFO, ContentType.URI, data, null, ContentType.NONE,
                null, null, ContentType.NONE, null, ReadState.UNREAD
            )
        }

        /** [createMessage] under the name and parameter names CheckStoreUpdatesWorker calls it by. */
        @JvmStatic
        fun createRecord(title: String?, message: String?, smallIconData: ByteArray?, altTitle: String?,
            priority: MessageKind?, mapSource: MessageTarget?, deepLink: String): InboxMessage =
            createMessage(title, message, smallIconData, altTitle, priority, mapSource, deepLink)

        @JvmStatic
        fun createDefaultImageRequest(s: Int): TileContent {
            // Uses the unknown-problem bitmap but marks the request valid, so the placeholder is
            // kept rather than fetched again.
            return createImageRequest(s,
                MapTileRenderer.unknownProblemBitmap,true)
        }

        /**
         * Split first line of passed file.
         *
         * @param file file to use
         * @return split first line or null (if failed read or split)
         */
        @JvmStatic
        fun splitFirstLine(file: File): Array<String>? {
            // read all bytes
            val rawData = FileUtils.readBytes(file, -1)
            // A read failure and an empty file both give null.
            if (rawData == null || rawData.isEmpty()) {
                return null
            }

            // read first line
            val s = String(rawData).split("\n")
            if (s.isEmpty()) {
                return null
            }

            // split final output
            val firstLine = s[0]
            // Only the first '-' counts: "12 - Main route" gives title "Main route" and id "12",
            // "a-b-c" gives title "b-c" and id "a", and a line with no dash gives the whole
            // trimmed line as title with an empty id.
            var line = firstLine
            val p = firstLine.indexOf("-")
            if (p != -1) {
                line = line.substring(p + 1)
            }

            // prepare main title and id
            val title = line.trim { it <= ' ' }
            var id = ""
            val pId = firstLine.indexOf("-")
            if (pId != -1) {
                id = firstLine.substring(0, pId).trim { it <= ' ' }
            }

            // finalize and return
            return arrayOf(title, id)
        }

        @JvmStatic
        fun valueOfProtocol(str: String): Protocol {
            val defectReturn = Protocol.NTRIP_REV_2

            // do search for item
            val s = str.trim()
            var item: Enum<*>? = null
            // Matching ignores case after trimming, so " ntrip_rev_2 " resolves to NTRIP_REV_2.
            for (entry in Protocol.values()) {
                if (entry.name.equals(s, ignoreCase = true)) {
                    item = entry
                    break
                }
            }
            if (item != null) {
                return Protocol.valueOf(item.name)
            }
            // Unknown names never throw; a warning is logged and the default protocol is returned.
            Logger.w(
                null, "valueOfEnum<" + Protocol::class.simpleName
                        + ">(\"" + str + "\"), unable to find item, returning default: "
                        + defectReturn
            )
            return defectReturn
        }

        @JvmStatic
        fun createIconResource(style: Int): IconBuilder {

            val iconBuilder = IconBuilder()
            iconBuilder.iconRes = -1

            // zero means no icon
            val iconRes: Int? = if (style == 0) null else style
            // return dummy icon
            iconBuilder.iconRes = iconRes ?: R.drawable.var_empty

            return iconBuilder
        }

        @JvmStatic
        fun getStyleLabel(style: LineStyleType?): String {
            // Null and any style not listed give an empty label.
            when (style) {
                null -> return ""
                LineStyleType.SIMPLE -> return ResourceStrings.getString(
                    R.string.line_style_line_coloring_plain
                )
                LineStyleType.BY_SPEED -> return ResourceStrings.getString(
                    R.string.speed
                )
                LineStyleType.BY_SPEED_CHANGE -> return ResourceStrings.getString(
                    R.string.change_of_speed
                )
                LineStyleType.BY_ALTITUDE -> return ResourceStrings.getString(
                    R.string.altitude
                )
                LineStyleType.BY_SLOPE -> return ResourceStrings.getString(
                    R.string.slope
                )
                LineStyleType.BY_ACCURACY -> return ResourceStrings.getString(
                    R.string.accuracy
                )
                LineStyleType.BY_HRM -> return ResourceStrings.getString(
                    R.string.heart_rate
                )
                LineStyleType.BY_CADENCE -> return ResourceStrings.getString(
                    R.string.cadence
                )
                else -> return ""
            }
        }

        @JvmStatic
        fun createStyleItem(style: LineStyleType): ListItemParams {
            // The item id is the enum ordinal, and the tag holds the style so that a selection can
            // be mapped back to it.
            val item = ListItemParams(style.ordinal)
            item.title=(getStyleLabel(style))
            item.tag = style
            return item
        }

        /**
         * Get resulting line style object from result intent.
         *
         * @param intent intent to read result from
         * @return resulting line style or null (if function fail to parse object)
         */
        @JvmStatic
        fun getResultStyle2(intent: Intent?): GeoDataStyle? {
            // The extra must be present; only IOException from parsing is caught and logged, and
            // any other exception reaches the caller.
            if (intent != null && intent.hasExtra("EXTRA_STYLE")) {
                try {
                    // read current style from intent extras
                    var style: GeoDataStyle? = null
                    style = GeoDataStyle()
                    style.read(intent.getByteArrayExtra("EXTRA_STYLE")!!)
                    return style
                } catch (e: IOException) {
                    Logger.e(
                        "LineStyleEditDialog",
                        "getResultStyle($intent)",
                        null
                    )
                }
            }

            // no style or failed to read it
            return null
        }

        /**
         * Create image request from given attributes.
         *
         * @param state     state of image
         * @param bitmap    image to use
         * @param isValid   if data are valid or not (if not, system will try to fetch them
         * from local repository again)
         * @return image request
         */
        @JvmStatic
        fun createImageRequest(
            state: Int, bitmap: Bitmap?,
            isValid: Boolean
        ): TileContent {
            // The request is built with the bitmap first, and the validity flag is then set on it.
            val ir = state.createTileContent(
                bitmap
            )
            ir.isValid = isValid
            return ir
        }

        /**
         * Decode map image into the image request.
         *
         * @param ir       image request to use
         * @param rawData  data to decode
         * @param bitmap   bitmap to use as output, instead of decoding raw data
         */
        @JvmStatic
        fun decodeMapImage(ir: TileContent, rawData: ByteArray?, bitmap: Bitmap?) {
            try {
                // safety check
                if (ir.isValid) {
                   Logger.w(
                        null,  "decodeMapImage($ir), attempt to set image for already valid ImageRequest"
                    )
                    return
                }

                // use given bitmap instead of raw data
                if (bitmap != null) {
                    ir.setImageWithValidity(bitmap, true)
                    return
                }

                // update this image request
                val bmp = MapTileRenderer.decodeTileImage(rawData)
                // If decoding yields null, the request is left unchanged and not marked valid; the
                // caller must check the image afterwards.
                if (bmp != null) {
                    ir.setImageWithValidity(bmp, true)
                    return
                }
            } catch (e: Exception) {
                Logger.e(
                    null, "decodeMapImage()",
                    e
                )
            }
        }

        @JvmStatic
        fun decodeImageRequest(size: Int, data: ByteArray?): TileContent {
            // make sure image is valid
            if (data == null || data.isEmpty()) {
                return createImageRequest(
                    size, MapTileRenderer.notAvailableBitmap, true
                )
            } else if (data.size == 1 && data[0].toInt() == 0x10) {
                return createImageRequest(
                  size, MapTileRenderer.emptyTileBitmap, true
                )
            }

            // create basic image request
            val ir = TileContent(size)

            // decode image
            decodeMapImage(ir, data, null)
            // A missing image or the loading bitmap means decoding set no real image, so the
            // unknown-problem bitmap is set and marked valid.
            if (ir.image == null || ir.image == MapTileRenderer.loadingBitmap) {
                Logger.w(
                    null, "setImageData(), unable to decode image, set to 'unknown problem'"
                )
                ir.setImageWithValidity(
                    MapTileRenderer.unknownProblemBitmap, true
                )
                return ir
            }

            // return final image request
            return ir
        }

        /**
         * Create bitmap with one color.
         *
         * @param size  size of icon
         * @param color desired color
         * @return drawable in desired color
         */
        @JvmStatic
        fun createColorIcon(size: Int, color: Int): Drawable {
            // create color icon
            val b = Bitmap.createBitmap(
                size,
                size,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(b)
            // `color` is resolved through the resource helper rather than used as a raw ARGB
            // value.
            c.drawColor(ResourceStrings.getColor(color))

            val p = Paint()
            // -0x1000000 is 0xFF000000, opaque black, used for the outline.
            p.setColor(-0x1000000)
            p.setStyle(Paint.Style.STROKE)
            // The rectangle ends at size - 1 so that the one-pixel stroke stays inside the bitmap;
            // a size of 20 outlines pixels 0 to 19.
            c.drawRect(
                Rect(0, 0, size - 1, size - 1), p
            )

            // convert to drawable
            val icon = bitmapToDrawable(b, null)
            // Bounds are set explicitly so the drawable has a fixed size of `size` by `size` when
            // drawn without a layout.
            icon.setBounds(0, 0, size, size)

            // finally return output
            return icon
        }
    }
}
