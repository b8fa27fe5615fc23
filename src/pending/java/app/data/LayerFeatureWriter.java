/*
 * Checks a batch of imported features against a layer and writes them to the layer's table. The
 * constructor registers the CRS for layerId with the connection. It then drops features with no
 * geometry, invalid geometry or an unsupported geometry kind, and counts the rest per kind.
 * validate2 uses those counts to pick one geometry type for the batch, stores it in geometryType
 * and tests it against the layer scheme. insertFeatures creates the table when it is missing,
 * inserts inside a transaction and, for a new table, builds the spatial index. The features list
 * is changed in place.
 */
package app.data;

import app.dispatch.ChildCollector;
import geo.projection.ValidationResult;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.ComputationAttribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.google.android.gms.internal.firebase_auth_api.q7_2;

import app.attribute.AttributeValues;
import app.actions.AppHelpers;
import app.actions.SqlDatabase;
import app.collections2.CollectionUtils;
import app.common.ResourceStrings;
import app.connection.GeoConnector;
import app.crs2.CrsUtils;
import app.error.ErrorReporter;
import app.export7.DispatchFunction;
import org.locationtech.jts.operation.valid.TopologyValidationError;
import app.importer.ImportProgressListener;
import app.log.ResultInfo;
import app.request.SynchronizedLazy;
import app.reflect2.MathUtils;
import app.util.StringUtils;

import badge.util.CommonUtils;

import geo.projection.GeometryConverter;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;

