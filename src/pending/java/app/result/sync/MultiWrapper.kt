/*
 * Wraps one object of varying kind in target and tags it with an integer type chosen by the
 * constructor. Each method casts target to the class it needs, so a method works only on an
 * instance built around the matching object, and any other call ends in a ClassCastException. The
 * members fall into groups: Dropbox API calls through an hw.a_2 client, shapefile writing through
 * a DataOutputStream, ContentInfo accessors, WMTS tile matrix set parsing and map calibration,
 * layout and view helpers, envelope edge tests, and handling of a billing query result. The
 * shapefile writer builds a second instance around its output stream and drives this class's
 * little- and big-endian write helpers on it.
 */
package app.result.sync

import app.mapmanager.SortComparator2
import android.content.ClipData
import android.os.Build
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.recyclerview.widget.RecyclerView
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.api.v2.server.data.StoreDataRegion
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.maps.services.wmts.objects.WmtsTileMatrixSet
import app.support2.MapUtils
import app.compose.lazy.n_2
import app.compose.lazy.w_2
import app.store3.g0_2
import app.store3.y0_2
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.regex.Pattern
import app.compose.lambda.t0_2
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.MutableState
import lw.b0_2
import lw.c0_2
import lw.d0_2
import lw.d_2
import lw.g_2
import lw.h0_2
import lw.m_2
import lw.o0_2
import lw.q0_2
import lw.r0_2
import lw.x0_2
import lw.z0_2
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.Envelope
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.MultiPoint
import org.locationtech.jts.geom.Point
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import y1.o_2
import app.map4.CalibrationPoint
import zv.q_2
import zv.u_2
import zv.y_2
import kotlinx.coroutines.flow.asStateFlow

/**
 * The interfaces are implemented side by side, and which overrides make sense depends on the
 * target's kind. For example, a(), c(), g() and getSource() need a ContentInfo target, while h(),
 * x(), l(), r() and w() need an i7.y0_2 target.
 */
class MultiWrapper : hl.c_2, ud.a_2, i5.h_2, i7.v1_2, ac.k, p.s0_2, p.r2_2, na0.b_2, kz.a_2 {

    /**
     * The tag is set by each constructor, and only toString reads it here. Two constructors share
     * the value 7.
     */
    @JvmField
    val type: Int

    /**
     * This is the wrapped object. The (kind, marker) constructor leaves it null, so every
     * cast-based method on such an instance fails until target is assigned.
     */
    @JvmField
    var target: Any? = null

    /**
     * This is the generic form. It stores value and kind as given, with no check that they fit
     * together.
     */
    constructor(value: Any?, kind: Int) {
        this.type = kind
        target = value
    }

    /**
     * Tag 29. On API 28 and later la0.a_2(4) supplies the target; on older levels la0.b_2() does.
     */
    constructor() {
        type = 29
        target = if (Build.VERSION.SDK_INT >= 28) {
            la0.a_2(4)
        } else {
            la0.b_2()
        }
    }

    /**
     * Tag 12. The gis argument is not read; the target is a read-only StateFlow that starts with
     * an empty list.
     */
    constructor(gis: MainActivityGis) {
        type = 12
        target = (MutableStateFlow(emptyList<Any?>())).asStateFlow()
    }

