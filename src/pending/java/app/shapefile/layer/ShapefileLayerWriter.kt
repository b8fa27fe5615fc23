/*
 * Writes one layer's features as a shapefile set in a directory: the `.dbf` attribute table and
 * the `.prj` projection text. It also turns feature geometries into JTS shapes that all match a
 * single shapefile shape type. Construction fixes that shape type from the layer's geometry type
 * and stored dimension, makes sure the directory exists, and then builds the sidecar paths from
 * baseName. toShapeGeometries keeps one shape per feature in feature order, and writeAttributes
 * writes DBF rows in that same order, so shape i and DBF record i describe the same feature. The
 * companion's ring helpers reorient polygon rings during that conversion.
 */
package app.shapefile.layer

import app.export4.AttachmentExporter
import export.shapefile.DateFormats
import export.shapefile.DimensionType
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.layers.LayerDb
import app.dispatch.MultiTypeCallback
import app.crs2.CrsUtils
import dbf.DbfField
import errors.HPEx
import app.location3.FileUtils
import format.CommonUtils
import org.locationtech.jts.algorithm.Orientation
import app.gis.GisUtils
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.max
import attributes.AttributeType
import attributes.isTyped
import attributes.isDecimal
import attributes.isFileList
import app.attribute.AttributeValues
import naming.DbfNames
import org.locationtech.jts.geom.Polygon
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryCollection
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.LinearRing
import org.locationtech.jts.geom.MultiLineString
import org.locationtech.jts.geom.MultiPoint
import org.locationtech.jts.geom.MultiPolygon
import org.locationtech.jts.geom.Point
import app.project2.ProgressListener
import app.common.ResourceStrings
import app.export2.ExportTaskHelper
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.data.GeometryType
import app.reflect2.MathUtils
import app.paths.PathUtils
import app.parse.ValueParser
import com.dradenia.android.library.logger.Logger as AndroidLogger
import kotlin.jvm.internal.Intrinsics

/**
 * Prepares data of a layer for export in ESRI Shapefile format.
 */