import app.ranges.IntRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LayerFeatureWriter {
    public final GeoConnector connection;
    public final LayerDb layer;
    public final int layerId;
    /**
     * This is the caller's own list, so the removals made by the constructor are visible to the
     * caller as well.
     */
    public final ArrayList<AttributeValues> features;
    public final DataScheme scheme;

    /**
     * Per-kind counts of the features the constructor kept; validate2 reads these counts but never
     * changes them.
     */
    public int pointCount;
    public int multiPointCount;
    public int lineCount;
    public int multiLineCount;
    public int polygonCount;
    public int multiPolygonCount;
    /**
     * validate2 resets this to null before the count checks, so it stays null after a count error.
     * The empty-list path leaves it untouched. After a scheme mismatch it still holds the chosen
     * type.
     */
    public GeometryType geometryType;

    /**
     * Filtering and counting happen once, here, so later edits to the features list are never
     * re-counted.
     */
    public LayerFeatureWriter(GeoConnector connection, LayerDb layer, int layerId, ArrayList<AttributeValues> features) {
        this.connection = connection;
        this.layer = layer;
        this.layerId = layerId;
        this.features = features;
        this.scheme = layer.getScheme();

        // With no features, the CRS is not registered and every count stays 0; validate2 then
        // reports the layer as empty.
        if (features.isEmpty()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category, null), "analyze(), features has no data", null);
                return;
            }
            return;
        }

        SynchronizedLazy crsLazy = CrsUtils.lazyInstance;
        // The CRS is looked up by layerId, not by the layer's scheme, and is registered before any
        // geometry is checked.
        connection.insertSpatialRef(CrsUtils.getInstance().getCrsRegistry().getCrs(layerId), false);

        // The loop runs backwards so that features.remove(i) does not shift the indices still to
        // be visited. For example, with 3 features, removing index 2 leaves indices 0 and 1 where
        // they were.
        for (int i = features.size() - 1; i >= 0; i--) {
            AttributeValues feature = features.get(i);
            Geometry geometry = feature.getGeometry();

            if (geometry == null) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category, null), "analyze(), invalid (empty) geometry", null);
                }
                features.remove(i);
            } else {
                ValidationResult validationResult = GeometryConverter.checkValidity(geometry, false);

                if (!validationResult.valid) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        String tag = Logger.buildTag(category, null);
                        String errorMessage = (String) validationResult.message;
                        // When the validator gives no message, the topology error's text is used
                        // instead, or an empty string if that is missing too.
                        if (StringUtils.isBlank(errorMessage)) {
                            TopologyValidationError error = (TopologyValidationError) validationResult.error;
                            errorMessage = error != null ? error.toString() : "";
                        }
                        logger.logWarning(tag, "analyze(), invalid feature geometry, feature: " + feature + ", err: " + errorMessage, null);
                    }
                    features.remove(i);
                } else {
                    // In JTS a LinearRing is a LineString subclass and is counted as a line here.
                    // A plain GeometryCollection matches none of these six checks and is dropped
                    // in the last branch.
                    if (geometry instanceof Point) {
                        pointCount++;
                    } else if (geometry instanceof MultiPoint) {
                        multiPointCount++;
                    } else if (geometry instanceof LineString) {
                        lineCount++;
                    } else if (geometry instanceof MultiLineString) {
                        multiLineCount++;
                    } else if (geometry instanceof Polygon) {
                        polygonCount++;
                    } else if (geometry instanceof MultiPolygon) {
                        ((MultiPolygon) geometry).normalize();
                        multiPolygonCount++;
                    } else {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 5) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = LoggerDefault.INSTANCE;
                            }
                            String tag = Logger.buildTag(category, null);
                            logger.logWarning(tag, "analyze(), invalid geometry type: " + geometry, null);
                        }
                        features.remove(i);
                    }
                }
            }
        }
    }

    /**
     * The tableExists result, taken once at the start, decides three steps: table creation,
     * attribute triggers and the spatial index. All three run only for a table that did not exist
     * before this call.
     */
    public final void insertFeatures(String tableName, ImportProgressListener listener) {
        SqlDatabase database = (SqlDatabase) connection.dbSecondary;
        boolean tableExists = database.tableExists(tableName);

        q7_2 sqlHelper = new q7_2((SqlDatabase) connection.dbSecondary, layer);

        if (!tableExists) {
            // The helper's two statements run in this order, a before b, and only for a new table.
            database.execSql(sqlHelper.a);
            database.execSql(sqlHelper.b);

            // Collects every scheme attribute by index, from 0 to getCount() - 1; for example, a
            // count of 3 reads indices 0, 1 and 2.
            kotlin.ranges.IntRange attrRange = kotlin.ranges.RangesKt.until(0, scheme.getCount());
            List<Object> attributes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(attrRange, 10));

            Iterator<Integer> iterator = attrRange.iterator();
            while (iterator.hasNext()) {
                int index = iterator.next();
                Object attribute = scheme.getAttribute(index);
                attributes.add(attribute);
            }

            List<ComputationAttribute> computationAttributes = new ArrayList<>();
            for (Object attribute : attributes) {
                if (attribute instanceof ComputationAttribute) {
                    computationAttributes.add((ComputationAttribute) attribute);
                }
            }

            // Only computation attributes whose expression is not blank get triggers; the others
            // are skipped.
            List<ComputationAttribute> validAttributes = new ArrayList<>();
            for (ComputationAttribute attr : computationAttributes) {
                if (!StringUtils.isBlank(attr.getExpression())) {
                    validAttributes.add(attr);
                }
            }

            for (ComputationAttribute attr : validAttributes) {
                // Triggers use the scheme's geometry CRS and the table name given by the caller,
                // not the layer id.
                connection.addAttributeTriggers2(layer.getScheme().getGeomCRS(), tableName, attr.getId(), attr.getExpression());
            }
        }

        // Logged just before the transactional insert, which receives this writer, the same helper
        // and the progress listener.
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logInfo(Logger.buildTag(category, null), "insertFeaturesBatch()", null);
        }

        ((SqlDatabase) connection.dbSecondary).runInTransaction(new DispatchFunction(this, sqlHelper, listener, 22));

        // The index is built after the rows are inserted. It names the table by the layer id held
        // in the helper and uses the scheme's geometry column.
        if (!tableExists) {
            // Create spatial index
            String geomColumn = scheme.getGeometryName();
            q7_2 indexHelper = sqlHelper;
            ((SqlDatabase)indexHelper.d).execSql("SELECT CreateSpatialIndex(" +
                SqlDatabase.quoteString(((LayerDb)indexHelper.c).getId()) + ", " +
                SqlDatabase.quoteString(geomColumn) + ")");
        }
    }

    /**
     * On success it returns the default dialog result from the shared helpers; on failure it
     * returns a ResultInfo holding one of the error codes below. It relies on the counts from the
     * constructor, so changes to the list after construction are not reflected.
     */
    public final ResultInfo validate2() {
        GeometryType pointType = GeometryType.POINT;
        GeometryType multiPointType = GeometryType.MULTIPOINT;
        GeometryType lineType = GeometryType.LINESTRING;
        GeometryType multiLineType = GeometryType.MULTILINESTRING;
        GeometryType polygonType = GeometryType.POLYGON;
        GeometryType multiPolygonType = GeometryType.MULTIPOLYGON;

        AppHelpers helpers = ResultInfo.helpers;

        // The list may have been empty from the start or emptied by the constructor's filtering;
        // either way the result is the layer-is-empty message taken from resources.
        if (features.isEmpty()) {
            {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category, null), "validate(), no data to add", null);
                }
            }
            String message = ResourceStrings.getString(R.string.layer_is_empty);
            ResultInfo result = new ResultInfo(20056, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
            result.message = message;
            result.details = "";
            result.data = null;
            return result;
        }

        geometryType = null;

        // Each family's sum pairs the single kind with its multi form. For example, 2 points and 1
        // multipoint with nothing else give pointCount 3 and totalCount 3, so the point check
        // passes.
        int pointCount = this.pointCount + this.multiPointCount;
        int lineCount = this.lineCount + this.multiLineCount;
        int polygonCount = this.polygonCount + this.multiPolygonCount;
        int totalCount = pointCount + lineCount + polygonCount;

        // Families are tried in the order points, lines, polygons, and the first family present
        // must account for every feature. For example, 3 points and 1 line give 3 != 4 and the
        // point error, even though lines are also present.
        if (this.pointCount > 0 || this.multiPointCount > 0) {
            if (pointCount != totalCount) {
                {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), CommonUtils.buildStringBuilderFive(this.pointCount, this.multiPointCount, "validate(), invalid counts of features, point: ", ", numMultiPoint: ", ", sum:").append(totalCount).toString(), null);
                    }
                }
                ResultInfo result = new ResultInfo(20057, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
                result.message = "";
                result.details = "";
                result.data = null;
                return result;
            }
            // A single multi feature makes the whole batch multi; only a batch made entirely of
            // single geometries keeps the single type.
            geometryType = this.multiPointCount > 0 ? multiPointType : pointType;
        } else if (this.lineCount > 0 || this.multiLineCount > 0) {
            if (lineCount != totalCount) {
                {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), CommonUtils.buildStringBuilderFive(this.lineCount, this.multiLineCount, "validate(), invalid counts of features, numLine: ", ", numMultiLine: ", ", sum:").append(totalCount).toString(), null);
                    }
                }
                ResultInfo result = new ResultInfo(20058, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
                result.message = "";
                result.details = "";
                result.data = null;
                return result;
            }
            geometryType = this.multiLineCount > 0 ? multiLineType : lineType;
        } else if (this.polygonCount > 0 || this.multiPolygonCount > 0) {
            if (polygonCount != totalCount) {
                {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), CommonUtils.buildStringBuilderFive(this.polygonCount, this.multiPolygonCount, "validate(), invalid counts of features, numPolygon: ", ", numMultiPolygon: ", ", sum:").append(totalCount).toString(), null);
                    }
                }
                ResultInfo result = new ResultInfo(20059, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
                result.message = "";
                result.details = "";
                result.data = null;
                return result;
            }
            geometryType = this.multiPolygonCount > 0 ? multiPolygonType : polygonType;
        }

        // This is reached only when all six counts are 0 while the list is not empty.
        if (geometryType == null) {
            {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category, null), "validate(), unknown geometryType", null);
                }
            }
            ResultInfo result = new ResultInfo(20060, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
            result.message = "";
            result.details = "";
            result.data = null;
            return result;
        }

        // A single-type scheme accepts only the same single type. A multi scheme accepts both the
        // single and the multi form and upgrades geometryType to the multi form; for example,
        // POINT features going into a MULTIPOINT table set geometryType to MULTIPOINT. A multi
        // batch aimed at a single-type scheme breaks out to the mismatch error.
        GeometryType schemeType = scheme.getGeometryType();
        switch (schemeType) {
            case POINT:
                if (geometryType == pointType) {
                    return helpers.createDefaultDialog();
                }
                break;
            case LINESTRING:
                if (geometryType == lineType) {
                    return helpers.createDefaultDialog();
                }
                break;
            case POLYGON:
                if (geometryType == polygonType) {
                    return helpers.createDefaultDialog();
                }
                break;
            case MULTIPOINT:
                if (geometryType == pointType || geometryType == multiPointType) {
                    geometryType = multiPointType;
                    return helpers.createDefaultDialog();
                }
                break;
            case MULTILINESTRING:
                if (geometryType == lineType || geometryType == multiLineType) {
                    geometryType = multiLineType;
                    return helpers.createDefaultDialog();
                }
                break;
            case MULTIPOLYGON:
                if (geometryType == polygonType || geometryType == multiPolygonType) {
                    geometryType = multiPolygonType;
                    return helpers.createDefaultDialog();
                }
                break;
            // Any scheme type outside these six is reported through ErrorReporter, and null is
            // returned instead of a ResultInfo.
            default:
                ErrorReporter.unreachable();
                return null;
        }

        // At this point the batch type is known but does not fit the scheme, and geometryType
        // keeps the chosen type.
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logWarning(Logger.buildTag(category, null), "validate(), unable to insert '" + geometryType + "' into table with '" + scheme.getGeometryType() + "'", null);
        }

        ResultInfo result = new ResultInfo(20061, 4, null, com.dradenia.android.library.logger.Logger.callerTag());
        result.message = "";
        result.details = "";
        result.data = null;
        return result;
    }
}