    /**
     * Tag 7. The inset helper is chosen by API level, and on API 30 and later the i5.c0_2 also
     * gets the view in its c field.
     */
    constructor(view: View) {
        type = 7
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = i5.c0_2(view, 1)
            controller.c = view
            target = controller
        } else {
            target = i5.e_2(view, 1)
        }
    }

    /**
     * The kind is stored, the marker is ignored, and the target stays null.
     */
    constructor(kind: Int, marker: Byte) {
        this.type = kind
    }

    /**
     * Tag 6. The a(), c(), g(), getSource() and toString methods read this ContentInfo.
     */
    constructor(info: ContentInfo) {
        type = 6
        target = info
    }

    /**
     * Tag 21. The buffered stream is wrapped in a DataOutputStream, which writeIntBigEndian,
     * writeIntLittleEndian and writeDouble cast target to. writeGeometryFile builds its output
     * through this constructor.
     */
    constructor(stream: BufferedOutputStream) {
        type = 21
        target = DataOutputStream(stream)
    }

    /**
     * Tag 22. The target is the ju.a_2 set up by buildProjection with d1 scaled by 1.0E-6, and
     * getOrigin and getExtent read it later.
     */
    constructor(d1: Double) {
        type = 22
        target = buildProjection(d1)
    }

    /**
     * Tag 7, the same as the view constructor, but this compat object gets no view, only the
     * platform controller in its d field.
     */
    constructor(controller: WindowInsetsController) {
        type = 7
        val compat = i5.c0_2(null, 1)
        compat.d = controller
        target = compat
    }

    /**
     * Tag 19. The target is a MutableStateFlow holding a zero-filled IntArray of size entries,
     * which runSuspending can collect.
     */
    constructor(size: Int) {
        type = 19
        target = MutableStateFlow(IntArray(size))
    }

    @Throws(y_2::class)
    fun uploadSessionAppend(r0: r0_2): q0_2 {
        // The argument is r0 with false and null. It is sent to 2/files/upload_session/append_v2
        // on the content host, and the returned object is packed into a q0_2 with tag 0. Failures
        // surface as y_2.
        val o0 = o0_2(r0, false, null)
        val b1 = target as hw.a_2

        val e = q_2.e
        val c = b1.h(
            "content.dropboxapi.com",
            "2/files/upload_session/append_v2",
            o0,
            lw.a_2.B,
        )

        return q0_2(
            c,
            fw.c_2.h,
            d_2.l,
            null,
            0,
        )
    }

    @Throws(y_2::class)
    fun uploadSessionFinish(r0: r0_2, b: lw.b_2): q0_2 {
        // The session is completed with r0 and b, following the same pattern as append, and the
        // q0_2 gets tag 1.
        val s0 = lw.s0_2(
            r0,
            b,
            null,
        )
        val b1 = target as hw.a_2

        val e = q_2.e
        val c = b1.h(
            "content.dropboxapi.com",
            "2/files/upload_session/finish",
            s0,
            lw.a_2.D,
        )

        return q0_2(
            c,
            lw.a_2.m,
            d_2.m,
            null,
            1,
        )
    }

    @Throws(y_2::class)
    fun uploadSessionStart(): q0_2 {
        // The upload session is opened with an argument of false, null and null, and the result
        // carries tag 2. These three endpoints together form one upload session.
        val x0 = x0_2(
            false,
            null,
            null,
        )
        val b1 = target as hw.a_2

        val e = q_2.e
        val c = b1.h(
            "content.dropboxapi.com",
            "2/files/upload_session/start",
            x0,
            lw.a_2.F,
        )
        return q0_2(c, z0_2.c, d_2.o, null, 2)
    }

    /**
     * Writes the geometries of [collection] as a shapefile into the file given by the [URL] in [target].
     */
    fun writeGeometryFile(shapeType: Int, collection: org.locationtech.jts.geom.GeometryCollection, progress: yp.b_2?) {
        // The target must be a URL, and only its file part is used as the local path. URL.getFile
        // includes any query string.
        val url = target as URL

        val file = url.file
        val fos = FileOutputStream(file)
        val bos = BufferedOutputStream(fos)
        // A fresh wrapper around the stream supplies the endian write helpers. dos is that same
        // stream, and it is flushed and closed at the end.
        val out = MultiWrapper(bos)
        val dos = out.target as DataOutputStream

        // This handler is used only to size each record for the file length field.
        val handler = a.a_2.x(shapeType)
        val geometries: Array<Geometry> = Array(collection.numGeometries) { collection.getGeometryN(it) }
        val length = geometries.size

        // check if we will be dumping secondary values
        val includeSecondary: Boolean
        var minZ: Double
        var maxZ: Double
        // Only shape types 11, 13, 15 and 18 get a real Z range. For them the range starts at
        // inverted extremes, so the first valid value lowers the minimum and raises the maximum.
        // Other types write 0.0 twice.
        if (shapeType != 11 && shapeType != 13 && shapeType != 15 && shapeType != 18) {
            minZ = 0.0
            maxZ = 0.0
            includeSecondary = false
        } else {
            minZ = Double.MAX_VALUE
            maxZ = -Double.MAX_VALUE
            includeSecondary = true
        }
        val bounds = collection.A()
        var geomSize = 0

        for (index in 0 until length) {
            // size of geometry
            val geometry = geometries[index]
            // This is a running total of each record's size from handler.n plus 4 for its record
            // header. For example, two geometries of sizes 10 and 6 give 10+4+6+4 = 24.
            geomSize = handler.n(geometry) + geomSize + 4

            // if we have to dump secondary values, compute min/max value
            if (includeSecondary) {
                // Field c of each coordinate from x() is compared here, and NaN values are
                // skipped.
                val coordinates = geometry.x()
                for (coordinate in coordinates) {
                    // check if value is valid
                    if (!coordinate.c.isNaN()) {
                        if (coordinate.c < minZ) {
                            minZ = coordinate.c
                        }
                        if (coordinate.c > maxZ) {
                            maxZ = coordinate.c
                        }
                    }
                }
            }
        }
        // The 50 stands for the file header. The header written below is nine ints and eight
        // doubles, 100 bytes, so these lengths count 16-bit words, as the shapefile layout does.
        // In the example above fileLength is 74.
        val fileLength = geomSize + 50

        // file header
        out.writeIntBigEndian(9994) // magic number
        // The range 0..4 runs five times and writes five reserved big-endian zeros.
        for (reserved in 0..4) {
            out.writeIntBigEndian(0)
        }
        out.writeIntBigEndian(fileLength)
        // From here the header is little-endian. Only the magic number, the reserved words and the
        // length are big-endian.
        out.writeIntLittleEndian(1000)
        out.writeIntLittleEndian(shapeType)
        // The envelope bounds go out in the order a, c, b, d, and every record's box below uses
        // the same order.
        out.writeDouble(bounds.a)
        out.writeDouble(bounds.c)
        out.writeDouble(bounds.b)
        out.writeDouble(bounds.d)
        // These are the Z range from the first loop, or 0.0 twice. The last two doubles are
        // written as zero.
        out.writeDouble(minZ)
        out.writeDouble(maxZ)
        out.writeDouble(0.0)
        out.writeDouble(0.0)

        val recordCount = geometries.size
        val recordHandler = a.a_2.x(shapeType)
        for (index in 0 until recordCount) {
            val geometry = geometries[index]

            // record number and size of individual geometry
            out.writeIntBigEndian(index + 1)
            out.writeIntBigEndian(recordHandler.n(geometry))
            // write specific geometry part
            when (recordHandler.a) {
                6 -> {
                    val recordType = recordHandler.b
                    // An empty geometry is written as a lone 0 int, four bytes long.
                    if (geometry.isEmpty) {
                        // empty geometry
                        out.writeIntLittleEndian(0)
                    } else {
                        val lines = geometry as org.locationtech.jts.geom.MultiLineString
                        val parts = lines.f
                        out.writeIntLittleEndian(recordType)
                        val partBounds = lines.A()
                        out.writeDouble(partBounds.a)
                        out.writeDouble(partBounds.c)
                        out.writeDouble(partBounds.b)
                        out.writeDouble(partBounds.d)

                        val partCount = parts.size
                        out.writeIntLittleEndian(partCount)

                        // total point count
                        val pointCount = lines.numPoints
                        out.writeIntLittleEndian(pointCount)

                        // start offset of each part
                        val lineStrings = arrayOfNulls<LineString>(partCount)
                        // Offsets are point indices, not bytes. For lines of 3 and 5 points this
                        // writes 0 and then 3, and pointCount is 8.
                        var offset = 0
                        for (part in 0 until partCount) {
                            lineStrings[part] = lines.getGeometryN(part) as LineString
                            out.writeIntLittleEndian(offset)
                            offset += lineStrings[part]!!.f.c.size
                        }

                        // dump all coordinates
                        val coordinates: Array<org.locationtech.jts.geom.Coordinate> = lines.coordinates
                        // Only x/y pairs are written here, taken from fields a and b of each
                        // coordinate.
                        for (point in 0 until pointCount) {
                            out.writeDouble(coordinates[point].a)
                            out.writeDouble(coordinates[point].b)
                        }

                        // dump Z values if necessary
                        if (recordType == 13) {
                            val allCoordinates = lines.coordinates
                            var isSet = false
                            var rangeMin = Double.NaN
                            var rangeMax = Double.NaN

                            // The first non-NaN z seeds both min and max. If every z is NaN, both
                            // stay NaN and the range is written as 0.0, 0.0. For example, z values
                            // of NaN, 4, 2, 7 give 2 and 7.
                            for (point in allCoordinates.indices) {
                                val z = allCoordinates[point].z
                                // check if value is valid
                                if (!z.isNaN()) {
                                    if (isSet) {
                                        if (z < rangeMin) {
                                            rangeMin = z
                                        }
                                        if (z > rangeMax) {
                                            rangeMax = z
                                        }
                                    } else {
                                        rangeMin = z
                                        rangeMax = rangeMin
                                        isSet = true
                                    }
                                }
                            }

                            val minmax = doubleArrayOf(rangeMin, rangeMax)

                            // write min/max values
                            if (minmax[0].isNaN()) {
                                out.writeDouble(0.0)
                                out.writeDouble(0.0)
                            } else {
                                out.writeDouble(minmax[0])
                                out.writeDouble(minmax[1])
                            }

                            for (point in 0 until pointCount) {
                                val z = coordinates[point].z
                                if (z.isNaN()) {
                                    out.writeDouble(0.0)
                                } else {
                                    out.writeDouble(z)
                                }
                            }
                        }

                        // M range and values with no-data value
                        if (recordType >= 13) {
                            out.writeDouble(-1.0e41)
                            out.writeDouble(-1.0e41)
                            for (point in 0 until pointCount) {
                                out.writeDouble(-1.0e41)
                            }
                        }
                    }
                }

                7 -> {
                    val recordType = recordHandler.b
                    if (geometry.isEmpty) {
                        // empty geometry
                        out.writeIntLittleEndian(0)
                    } else {
                        val points = geometry as MultiPoint
                        val parts: Array<Geometry> = Array(points.numGeometries) { points.getGeometryN(it) }
                        out.writeIntLittleEndian(recordType)
                        val partBounds = points.A()
                        out.writeDouble(partBounds.a)
                        out.writeDouble(partBounds.c)
                        out.writeDouble(partBounds.b)
                        out.writeDouble(partBounds.d)

                        // The part count doubles as the point count, since each part is a single
                        // point.
                        out.writeIntLittleEndian(parts.size)

                        // dump all coordinates
                        for (part in parts.indices) {
                            val coordinate = parts[part].w()
                            out.writeDouble(coordinate.a)
                            out.writeDouble(coordinate.b)
                        }

                        // dump Z values if necessary
                        if (recordType == 18) {
                            val allCoordinates = points.coordinates
                            var rangeMin = Double.NaN
                            var rangeMax = Double.NaN
                            var isSet = false

                            for (point in allCoordinates.indices) {
                                val z = allCoordinates[point].z
                                // check if value is valid
                                if (!z.isNaN()) {
                                    if (isSet) {
                                        if (z < rangeMin) {
                                            rangeMin = z
                                        }
                                        if (z > rangeMax) {
                                            rangeMax = z
                                        }
                                    } else {
                                        rangeMin = z
                                        rangeMax = rangeMin
                                        isSet = true
                                    }
                                }
                            }

                            val minmax = doubleArrayOf(rangeMin, rangeMax)

                            // write min/max values
                            if (minmax[0].isNaN()) {
                                out.writeDouble(0.0)
                                out.writeDouble(0.0)
                            } else {
                                out.writeDouble(minmax[0])
                                out.writeDouble(minmax[1])
                            }

                            // The Z values come from field c of each part's w() coordinate, in the
                            // same order as the x/y pairs.
                            for (part in parts.indices) {
                                val z = parts[part].w().c
                                if (z.isNaN()) {
                                    out.writeDouble(0.0)
                                } else {
                                    out.writeDouble(z)
                                }
                            }
                        }

                        // M range and values with no-data value
                        if (recordType >= 18) {
                            out.writeDouble(-1.0e41)
                            out.writeDouble(-1.0e41)
                            for (part in parts.indices) {
                                out.writeDouble(-1.0e41)
                            }
                        }
                    }
                }

                8 -> {
                    val recordType = recordHandler.b
                    if (geometry.isEmpty) {
                        // empty geometry
                        out.writeIntLittleEndian(0)
                    } else {
                        out.writeIntLittleEndian(recordType)
                        // Only the first coordinate of the geometry is written.
                        val coordinate = geometry.coordinates[0]

                        // dump coordinates
                        out.writeDouble(coordinate.x)
                        out.writeDouble(coordinate.y)

                        // create Z value if necessary
                        if (recordType == 11) {
                            if (coordinate.z.isNaN()) {
                                out.writeDouble(0.0)
                            } else {
                                out.writeDouble(coordinate.z)
                            }
                        }

                        // create M if necessary
                        if (recordType == 11 || recordType == 21) {
                            out.writeDouble(-1.0e41)
                        }
                    }
                }

                else -> {
                    val recordType = recordHandler.b
                    if (geometry.isEmpty) {
                        // empty geometry
                        out.writeIntLittleEndian(0)
                    } else {
                        val polygons: org.locationtech.jts.geom.MultiPolygon
                        if (geometry is org.locationtech.jts.geom.MultiPolygon) {
                            polygons = geometry
                        } else {
                            // a single polygon is wrapped into a multi-polygon
                            val factory = geometry.b
                            val single = arrayOf(geometry as Polygon)
                            polygons = org.locationtech.jts.geom.MultiPolygon(single, factory)
                        }

                        val parts: Array<Geometry> = Array(polygons.numGeometries) { polygons.getGeometryN(it) }
                        out.writeIntLittleEndian(recordType)
                        val partBounds = polygons.A()
                        out.writeDouble(partBounds.a)
                        out.writeDouble(partBounds.c)
                        out.writeDouble(partBounds.b)
                        out.writeDouble(partBounds.d)

                        // count of rings (shell and holes of each polygon)
                        var ringCount = 0
                        for (part in parts.indices) {
                            val polygon = parts[part] as Polygon
                            ringCount++
                            ringCount += polygon.C.size
                        }
                        // The ring sizes are listed as shell then holes for each polygon, in the
                        // order the offsets below assume.
                        val ringSizes = IntArray(ringCount)
                        var ring = 0
                        for (part in parts.indices) {
                            val polygon = parts[part] as Polygon
                            ringSizes[ring] = polygon.f.f.c.size
                            ring++
                            var hole = 0
                            while (hole < polygon.C.size) {
                                ringSizes[ring] = polygon.C[hole].f.c.size
                                ring++
                                hole++
                            }
                        }

                        // total point count
                        val pointCount = polygons.numPoints
                        out.writeIntLittleEndian(ringCount)
                        out.writeIntLittleEndian(pointCount)

                        // start offset of each ring
                        var offset = 0
                        // Offsets are running point counts. Rings of 5, 4 and 5 points give 0, 5
                        // and 9.
                        for (index2 in 0 until ringCount) {
                            out.writeIntLittleEndian(offset)
                            offset += ringSizes[index2]
                        }

                        // write points
                        val coordinates = polygons.coordinates
                        for (point in coordinates.indices) {
                            out.writeDouble(coordinates[point].a)
                            out.writeDouble(coordinates[point].b)
                        }

                        // dump Z values if necessary
                        if (recordType == 15) {
                            val allCoordinates = polygons.coordinates
                            var rangeMin = Double.NaN
                            var isSet = false
                            var rangeMax = Double.NaN

                            for (point in allCoordinates.indices) {
                                val z = allCoordinates[point].z
                                // check if value is valid
                                if (!z.isNaN()) {
                                    if (isSet) {
                                        if (z < rangeMin) {
                                            rangeMin = z
                                        }
                                        if (z > rangeMax) {
                                            rangeMax = z
                                        }
                                    } else {
                                        rangeMax = z
                                        isSet = true
                                        rangeMin = rangeMax
                                    }
                                }
                            }

                            val minmax = doubleArrayOf(rangeMin, rangeMax)

                            // write min/max values
                            if (minmax[0].isNaN()) {
                                out.writeDouble(0.0)
                                out.writeDouble(0.0)
                            } else {
                                out.writeDouble(minmax[0])
                                out.writeDouble(minmax[1])
                            }

                            // One z per point is written, with NaN replaced by 0.0.
                            for (point in 0 until pointCount) {
                                val z = coordinates[point].z
                                if (z.isNaN()) {
                                    out.writeDouble(0.0)
                                } else {
                                    out.writeDouble(z)
                                }
                            }
                        }

                        // M range and values with no-data value
                        if (recordType >= 15) {
                            out.writeDouble(-1.0e41)
                            out.writeDouble(-1.0e41)
                            for (point in 0 until pointCount) {
                                out.writeDouble(-1.0e41)
                            }
                        }
                    }
                }
            }
            recordHandler.n(geometry)

            // notify about progress if needed
            if (progress != null) {
                // Progress covers the second half, from 50 to just under 100. With 4 records,
                // index 2 reports 2*100/4/2+50 = 75. Since index is always below recordCount, the
                // value stays under 100. With zero records the loop never runs, so no division
                // happens.
                progress.b((index * 100.0 / recordCount / 2.0 + 50.0).toInt())
            }
        }

        dos.flush()
        dos.close()
    }

    /**
     * Writes the double in little-endian byte order.
     */
    @Throws(IOException::class)
    fun writeDouble(d1: Double) {
        // These are the raw IEEE-754 bits of d1, written low byte first, and writeByte keeps only
        // the low 8 bits of each shifted value. For example, 1.0 has bits 0x3FF0000000000000 and
        // comes out as 00 00 00 00 00 00 F0 3F.
        val j = java.lang.Double.doubleToLongBits(d1)

        val dos = target as DataOutputStream
        dos.writeByte((j.toInt()).toByte().toInt())
        dos.writeByte((j shr 8).toByte().toInt())
        dos.writeByte((j shr 16).toByte().toInt())
        dos.writeByte((j shr 24).toByte().toInt())
        dos.writeByte((j shr 32).toByte().toInt())
        dos.writeByte((j shr 40).toByte().toInt())
        dos.writeByte((j shr 48).toByte().toInt())
        dos.writeByte((j shr 56).toByte().toInt())
    }

    /**
     * Writes the index header and the offset and length of each geometry record.
     */
    @Synchronized
    fun writeTileData(shapeType: Int, collection: org.locationtech.jts.geom.GeometryCollection, out: MultiWrapper) {
        // The lock is on this wrapper, not on out. collection.f is read as the geometry array, and
        // its length is the number of index entries.
        val length = collection.f.size

        // ha0.b_2 writes the header to out first, and the record entries must follow it.
        val header = ha0.b_2(shapeType, collection)
        val handler = a.a_2.x(shapeType)
        header.a(out)

        // Offsets start at 50, past the header, and advance by each record's size plus 4 for its
        // record header, the same sums writeGeometryFile uses. Sizes 10 and 6 give the entries
        // (50,10) and (64,6).
        var offset = 50
        for (index in 0 until length) {
            val size = handler.n(collection.f[index])
            out.writeIntBigEndian(offset)
            out.writeIntBigEndian(size)
            offset = offset + size + 4
        }

        (out.target as DataOutputStream).flush()
        (out.target as DataOutputStream).close()
    }

    /**
     * This handles a clicked store list item, and the target must be the g0_2 fragment.
     */
    override fun H(adapter: ac.n_2, item: ac.v_2, position: Int) {
        val defaultLogger: ILogger = LoggerDefault
        // check if selected item is valid
        if (!item.b()) {
            // get real object instance
            val selected = item.j
            // Only a non-null object on an item whose b() is false gets this far. Anything else
            // falls through to the invalid-item warning at the end.
            if (selected != null) {
                if (selected is StoreDataLabel) {
                    // load contents of given label
                    val storeModel: y0_2 = (target as g0_2).X0().i0()
                    val request: lm.c_2 = y0_2.D(storeModel, null, 1)
                    request.d(selected.labelId)
                    storeModel.u(request, null)
                } else if (selected is StoreDataRegion) {
                    (target as g0_2).X0().i0().B(selected, false)
                } else if (selected is StoreDataItem) {
                    (target as g0_2).X0().i0().A(selected)
                } else {
                    // Unknown object types are only logged, but the reset below still runs for
                    // them.
                    val category = LogCategory.DEFAULT
                    // Warnings are gated on priority 5 and debug messages on priority 3, each
                    // compared against the category minimum.
                    if (category.minPriority.value <= 5) {
                        val logger = Logger.logger ?: defaultLogger
                        logger.logWarning(
                            Logger.buildTag(category, null),
                            "onItemClicked($adapter, $position, $item), unknown item: ${item.j}",
                            null
                        )
                    }
                }

                // For any non-null object, N is cleared on the store model and N0(false, false) is
                // called. The method then returns early, so the warning below is skipped.
                val fragment = target as g0_2
                fragment.X0().i0().N = false
                fragment.N0(false, false)
                return
            }
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: defaultLogger).logWarning(
                Logger.buildTag(category, null),
                "onItemClicked($adapter, $position, $item), invalid selected item: $item",
                null
            )
        }
    }

    /**
     * DataOutputStream.writeInt writes the high byte first.
     */
    @Throws(IOException::class)
    fun writeIntBigEndian(i: Int) {
        (target as DataOutputStream).writeInt(i)
    }

    /** Same as [writeIntBigEndian] (the shapefile header fields the profile encoder writes). */
    @Throws(IOException::class)
    fun writeInt2(i: Int) = writeIntBigEndian(i)

    /**
     * writeByte keeps only the low 8 bits, so each shift selects the next byte. For example, 1000
     * (0x3E8) is written as E8 03 00 00.
     */
    @Throws(IOException::class)
    fun writeIntLittleEndian(i: Int) {
        val dos = target as DataOutputStream
        dos.writeByte(i) // LSB
        dos.writeByte(i shr 8)
        dos.writeByte(i shr 16)
        dos.writeByte(i shr 24) // MSB
    }

    /**
     * This one and c() and g() require the ContentInfo target of a type 6 instance.
     */
    override fun a(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * The coordinate is located against the Geometry in target with the JTS PointLocator, and the
     * result is its location code.
     */
    override fun b(coordinate: org.locationtech.jts.geom.Coordinate): Int {
        return org.locationtech.jts.algorithm.PointLocator().locate(coordinate, target as Geometry)
    }

    override fun c(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Collecting a StateFlow never completes normally, so this suspends until the calling
     * coroutine is cancelled.
     */
    suspend fun runSuspending(collector: a0.s0_2) {
        val flow = target as MutableStateFlow<*>
        flow.collect(collector)
    }

    override fun e(result: zc.f_2) {
        val defaultLogger: ILogger = LoggerDefault
        val category = LogCategory.DEFAULT
        // The debug line is logged only when the category allows priority 3.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: defaultLogger).d(
                Logger.buildTag(category, null),
                "queryBillingRepository(), load done: $result",
                null
            )
        }

        // handle correctly response
        if (result is zc.e_2) {
            ArrayList((target as hl.e_2).g.value as Collection<*>)
            // On the success path, the product list comes from the g flow of the hl.e_2 target.
            val products = (target as hl.e_2).g.value as List<*>
            val priceCategory = we.a_2.a
            if (priceCategory.minPriority.value <= 3) {
                (Logger.logger ?: defaultLogger).d(
                    Logger.buildTag(priceCategory, null),
                    "computePricePerLc(${products.joinToString()})",
                    null
                )
            }

            // find returns the first product with this id. When none exists the result is null,
            // which sets the status to 2.
            val detail = products.find {
                (it as ProductDetail).product.productId == "com.dradenia.locus.locoins.100"
            } as ProductDetail?
            if (detail == null) {
                val warnCategory = LogCategory.DEFAULT
                if (warnCategory.minPriority.value <= 5) {
                    (Logger.logger ?: defaultLogger).logWarning(
                        Logger.buildTag(warnCategory, null),
                        "computePricePerLc(), problem with load of inventory",
                        null
                    )
                }
                ea.a_2.d = 2
            } else {
                // This matches the first number with a dot or comma decimal part, so a price of
                // "$4.99" gives "4.99". A price with no decimal part, such as "5 $", does not
                // match and takes the parse warning branch.
                val matcher = Pattern.compile("([0-9]+[.,][0-9]+)").matcher(detail.price)
                if (matcher.find()) {
                    val priceValue = ev.a_2.e(matcher.group(1))
                    // A result of zero or less counts as a failure. If 4.99 comes back, b becomes
                    // 0.0499 and c becomes "$%s", with every occurrence of the number replaced by
                    // a format slot. A status of 1 marks success.
                    if (priceValue > 0.0) {
                        ea.a_2.b = priceValue / 100.0
                        val price = detail.price
                        val number = matcher.group(1)
                        ea.a_2.c = price.replace(number, "%s", false)
                        ea.a_2.d = 1
                    } else {
                        val warnCategory = LogCategory.DEFAULT
                        if (warnCategory.minPriority.value <= 5) {
                            (Logger.logger ?: defaultLogger).logWarning(
                                Logger.buildTag(warnCategory, null),
                                "computePricePerLc(), value not found for price: ${detail.price}",
                                null
                            )
                        }
                        ea.a_2.d = 2
                    }
                } else {
                    val warnCategory = LogCategory.DEFAULT
                    if (warnCategory.minPriority.value <= 5) {
                        (Logger.logger ?: defaultLogger).logWarning(
                            Logger.buildTag(warnCategory, null),
                            "computePricePerLc(), problem with parse value: ${detail.price}",
                            null
                        )
                    }
                    ea.a_2.d = 2
                }
            }

            (target as hl.e_2).k()
            return
        }
        // A zc.c_2 result only calls k(). Any other result kind does nothing beyond the debug log.
        if (result is zc.c_2) {
            (target as hl.e_2).k()
        }
    }

    fun createFolder(path: String): g_2? {
        // This calls create_folder_v2 on the api host. On u_2, a non-null error value is rethrown
        // wrapped in lw.f_2 together with the endpoint name and error.b. A null error value leads
        // to s50.d_2.p and then a null result.
        val arg = lw.c_2(path, false)
        try {
            val client = target as hw.a_2
            val e = q_2.e
            return client.g(
                "api.dropboxapi.com",
                "2/files/create_folder_v2",
                arg,
                lw.a_2.d,
                lw.a_2.e,
                d_2.c
            ) as g_2
        } catch (error: u_2) {
            val errorValue = error.a as lw.e_2?
            val exception = lw.f_2(zv.e_2.a(errorValue, "2/files/create_folder_v2", error.b))
            if (errorValue != null) {
                throw exception
            }
            s50.d_2.p("errorValue")
            return null
        }
    }

    override fun g(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Each parsed tile matrix is turned into a MapConfig. The target must be a WmtsTileMatrixSet
     * whose d holds the numeric CRS code set by m().
     */
    override fun g0() {
        val defaultLogger: ILogger = LoggerDefault

        // sort tile matrices
        (target as WmtsTileMatrixSet).e.sortWith(SortComparator2(h80.w_2(11), 7))

        // get CRS definition
        val crsDef: String? = kt.e_2.c().r().b((target as WmtsTileMatrixSet).d)
        // If the code has no definition, processing skips to the warning at the end, which also
        // resets d to 0.
        if (crsDef != null && crsDef.length != 0) {
            val size = (target as WmtsTileMatrixSet).e.size
            for (i in 0 until size) {
                val tileMatrix = (target as WmtsTileMatrixSet).e.get(i) as hs.d_2

                // The CRS is looked up again for every matrix. When its b flag is set, the
                // corner's a and b are swapped before any extent is computed.
                val crs = kt.e_2.b((target as WmtsTileMatrixSet).d)
                if (crs != null && crs.b) {
                    // swap axis order of the top left corner
                    val corner = tileMatrix.c
                    val x = corner.a
                    corner.a = corner.b
                    corner.b = x
                } else {
                    (target as WmtsTileMatrixSet).a as gs.b_2
                }

                // prepare basic values
                val resolution = tileMatrix.b * 0.00028
                val tileWidth = tileMatrix.d
                val tileHeight = tileMatrix.e
                val corner = tileMatrix.c
                val originX = corner.a
                val matrixWidth = tileMatrix.f
                val maxX = tileWidth * resolution * matrixWidth + originX
                val originY = corner.b
                val matrixHeight = tileMatrix.g
                val minY = originY - matrixHeight * (tileHeight * resolution)
                val pixelWidth = matrixWidth * tileWidth
                val pixelHeight = matrixHeight * tileHeight
                val extW = pixelWidth.toDouble()
                val extH = pixelHeight.toDouble()
                val tileId = tileMatrix.a

                // create final object
                val mc = MapConfig()
                mc.a = tileId
                mc.D = crsDef
                mc.b = tileWidth.toDouble()
                mc.c = tileHeight.toDouble()
                mc.d = pixelWidth
                mc.e = pixelHeight
                mc.C = -1
                mc.H = false
                mc.I.add(CalibrationPoint(0.0, 0.0, originX, originY))
                mc.I.add(CalibrationPoint(0.0, extH, originX, minY))
                mc.I.add(CalibrationPoint(extW, 0.0, maxX, originY))
                mc.I.add(CalibrationPoint(extW, extH, maxX, minY))
                mc.f = false

                // check values
                if (mc.c()) {
                    tileMatrix.h = mc
                } else {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: defaultLogger).logWarning(
                            Logger.buildTag(category, "WmtsTileMatrixSet"),
                            "generateMapConfig($crsDef, $i), problem with generating MapConfig object",
                            null
                        )
                    }
                }
            }
            return
        }

        // The Exception is created only so the warning carries a stack trace.
        val e = Exception()
        val matrixSet = target as WmtsTileMatrixSet
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            val logger = Logger.logger ?: defaultLogger
            val provider = (matrixSet.a as gs.b_2).c()
            val providerId = (matrixSet.a as gs.b_2).a
            logger.logWarning(
                Logger.buildTag(category, null),
                "parse(), no valid definition found for CRS: ${matrixSet.d}, CRS as text: ${matrixSet.c}" +
                    ", provider: $provider, id: $providerId",
                e
            )
        }
        (target as WmtsTileMatrixSet).d = 0
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    /**
     * The left edge comes from i7.y0_2.B minus the left margin. x() mirrors this on the right by
     * adding the right margin.
     */
    override fun h(view: View): Int {
        val layoutParams = view.layoutParams as i7.z0_2
        return i7.y0_2.B(view) - layoutParams.leftMargin
    }

    fun refreshSource() {
        target as k1.o_2
    }

    fun downloadFile(path: String): zv.n_2? {
        // The request goes through client.b rather than g. Errors are handled as in createFolder,
        // with lw.n_2 as the error value.
        val arg = m_2(path, null)
        try {
            val client = target as hw.a_2
            val e = q_2.e
            return client.b(arg)
        } catch (error: u_2) {
            val errorValue = error.a as lw.n_2?
            val exception = lw.f_2(zv.e_2.a(errorValue, "2/files/download", error.b))
            if (errorValue != null) {
                throw exception
            }
            s50.d_2.p("errorValue")
            return null
        }
    }

    fun getOrigin(): DoubleArray {
        // This reads the l matrix of the ju.a_2 built by buildProjection and divides rows 0 and 1
        // by 1000. For example, 5000 and 2000 give 5.0 and 2.0.
        val values = (target as ju.a_2).l.b
        return doubleArrayOf(values[0][0] / 1000.0, values[1][0] / 1000.0)
    }

    override fun l(): Int {
        return (target as i7.y0_2).I()
    }

    /**
     * This returns false only for a TileMatrixSet element name, compared ignoring case, and true
     * for every other name.
     */
    override fun A(parser: ud.b_2, name: String): Boolean {
        return !name.equals("TileMatrixSet", ignoreCase = true)
    }

    override fun m(parser: ud.b_2, name: String): Boolean {
        val matrixSet: WmtsTileMatrixSet = target as WmtsTileMatrixSet

        // Abstract and Title are read with g() and dropped, which consumes their text.
        if (name.equals("Abstract", true)) {
            parser.g()
        } else if (name.equals("Identifier", true)) {
            matrixSet.b = parser.g()
        } else if (name.equals("SupportedCRS", true)) {
            // The text goes to c and its numeric code from MapUtils.t goes to d. g0() looks up the
            // CRS definition by d.
            val crsText = parser.g()
            matrixSet.c = crsText

            // CRS is needed as its numeric code
            matrixSet.d = MapUtils.t(crsText)
        } else if (name.equals("TileMatrix", true)) {
            // Each TileMatrix starts with an empty id and a (0,0) corner. It is filled by parser.l
            // through an h2.t0_2 handler and kept only if its a() accepts it.
            val parsed = hs.d_2()
            parsed.a = ""
            parsed.c = hv.a_2(0.0, 0.0)
            parser.l(h2.t0_2(parsed, 3))

            val tileMatrix: hs.d_2? = if (parsed.a()) parsed else null
            if (tileMatrix != null) {
                matrixSet.e.add(tileMatrix)
            }
        } else if (name.equals("Title", true)) {
            parser.g()
        }

        // The result is true for every element, whether handled or not.
        return true
    }

    fun getMetadata(path: String): h0_2? {
        // This calls get_metadata with all three flags false. Errors are handled as in
        // createFolder, with lw.v_2 as the error value and lw.w_2 as the wrapper.
        val arg = lw.u_2(path, false, false, false, null)
        try {
            val client = target as hw.a_2
            val e = q_2.e
            return client.g(
                "api.dropboxapi.com",
                "2/files/get_metadata",
                arg,
                lw.a_2.q,
                lw.a_2.w,
                d_2.f
            ) as h0_2
        } catch (error: u_2) {
            val errorValue = error.a as lw.v_2?
            val exception = lw.w_2(zv.e_2.a(errorValue, "2/files/get_metadata", error.b))
            if (errorValue != null) {
                throw exception
            }
            s50.d_2.p("errorValue")
            return null
        }
    }

    fun getExtent(): DoubleArray {
        // This reads rows 2 and 3 of the same l matrix divided by 1,000,000. For example, 3000000
        // gives 3.0.
        val values = (target as ju.a_2).l.b
        return doubleArrayOf(values[2][0] / 1000000.0, values[3][0] / 1000000.0)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The click is forwarded with feature id 0 to the b of the j.e0_2 target.
        return (target as j.e0_2).b.onMenuItemSelected(0, item)
    }

    /**
     * Returns true if the geometry lies only on the edges of the bounds in [target].
     */
    fun isBoundaryGeometry(geometry: Geometry): Boolean {
        // Polygons never count, even when their outline lies on the bounds.
        if (geometry is Polygon) {
            return false
        }
        if (geometry is Point) {
            return isOnBounds(geometry.coordinate)
        }

        // A line counts only when every one of its segments lies along one edge. A line with fewer
        // than two points skips the loop and counts.
        if (geometry is LineString) {
            val sequence = geometry.coordinateSequence
            val start = org.locationtech.jts.geom.Coordinate()
            val end = org.locationtech.jts.geom.Coordinate()
            var i = 0
            while (i < sequence.size() - 1) {
                sequence.getCoordinate(i, start)
                i++
                sequence.getCoordinate(i, end)
                val bounds = target as Envelope
                // A zero-length segment tests its point. A vertical segment tests x against minX
                // and maxX, a horizontal one tests y against minY and maxY, and any sloped segment
                // fails. With bounds 0..10, (0,2)-(0,8) passes and (0,0)-(10,10) fails.
                val onEdge = if (start == end) {
                    isOnBounds(start)
                } else if (start.x == end.x) {
                    start.x == bounds.minX || start.x == bounds.maxX
                } else {
                    start.y == end.y && (start.y == bounds.minY || start.y == bounds.maxY)
                }
                if (!onEdge) {
                    return false
                }
            }
            return true
        }

        // All remaining types are checked member by member as collections, and an empty one
        // returns true.
        var i = 0
        while (i < geometry.numGeometries) {
            if (!isBoundaryGeometry(geometry.getGeometryN(i))) {
                return false
            }
            i++
        }
        return true
    }

    /**
     * The comparisons are exact, with no tolerance. The result is true when x equals minX or maxX,
     * or y equals minY or maxY. With bounds 0..10, (0,5) is true, (5,5) is false, and (20,0) is
     * true because only one coordinate has to match.
     */
    fun isOnBounds(point: org.locationtech.jts.geom.Coordinate): Boolean {
        val x = point.x
        val bounds = target as Envelope
        if (x != bounds.minX && x != bounds.maxX) {
            val y = point.y
            if (y != bounds.minY && y != bounds.maxY) {
                return false
            }
        }
        return true
    }

    override fun r(): Int {
        val layoutManager = target as i7.y0_2
        return layoutManager.n - layoutManager.J()
    }

    @Throws(c0_2::class)
    fun listFolder(path: String): d0_2 {
        // Unlike the other API calls, this one always throws on u_2: error.a is cast to a non-null
        // b0_2 and wrapped together with error.b in c0_2.
        val arg = lw.y_2(path, false, false, false, false, true, null, null, null, true)
        try {
            val client = target as hw.a_2
            val e = q_2.e
            return client.g(
                "api.dropboxapi.com",
                "2/files/list_folder",
                arg,
                lw.a_2.s,
                lw.a_2.u,
                d_2.h
            ) as d0_2
        } catch (error: u_2) {
            val errorValue = error.a as b0_2
            val requestId = error.b
            throw c0_2(requestId, errorValue)
        }
    }

    fun listFolderContinue(cursor: String): d0_2? {
        // This fetches the next page for the cursor. Errors are handled as in createFolder, with
        // lw.a0_2 as the error value.
        val arg = lw.z_2(cursor)
        try {
            val client = target as hw.a_2
            val e = q_2.e
            return client.g(
                "api.dropboxapi.com",
                "2/files/list_folder/continue",
                arg,
                lw.a_2.t,
                lw.a_2.u,
                d_2.g
            ) as d0_2
        } catch (error: u_2) {
            val errorValue = error.a as lw.a0_2?
            val exception = lw.f_2(zv.e_2.a(errorValue, "2/files/list_folder/continue", error.b))
            if (errorValue != null) {
                throw exception
            }
            s50.d_2.p("errorValue")
            return null
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 6 gets a custom text, and every other tag uses the default toString.
            6 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun reloadContent() {
        (target as i6.w_2).d.S()
    }

    fun removeChildAt(i: Int) {
        // The child at i gets recyclerView.s and has its animation cleared before removal.
        // removeViewAt runs even when there is no child at i.
        val recyclerView = target as RecyclerView
        val childAt: View? = recyclerView.getChildAt(i)
        if (childAt != null) {
            recyclerView.s(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    override fun w(i: Int): View? {
        return (target as i7.y0_2).v(i)
    }

    override fun x(view: View): Int {
        val layoutParams = view.layoutParams as i7.z0_2
        return i7.y0_2.E(view) + layoutParams.rightMargin
    }

    fun enableForceDark() {
        (target as WebSettingsBoundaryInterface).setForceDark(2)
    }

    companion object {
        @JvmStatic
        fun requestTile(wrapper: MultiWrapper, index: Int): t0_2 {
            // The wrapper must hold a w_2.
            val state = wrapper.target as w_2
            val snapshot = o_2.e()
            val readObserver = snapshot?.e()
            // The value of f is read between o_2.h and o_2.k. The finally block restores previous
            // and readObserver even if the read or the cast throws.
            val previous = o_2.h(snapshot)
            val value: n_2
            try {
                value = (state.f as MutableState<Any?>).value as n_2
            } finally {
                o_2.k(snapshot, previous, readObserver)
            }
            // state.q is asked for the entry at index, passing value.j, state.d and a gn.f_2 built
            // from index and value.
            return state.q.a(index, value.j, state.d, gn.f_2(index, value))
        }

        private fun buildProjection(d1: Double): ju.a_2 {
            // Fifteen ju.b_2 matrices are allocated with the sizes shown, and only a few get
            // values. After e(), a gets 0.001 at [0][2] and [1][3]. c is filled with 16 values
            // whose non-zero entries are 1.0E-6, 1.0E-6, 1.0 and 1.0. l is filled with four zeros.
            val projection = ju.a_2()
            val aMatrix = ju.b_2(4, 4, 0)
            projection.a = aMatrix
            val bMatrix = ju.b_2(2, 4, 0)
            projection.b = bMatrix
            val cMatrix = ju.b_2(4, 4, 0)
            projection.c = cMatrix
            val dMatrix = ju.b_2(2, 2, 0)
            projection.d = dMatrix
            projection.e = ju.b_2(2, 1, 0)
            projection.f = ju.b_2(4, 1, 0)
            projection.g = ju.b_2(4, 4, 0)
            projection.h = ju.b_2(2, 1, 0)
            projection.i = ju.b_2(2, 2, 0)
            projection.j = ju.b_2(2, 2, 0)
            projection.k = ju.b_2(4, 2, 0)
            val lMatrix = ju.b_2(4, 1, 0)
            projection.l = lMatrix
            val mMatrix = ju.b_2(4, 4, 0)
            projection.m = mMatrix
            projection.n = ju.b_2(4, 2, 0)
            projection.o = ju.b_2(4, 4, 0)
            aMatrix.e()
            aMatrix.b[0][2] = 0.001
            aMatrix.b[1][3] = 0.001
            bMatrix.f(1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0)
            cMatrix.f(1.0E-6, 0.0, 0.0, 0.0, 0.0, 1.0E-6, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0)
            // For example, d1 = 5.0 gives 5.0E-6 on both non-zero entries of d.
            val scaled = d1 * 1.0E-6
            dMatrix.f(scaled, 0.0, 0.0, scaled)
            lMatrix.f(0.0, 0.0, 0.0, 0.0)
            mMatrix.e()
            // After e(), every entry of m is multiplied by 1.0E12. The rows are fixed at 4, and
            // the column count comes from m.d.
            for (i in 0 until 4) {
                for (i2 in 0 until mMatrix.d) {
                    mMatrix.b[i][i2] = mMatrix.b[i][i2] * 1.0E12
                }
            }
            return projection
        }
    }
}