public class ShapefileLayerWriter(
    public val layer: LayerDb,
    public val directory: File,
    public val baseName: String,
    public val crsCode: Int,
) {

    /**
     * Shape type used for the export.
     */
    public val shapeType: Int = run {
        // The `!!` makes construction throw NullPointerException when the layer reports no export
        // geometry type.
        val geometryType = layer.getGeometryTypeForExport()!!
        val projectEx = layer.project
        // Only a stored dimension of 3 selects XYZ, and any other value falls back to XY. Project
        // and database are forced with `!!`, so a layer without them throws here.
        val dimensionType = when (projectEx!!.database!!.getDimension(layer)) {
            3 -> DimensionType.XYZ
            else -> DimensionType.XY
        }
        // The result is one of the codes listed in getShapeType. An unsupported combination throws
        // HPEx from throwShapeError, so no writer exists without a shape type.
        getShapeType(geometryType, dimensionType)
    }

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so this runs
        // after shapeType and before the sidecar file properties below. Those paths are therefore
        // built only after the directory has been ensured.
        FileUtils.ensureDirectory(directory)
    }

    /** Collected `.shp` file. */
    public val shpFile: File = createSidecarFile(directory, "shp")

    /** Collected `.dbf` file (binary DBF table). */
    public val dbfFile: File = createSidecarFile(directory, "dbf")

    /** Collected `.shx` file. */
    public val shxFile: File = createSidecarFile(directory, "shx")

    /** Collected `.prj` file (CRS WKT). */
    public val prjFile: File = createSidecarFile(directory, "prj")

    /** Collected `.cpg` file. */
    public val cpgFile: File = createSidecarFile(directory, "cpg")

    /** Collected `.xml` file. */
    public val xmlFile: File = createSidecarFile(directory, "xml")

    /**
     * Returns shape type for defined geometry type and geometry dimensions.
     */
    @Suppress("KotlinConstantConditions")
    private fun getShapeType(
        geometryType: GeometryType,
        dimensionType: DimensionType,
    ): Int {
        // The branch keys on the dimension count of DimensionType, not on the enum constant. A
        // count of 2 gives the plain type, 3 the M variant and 4 the Z variant, following the
        // shapefile numbering 1/3/5/8, 21/23/25/28 and 11/13/15/18.
        val dimensions = dimensionType.dimensions
        return when (geometryType) {
            GeometryType.POINT -> when (dimensions) {
                2 -> 1 // ST_POINT
                3 -> 21 // ST_POINTM
                4 -> 11 // ST_POINTZ
                else -> throwShapeError(geometryType, dimensionType)
            }

            // Single and multi line strings share the polyline codes because a shapefile polyline
            // may hold several parts. toShapeGeometries wraps a single LineString into a
            // MultiLineString to match.
            GeometryType.LINESTRING,
            GeometryType.MULTILINESTRING -> when (dimensions) {
                2 -> 3 // ST_POLYLINE
                3 -> 23 // ST_POLYLINEM
                4 -> 13 // ST_POLYLINEZ
                else -> throwShapeError(geometryType, dimensionType)
            }

            GeometryType.POLYGON -> when (dimensions) {
                2 -> 5 // ST_POLYGON
                3 -> 25 // ST_POLYGONM
                4 -> 15 // ST_POLYGONZ
                else -> throwShapeError(geometryType, dimensionType)
            }

            GeometryType.MULTIPOINT -> when (dimensions) {
                2 -> 8 // ST_MULTIPOINT
                3 -> 28 // ST_MULTIPOINTM
                4 -> 18 // ST_MULTIPOINTZ
                else -> throwShapeError(geometryType, dimensionType)
            }

            // Multi polygons reuse the polygon codes because a shapefile polygon holds any number
            // of rings. toShapeGeometries turns every polygon input into a MultiPolygon.
            GeometryType.MULTIPOLYGON -> when (dimensions) {
                2 -> 5 // ST_POLYGON
                3 -> 25 // ST_POLYGONM
                4 -> 15 // ST_POLYGONZ
                else -> throwShapeError(geometryType, dimensionType)
            }
        }
    }

    /**
     * Throws shape type error.
     */
    private fun throwShapeError(
        geometryType: GeometryType,
        dimensionType: DimensionType,
    ): Nothing {
        // The message names both inputs, so the rejected combination can be read from the
        // exception.
        throw HPEx(
            "getShapeType($geometryType, $dimensionType), " +
                    "unknown shapeType for defined parameters",
            6,
        )
    }

    /**
     * Creates a sidecar [File] in [directory] for the given extension.
     */
    public fun createSidecarFile(
        directory: File,
        extension: String,
    ): File = File(
        directory,
        FileUtils.sanitizeFileName("$baseName.$extension"),
    ).also {
        // Each path is handed to FileUtils.deleteQuietly as soon as it is built, with the name
        // passed through sanitizeFileName first. The six sidecar properties call this during
        // construction, so creating a writer does this for all six paths at once.
        FileUtils.deleteQuietly(it, true)
    }

    /**
     * Converts geometries of features to shapes matching the shape type.
     */
    public fun ArrayList<AttributeValues>.toShapeGeometries(): GeometryCollection? {
        // create geometry
        var factory = GeometryFactory()
        // One slot per feature keeps shape i aligned with feature i, and so with DBF record i.
        // Inputs that don't fit the shape type get an empty shape of the expected kind instead of
        // being dropped.
        val shapes = arrayOfNulls<Geometry>(size)
        for (i in indices) {
            // A null geometry ends the whole conversion.
            // MultiTypeCallback.throwIllegalArgumentMessage is called and, if it returns, the
            // method returns null, so callers get either a shape for every feature or none.
            this[i].getGeometry().also { geometry ->
                if (geometry == null) {
                    MultiTypeCallback.throwIllegalArgumentMessage(
                        "Feature ${this[i]} without valid geometry",
                    )
                    return null
                }

                // prepare factory
                factory = geometry.factory
                // The factory is taken from each geometry in turn, so the final collection uses
                // the last feature's factory, and an empty list keeps the default GeometryFactory.
                // Points stay points, while line strings, polygons and points on multipoint layers
                // are wrapped into their multi forms so every record has one type. Polygons also
                // pass through normalizeRings.
                when (shapeType) {
                    // ST_NULL
                    0 -> {
                        // null shape is written as an empty collection
                        shapes[i] = GeometryCollection(
                            emptyArray<Geometry>(),
                            factory,
                        )
                    }

                    // ST_POINT
                    1,
                    // ST_POINTZ
                    11,
                    // ST_POINTM
                    21,
                    -> {
                        // convert to point
                        shapes[i] = if (geometry is Point) {
                            // A matching Point is reused as it is. Any other geometry, such as a
                            // LineString on a point layer, becomes an empty point built from a
                            // null coordinate.
                            geometry
                        } else {
                            // not able to convert, left empty
                            factory.createPoint(null as org.locationtech.jts.geom.Coordinate?)
                        }
                    }

                    // ST_POLYLINE
                    3,
                    // ST_POLYLINEZ
                    13,
                    // ST_POLYLINEM
                    23,
                    -> {
                        // convert to polyline
                        shapes[i] = when (geometry) {
                            is LineString -> MultiLineString(
                                arrayOf<LineString>(geometry),
                                factory,
                            )
                            is MultiLineString -> geometry
                            else -> MultiLineString(
                                emptyArray<LineString>(),
                                factory,
                            )
                        }
                    }

                    // ST_POLYGON
                    5,
                    // ST_POLYGONZ
                    15,
                    // ST_POLYGONM
                    25,
                    -> {
                        // convert to polygon
                        shapes[i] = when (geometry) {
                            is Polygon ->
                                MultiPolygon(
                                    arrayOf<Polygon>(geometry),
                                    factory,
                                ).normalizeRings()
                            is MultiPolygon -> geometry.normalizeRings()
                            else -> MultiPolygon(
                                emptyArray<Polygon>(),
                                factory,
                            )
                        }
                    }

                    // ST_MULTIPOINT
                    8,
                    // ST_MULTIPOINTZ
                    18,
                    // ST_MULTIPOINTM
                    28,
                    -> {
                        // convert to multi point
                        shapes[i] = when (geometry) {
                            is Point ->
                                MultiPoint(
                                    arrayOf<Point>(geometry),
                                    factory,
                                )
                            is MultiPoint -> geometry
                            else -> MultiPoint(
                                emptyArray<Point>(),
                                factory,
                            )
                        }
                    }
                }
            }
        }

        // we have converted values, use it
        return GeometryCollection(
            shapes,
            factory,
        )
    }

    /**
     * Writes attributes of [features] into the `.dbf` file.
     *
     * @param features      features to be exported
     * @param taskState     task state
     * @param encoding      encoding used for text attribute fields
     * @param attrs         listener for export progress
     * @param projectSrId   SR ID used to get number of decimal places
     */
    @Throws(Exception::class)
    public fun writeAttributes(
        features: ArrayList<AttributeValues>,
        taskState: ExportTaskHelper,
        encoding: Charset,
        attrs: ProgressListener?,
        projectSrId: Int,
    ) {
        // The whole table, header and records alike, goes through this one buffered stream in a
        // single pass. The per-field length check below relies on size(), which counts bytes
        // written so far.
        val outputStream = DataOutputStream(
            BufferedOutputStream(
                FileOutputStream(
                    dbfFile.absolutePath,
                ),
            ),
        )

        // obtain scheme as a source of data
        val schema = layer.scheme ?: run {
            // Without a scheme no fields can be built, so the method leaves through
            // Intrinsics.throwIllegalArgument or the return after it.
            Intrinsics.throwIllegalArgument("Layer without scheme")
            return
        }

        // prepare fields
        val fields = ArrayList<DbfField>()
        // Fields are built in schema index order, skipping deleted attributes. The record loop
        // below walks the schema the same way, and the two walks must produce lists of equal
        // length or the size check throws HPEx.
        for (i in 0 until schema.count) {
            if (schema.isDeleted(i)) {
                continue
            }

            // get attribute type
            val attribType: AttributeType = schema.getType(i)

            // get field name, unique among already prepared fields
            val fieldName = DbfNames.createFieldName(
                if (i == schema.attachmentsIndex) {
                    "Attachments"
                } else {
                    // createFieldName gets a predicate that reports whether a name is already used
                    // among the fields built so far, so two labels that map to the same DBF name
                    // end up distinct. The attachments column is always labelled Attachments.
                    schema.getAttrLabel(i)
                },
                0,
            ) { name -> fields.any { it.name.toString() == name } }

            // add field information to list
            when {
                // Booleans become a one-byte logical field whose values are later written as T, F
                // or a space.
                attribType == AttributeType.BOOLEAN -> {
                    fields.add(DbfField(fieldName, 'L', 1, 0))
                }

                // Whole numbers become numeric fields with no decimals. A schema length of 0 gives
                // 11 characters, enough for any 32-bit Int with its sign, such as -2147483648.
                attribType == AttributeType.INTEGER ||
                        attribType == AttributeType.AUTONUMBERING ||
                        (attribType.isTyped && attribType.valueClass == Int::class) -> {
                    var length = schema.getLength(i)
                    if (length == 0) {
                        length = 11
                    }

                    fields.add(DbfField(fieldName, 'N', length, 0))
                }

                // Decimal values get a fixed width of 33 and the decimal count that
                // CrsUtils.getDecimalPlaces gives for projectSrId, so all decimal columns in one
                // export share that precision.
                attribType == AttributeType.DOUBLE ||
                        attribType.isDecimal ||
                        (attribType.isTyped && attribType.valueClass == Double::class) -> {
                    fields.add(
                        DbfField(
                            fieldName,
                            'N',
                            33,
                            (CrsUtils.getDecimalPlaces(projectSrId)),
                        ),
                    )
                }

                // Text, enum and file list columns are sized from the data. The width is the
                // longest UTF-8 byte length among all features' values at this index, at least 1,
                // at least the schema length, and capped at 254.
                attribType == AttributeType.STRING ||
                        attribType == AttributeType.ENUM ||
                        (attribType.isTyped && attribType.valueClass == String::class) ||
                        attribType.isFileList -> {
                    var length = schema.getLength(i)

                    var max = 0
                    features.forEach { feature ->
                        val obj: Any? = feature.getValue(i)
                        val strDbf = obj?.toString()

                        // Bytes are counted in UTF-8 whatever encoding is used for writing, so
                        // multi-byte characters widen the field even when a single-byte charset is
                        // chosen later.
                        val size = strDbf?.toByteArray(Charsets.UTF_8)?.size ?: 0
                        if (size > max) {
                            max = size
                        }
                    }
                    // For example, values "abc" (3 bytes) and "žluť" (6 bytes in UTF-8) with a
                    // schema length of 0 give max(max(1, 6), 0) = 6. An all-null column with
                    // length 0 gives 1.
                    max = max(max(1, max), length)
                    // Longer data is not refused here. The width is clamped and an error is logged
                    // when GENERAL allows priority 6, and the record writer later copies only the
                    // field width in bytes.
                    if (max > 254) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            val logger: ILogger = Logger.logger ?: LoggerDefault
                            logger.logError(
                                Logger.createTag(category, null),
                                "writeDbf(), max length too long, truncate",
                                null,
                            )
                        }
                        max = 254
                    }

                    fields.add(DbfField(fieldName, 'C', max, 0))
                }

                attribType == AttributeType.DATE -> {
                    // The width comes from formatting the current time with the same pattern the
                    // records use, so it equals the text length each value produces as long as
                    // that pattern's output has a fixed length. Date-times are stored as text,
                    // type 'C'.
                    val dbfLength = DateFormats.isoDateTimeFormat
                        .format(Date())
                        .length
                    fields.add(
                        DbfField(
                            fieldName,
                            'C',
                            dbfLength,
                            0,
                        ),
                    )
                }

                attribType == AttributeType.DATE_ONLY -> {
                    // Date-only values use DBF type 'D' with the compact format's length. In the
                    // record writer, 'D' goes through the same padded text path as 'C'.
                    val dbfLength = DateFormats.compactDateFormat
                        .format(Date())
                        .length
                    fields.add(
                        DbfField(
                            fieldName,
                            'D',
                            dbfLength,
                            0,
                        ),
                    )
                }

                // Geometry and binary attributes get no field. The record loop also adds nothing
                // for them, through its empty else, so the counts still match.
                attribType == AttributeType.GEOMETRY ||
                        attribType == AttributeType.BINARY -> {
                    // ignore geometry & binary data in shapefile
                }

                else -> throw Exception("unsupported attribute type: $attribType")
            }
        }

        // create final array with available fields
        val fieldsCount = fields.size
        // The order of fieldsArr fixes both the descriptor order in the header and the byte order
        // of every record.
        val fieldsArr = fields.toTypedArray()

        // The first header byte, 3, is the dBASE III version code without a memo file.
        val fileCode = 3

        // THE BASE THINGS

        // write the output file's code
        outputStream.writeByte(fileCode)

        // write the date stamp
        val cal = GregorianCalendar()
        cal.time = Date()
        // The last-update date is stored as the year minus 1900, then a 1-based month, since
        // Calendar months start at 0 (March is 2 and is written as 3), then the day.
        outputStream.writeByte(cal.get(Calendar.YEAR) - 1900)
        outputStream.writeByte(cal.get(Calendar.MONTH) + 1)
        outputStream.writeByte(cal.get(Calendar.DAY_OF_MONTH))

        // length of the header
        var headerLength = (fieldsCount * 32) + 33

        // The header length is 32 fixed bytes, plus 32 per field descriptor, plus one terminator
        // byte. For example, 3 fields give 3 * 32 + 33 = 129.
        val recordCount = features.size
        var recordLength = 0

        // A record is the sum of all field widths plus one leading deletion-flag byte. For
        // example, widths 1, 11 and 33 give 46.
        for (currentField in fieldsArr) {
            recordLength += currentField.length
        }
        // adding the status byte
        recordLength++

        // write the number of records in the datafile
        outputStream.writeByte(recordCount)
        // Counts are little-endian. writeByte keeps only the low 8 bits, so shifts of 0, 8, 16 and
        // 24 emit the bytes low first; 300 records give 2C 01 00 00.
        outputStream.writeByte(recordCount shr 8)
        outputStream.writeByte(recordCount shr 16)
        outputStream.writeByte(recordCount shr 24)

        // write the length of the header structure
        outputStream.writeByte(headerLength)
        // Header and record lengths each get two bytes, so values above 65535 keep only their low
        // 16 bits.
        outputStream.writeByte(headerLength shr 8)

        // write the length of a record
        outputStream.writeByte(recordLength)
        outputStream.writeByte(recordLength shr 8)

        // write the reserved bytes in the header
        for (i in 0..19) {
            // 20 reserved zero bytes complete the 32-byte fixed header: 1 + 3 + 4 + 2 + 2 + 20 =
            // 32.
            outputStream.writeByte(0)
        }

        // write all the fields records descriptor
        for (currentField in fieldsArr) {
            // write the field name as 11 byte string, the name must be PADed
            // with empty bytes zo it
            outputStream.write(
                currentField.name.toString().toByteArray(charset(encoding.name())),
                0,
                11,
            )

            // write the field type
            outputStream.writeByte(currentField.type.code)

            // write the field data address, offset from the start of the record.
            for (i in 0..3) {
                // The name written before the type is exactly 11 bytes of its encoded form, so
                // that encoding must yield at least 11 bytes. The four data-address bytes stay
                // zero.
                outputStream.writeByte(0)
            }

            // write the length of the field
            outputStream.writeByte(currentField.length)

            // write the decimal count in the field
            outputStream.writeByte(currentField.decimalCount)

            // write the reserved bytes
            for (i in 0..13) {
                // 14 reserved bytes close the descriptor: 11 + 1 + 4 + 1 + 1 + 14 = 32, matching
                // the 32 per field counted in headerLength.
                outputStream.writeByte(0)
            }
        }

        // write the end of the field definitions marker
        outputStream.writeByte(0x0D)

        // all records in the DBF file, in the same order as the records in the shapefile
        for (recCt in 0 until recordCount) {
            // Records follow feature order, the same order toShapeGeometries uses for shapes.
            val feature = features[recCt]

            // dynamic definition list for write row
            val lstRecord = ArrayList<Any?>()
            // This walk must visit the same non-deleted indices as the field loop and add exactly
            // one value per field made there, in the same order.
            for (i in 0 until schema.count) {
                if (schema.isDeleted(i)) {
                    continue
                }
                if (i == schema.attachmentsIndex) {
                    // For the attachments column, files are exported into directory while the
                    // table is written. The result is passed to notifyUnexported, and the cell
                    // holds the names joined by AttachmentExporter.joinNames.
                    val attachments = AttachmentExporter.exportAttachments(
                        feature,
                        layer,
                        taskState,
                        directory,
                    )
                    AttachmentExporter.notifyUnexported(
                        attachments,
                    )
                    lstRecord.add(
                        AttachmentExporter.joinNames(attachments),
                    )
                    continue
                }

                // get attribute type
                val attribType: AttributeType = schema.getType(i)

                when {
                    // Booleans share this branch and keep their raw value for the 'L' writer. A
                    // missing value becomes 0.
                    attribType == AttributeType.INTEGER ||
                            attribType == AttributeType.BOOLEAN ||
                            attribType == AttributeType.AUTONUMBERING ||
                            (attribType.isTyped && attribType.valueClass == Int::class)
                    -> {
                        feature.getValue(i)?.let {
                            lstRecord.add(it)
                        } ?: lstRecord.add(0)
                    }

                    attribType == AttributeType.DOUBLE ||
                            attribType.isDecimal ||
                            (attribType.isTyped && attribType.valueClass == Double::class)
                    -> {
                        // Any value is parsed from its string form, so null or a non-numeric value
                        // becomes 0.0.
                        val db = feature.getValue(i)?.let { it.toString().toDoubleOrNull() }
                            ?: 0.0
                        lstRecord.add(db)
                    }

                    attribType == AttributeType.DATE -> {
                        // A DATE value is cast with `as`, so a non-Date value throws
                        // ClassCastException. DATE_ONLY below uses `as?` and writes an empty
                        // string instead.
                        val dbfDate = feature.getValue(i)
                            ?.let { DateFormats.isoDateTimeFormat.format(it as Date) }
                            ?: ""
                        lstRecord.add(dbfDate)
                    }

                    attribType == AttributeType.DATE_ONLY -> {
                        val dbfDate = (feature.getValue(i) as? Date)
                            ?.let { DateFormats.compactDateFormat.format(it) }
                            ?: ""
                        lstRecord.add(dbfDate)
                    }

                    attribType == AttributeType.ENUM ||
                            attribType == AttributeType.STRING ||
                            (attribType.isTyped && attribType.valueClass == String::class)
                    -> {
                        // Non-String values are stored through toString. Null becomes an empty
                        // string, which the writer pads with spaces.
                        val text = feature.getValue(i)

                        if (text != null) {
                            if (text is String) {
                                // check length of string against maximal length
                                var internalValue = text
                                val maxLength = 254

                                // check if string is enum
                                if (attribType == AttributeType.ENUM && internalValue.length > maxLength) {
                                    // Only ENUM text longer than 254 characters is cut here, at
                                    // the last pipe within the first 254, so no partial item
                                    // remains. For example, a pipe at index 250 keeps characters 0
                                    // to 249. Other text passes whole and is cut to the field
                                    // width when written.
                                    val chars = internalValue
                                        .take(maxLength)
                                        .toCharArray()

                                    // find last position of pipe
                                    var index = chars.size - 1
                                    while (index >= 0) {
                                        if (chars[index] == '|') {
                                            break
                                        } else {
                                            index -= 1
                                        }
                                    }

                                    // process value
                                    internalValue = internalValue.take(index)

                                    // notify about string truncate
                                    ToastPresenter(
                                        NotificationLevel.WARNING,
                                        ToastDuration.SHORT,
                                        null,
                                    ).run {
                                        // A warning toast naming the attribute label is shown for
                                        // each truncated enum value.
                                        this.text = ResourceStrings.getString(
                                            R.string.due_to_the_limitations_of_the_shp_format_value_is_truncated_X,
                                            schema.getAttrLabel(i),
                                        )
                                        show(0L)
                                    }
                                }

                                lstRecord.add(internalValue)
                            } else {
                                lstRecord.add(text.toString())
                            }
                        } else {
                            lstRecord.add("")
                        }
                    }

                    // A String value is turned into a file path, and the cell holds the
                    // comma-joined names of the files FileUtils.listFilesFiltered returns for it.
                    // Any other value gives an empty cell.
                    attribType.isFileList -> {
                        var internalValue = ""

                        val tempValue = feature.getValue(i)
                        if (tempValue is String) {
                            // get file pocket
                            val fileInput = PathUtils.toFilePath(tempValue)

                            internalValue = FileUtils.listFilesFiltered(File(fileInput), null)
                                .joinToString(",") { it.name }
                        }

                        lstRecord.add(internalValue)
                    }

                    else -> {}
                }
            }

            // check if is record size right
            if (lstRecord.size != fieldsCount) {
                // A mismatch means the two schema walks disagreed, which would shift every later
                // field in the record.
                throw HPEx("DbFW>wrong number of fields ${lstRecord.size} expected $fieldsCount", 3)
            }

            // write it to DBF
            outputStream.writeByte(0x20) // deleted flag

            // Each value is written according to its field's type code. The stream's byte count
            // before and after the write is compared with the field width.
            for (currentField in 0 until fieldsCount) {
                val obj: Any? = lstRecord[currentField]
                val size = outputStream.size()

                when (fieldsArr[currentField].type) {
                    'C', 'c',
                    'D', 'G', 'M',
                    -> {
                        var objString = when {
                            // Text is kept as is for UTF charsets. For any other charset, both
                            // halves of every surrogate pair are dropped, so characters outside
                            // the Basic Multilingual Plane are removed rather than encoded.
                            encoding.name().startsWith("UTF") -> {
                                StringBuilder(obj as String)
                            }

                            else -> {
                                // remove surrogate characters
                                val clone = StringBuilder()
                                var i = 0
                                while (i < (obj as String).length) {
                                    val char = obj[i]
                                    if (!Character.isHighSurrogate(char) &&
                                        !Character.isLowSurrogate(char)
                                    ) {
                                        clone.append(char)
                                    }
                                    i++
                                }
                                StringBuilder(clone.toString())
                            }
                        }

                        // Spaces are appended in chunks of 124 until the text is at least as long
                        // as the field, because DBF text is space-padded. Extra padding is
                        // harmless, since only the field width is copied.
                        while (objString.length < fieldsArr[currentField].length) {
                            objString.append(
                                "                                    " +
                                        "                                    " +
                                        "                                    " +
                                        "                ",
                            )
                        }

                        // The write copies exactly the field's length in bytes, starting at its
                        // offset, so text longer than the field in encoded bytes is cut at the
                        // field width.
                        val buffers = objString.toString()
                            .toByteArray(charset(encoding.name()))
                        outputStream.write(
                            buffers,
                            fieldsArr[currentField].offset,
                            fieldsArr[currentField].length,
                        )
                    }

                    'L', 'l' -> {
                        when {
                            // Null, empty and single-space values give a space, the DBF mark for
                            // an unknown logical. Otherwise the value is T when
                            // ValueParser.parseBoolean, defaulting to false, returns true, and F
                            // otherwise.
                            obj == null || obj == "" || obj == " " -> outputStream.writeBytes(" ")
                            ValueParser.parseBoolean(obj, false) -> outputStream.writeBytes("T")
                            else -> outputStream.writeBytes("F")
                        }
                    }

                    'N', 'n' -> {
                        // A non-zero decimal count marks the decimal fields built above. Only
                        // Double and BigDecimal values are formatted; any other type leaves
                        // objText empty.
                        if (fieldsArr[currentField].decimalCount != 0) {
                            var objText = ""
                            when (obj) {
                                is Double -> {
                                    objText = CommonUtils.formatNumber(
                                        fieldsArr[currentField].decimalCount,
                                        fieldsArr[currentField].length,
                                        obj.toString(),
                                    )
                                }

                                is BigDecimal -> {
                                    objText = CommonUtils.formatNumber(
                                        fieldsArr[currentField].decimalCount,
                                        fieldsArr[currentField].length,
                                        obj.toString(),
                                    )
                                }
                            }
                            // in order not to destroy the structure do this:
                            if (objText.length > fieldsArr[currentField].length) {
                                // Text that would overflow the width is replaced by zero formatted
                                // to the same width, so later fields keep their byte positions.
                                objText = CommonUtils.formatNumber(
                                    fieldsArr[currentField].decimalCount,
                                    fieldsArr[currentField].length,
                                    "0.0",
                                )
                            }
                            outputStream.writeBytes(objText)
                        } else {
                            // Whole-number fields accept Int, Long and BigDecimal values, and the
                            // same overflow fallback writes a formatted 0.
                            var objText = ""
                            when (obj) {
                                is Int -> {
                                    objText = CommonUtils.formatNumber(
                                        0,
                                        fieldsArr[currentField].length,
                                        obj.toString(),
                                    )
                                }

                                is Long -> {
                                    objText = CommonUtils.formatNumber(
                                        0,
                                        fieldsArr[currentField].length,
                                        obj.toString(),
                                    )
                                }

                                is BigDecimal -> {
                                    objText = CommonUtils.formatNumber(
                                        0,
                                        fieldsArr[currentField].length,
                                        obj.toString(),
                                    )
                                }
                            }
                            // in order not to destroy the structure do this:
                            if (objText.length > fieldsArr[currentField].length) {
                                objText = CommonUtils.formatNumber(
                                    0,
                                    fieldsArr[currentField].length,
                                    "0",
                                )
                            }
                            outputStream.writeBytes(objText)
                        }
                    }

                    'F', 'f' -> outputStream.writeBytes(
                        CommonUtils.formatNumber(
                            fieldsArr[currentField].decimalCount,
                            fieldsArr[currentField].length,
                            obj!!.toString(),
                        ),
                    )

                    else -> {}
                }

                // A byte count that differs from the field width is logged with the value and type
                // code, and writing continues with the next field.
                val sizeNew = outputStream.size() - size
                if (sizeNew != fieldsArr[currentField].length) {
                    AndroidLogger.e(
                        "Incorrect length of wrote attr. Val:${outputStream.size() - size}" +
                                " vs ${fieldsArr[currentField].length}, " +
                                "obj: $obj, type: ${fieldsArr[currentField].type}",
                    )
                }
            }

            // publish progress
            if (attrs != null) {
                // Progress uses half of the scale: record recCt reports recCt * 50 / size, so
                // record 9 of 10 gives 45 and this method stays below 50.
                val percent: Double =
                    recCt * 100.0 / features.size.toDouble() / 2.0
                attrs.setProgress(percent.toInt())
            }
        }
        // 0x1A is the DBF end-of-file marker. Closing flushes the buffer, so the file is complete
        // only after this.
        outputStream.writeByte(0x1a) // write the end of DBF marker
        outputStream.close()
    }

    /**
     * Writes a `.prj` sidecar with the WKT of [crsCode]. Skipped with
     * a warning when no WKT is available.
     */
    public fun writeProjection() {
        // The WKT is looked up by crsCode in the CRS database and, when found, written to prjFile
        // as UTF-8 bytes.
        val wkt = CrsUtils.getCrsDatabase().getDao()
            .findBySrid(crsCode)?.srText
        // With no WKT, a warning is logged when GENERAL allows priority 5, and no `.prj` is
        // written.
        if (wkt == null) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logWarning(
                    Logger.createTag(category, null),
                    "writePrj: no WKT for export CRS $crsCode; skipping .prj sidecar",
                    null,
                )
            }
            return
        }
        FileUtils.writeBytes(
            prjFile,
            wkt.toByteArray(charset = Charsets.UTF_8),
        )
    }

    /**
     * These helpers need no writer state and work on any MultiPolygon or LinearRing.
     */
    companion object {

        /**
         * Ensures that rings of polygons with non-empty outer ring have
         * consistent orientation (outer clockwise, holes counter-clockwise).
         */
        public fun MultiPolygon.normalizeRings(): MultiPolygon {
            // Each part is rebuilt rather than edited in place. A polygon with an empty shell is
            // copied over unchanged.
            val fixedPolygons = arrayOfNulls<Polygon>(numGeometries)
            for (i in 0 until numGeometries) {
                var p = getGeometryN(i) as Polygon
                var outer = p.exteriorRing
                val holes = Array(p.numInteriorRing) { p.getInteriorRingN(it) }

                if (!outer.isEmpty) {
                    val fixedHoles = arrayOfNulls<LinearRing>(holes.size)

                    // check outer ring
                    if (Orientation.isCCW(outer.coordinates)) {
                        // Orientation.isCCW decides direction, and a counter-clockwise shell is
                        // reversed so it ends clockwise. For example,
                        // (0,0),(1,0),(1,1),(0,1),(0,0) is counter-clockwise and is returned in
                        // reverse order.
                        outer = outer.reverseCoords()
                    }

                    // check holes
                    for (j in holes.indices) {
                        // Holes get the opposite treatment: any hole that is not counter-clockwise
                        // is reversed, so every hole ends counter-clockwise.
                        if (!Orientation.isCCW(holes[j].coordinates)) {
                            fixedHoles[j] = holes[j].reverseCoords()
                        } else {
                            fixedHoles[j] = holes[j]
                        }
                    }

                    // The rebuilt polygon uses the original polygon's factory, while the returned
                    // MultiPolygon uses the factory of the collection being normalized.
                    p = Polygon(
                        outer,
                        fixedHoles,
                        p.factory,
                    )
                }
                fixedPolygons[i] = p
            }
            return MultiPolygon(
                fixedPolygons,
                factory,
            )
        }

        /**
         * Reverses coordinate order of a ring.
         */
        public fun LinearRing.reverseCoords(): LinearRing {
            // Coordinate i of the result is coordinate n-1-i of the input, so the closing point
            // still equals the first and the ring stays closed. The ring's own factory builds the
            // result.
            val n = numPoints
            val reversed = Array(n) { i -> getCoordinateN(n - 1 - i) }
            return factory.createLinearRing(
                reversed,
            )
        }
    }
}
