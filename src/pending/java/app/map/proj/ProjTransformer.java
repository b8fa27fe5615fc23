/*
 * Converts interleaved coordinate arrays between two coordinate reference systems built from
 * strings, in either direction. Each instance holds forward and inverse CoordinateOperation values
 * behind SynchronizedLazy wrappers. The transform methods fetch one of them and hand it to
 * applyOperation, which pads 2D input to 3D when a CRS needs it, runs the math transform and folds
 * 3D output back to x,y pairs. Class loading first extracts the bundled proj.db asset into a
 * private app directory, points PROJ_LIB at it and loads the native proj library, so that setup is
 * done before any instance can be built. Static counters track calls, points and time across all
 * instances and are logged periodically.
 */
package app.map.proj;


import kotlin.collections.ArraysKt;
import android.content.Context;
import android.system.Os;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.fragment.FragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import app.common.AppContext;
import app.common.AppFormatter;
import app.common.FeatureFlags;

import app.support3.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;

import app.request.SynchronizedLazy;

import app.collections2.AppHelpers;

public class ProjTransformer
{

    public final CoordinateReferenceSystem sourceCrs;
    public final CoordinateReferenceSystem targetCrs;

    /**
     * Raw CRS strings given to the constructor; in this class they appear only in log messages.
     */
    public String sourceName;
    public String targetName;

    // forward operation
    public final SynchronizedLazy forwardOperation;

    // inverse operation
    public final SynchronizedLazy inverseOperation;

    public ProjTransformer(@NotNull String sourceCRS, @NotNull String targetCRS) {
        CoordinateReferenceSystem source = MeasurementFlag.createCrs(sourceCRS);
        CoordinateReferenceSystem target = MeasurementFlag.createCrs(targetCRS);
        this.sourceCrs = source;
        this.targetCrs = target;
        this.sourceName = "";
        this.targetName = "";
        // Provider mode 0 is passed for the forward operation and 1 for the inverse. getValue on
        // these wrappers is called on every transform, and any exception it throws is logged
        // rather than thrown.
        this.forwardOperation = new SynchronizedLazy(new OperationProvider(this, 0));
        this.inverseOperation = new SynchronizedLazy(new OperationProvider(this, 1));
        this.sourceName = sourceCRS;
        this.targetName = targetCRS;
    }

    /**
     * Treats src as interleaved x,y pairs, so a length-4 array is two points. The result has src's
     * length and stays all zeros if no forward operation could be obtained.
     */
    public static double[] transformPoint(@NotNull ProjTransformer transformer, @NotNull double[] src) {
        double[] dst = new double[src.length];
        transformer.transformForward(src, dst, src.length / 2);
        return dst;
    }

    /** Same as {@link #transformPoint(ProjTransformer, double[])}. */
    public static double[] transform(@NotNull ProjTransformer transformer, @NotNull double[] src) {
        return transformPoint(transformer, src);
    }

    public final double[] transformForwardPoint(double x, double y) {
        return transformPoint(this, new double[]{x, y});
    }

    /**
     * Goes through the inverse operation, which runs from the target CRS back to the source CRS.
     */
    public final double[] transformInversePoint(double lat, double lon) {
        return this.transformInverseArray(new double[]{lat, lon}, null);
    }


    /**
     * Reuses dst when it is given and otherwise allocates one of src's length. The point count is
     * src.length / 2, so an odd trailing value is not counted as a point.
     */
    public final double[] transformInverseArray(@NotNull double[] src, @Nullable double[] dst) {
        if (dst == null) {
            dst = new double[src.length];
        }

        this.transformInverse2(src, dst, src.length / 2);
        return dst;
    }

    public final void transformForward(@NotNull double[] src, double[] dst, int numPoints) {
        CoordinateOperation op;
        try {
            // Any failure while obtaining the operation, including a failed cast, is logged with
            // the source and target names, and the call then returns without writing dst.
            Object value = this.forwardOperation.getValue();
            op = (CoordinateOperation)value;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger log = Logger.logger;
                if (log == null) {
                    log = LoggerDefault.INSTANCE;
                }

                log.logError(Logger.buildTag(category, null), FragmentUtils.buildFourStrings("transform() \u2014 no operation: ", this.sourceName, " -> ", this.targetName), e);
            }
            return;
        }
        this.applyOperation(src, dst, numPoints, op);
    }

    /**
     * Locks on this instance, so calls on one transformer run one at a time; the static counters
     * are updated under this same per-instance lock.
     */
    public void applyOperation(@NotNull double[] src, double[] dst, int numPoints, @NotNull CoordinateOperation op) {
        synchronized (this) {
            try {
                // Pads src to 3D only when the operation's source CRS is three-dimensional and src
                // is not already sized for numPoints 3D points.
                double[] adjustedSrc = adjustDimension(src, op.getSourceCRS().getCoordinateSystem().getDimension(), numPoints);
                int targetDim = op.getTargetCRS().getCoordinateSystem().getDimension();
                // When the target CRS is 2D this returns dst itself, so results land in it
                // directly; when the target is 3D and dst holds 2D pairs, it returns a new array
                // whose results are copied back below.
                double[] adjustedDst = adjustDimension(dst, targetDim, numPoints);

                long start = System.nanoTime();
                op.getMathTransform().transform(adjustedSrc, 0, adjustedDst, 0, numPoints);
                callCount++;
                pointCount += numPoints;
                totalNanos += System.nanoTime() - start;
                // Every 10000th call logs running totals: avg is points per call rounded to 2
                // places, and time is the total in milliseconds. For example, 20000 points over
                // 10000 calls gives avg 2.
                if (callCount % 10000 == 0) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger log = Logger.logger;
                        if (log == null) {
                            log = LoggerDefault.INSTANCE;
                        }
                        log.logDebug(Logger.buildTag(category, null),
                                "transform(), calls: " + callCount
                                        + ", num: " + pointCount
                                        + ", avg: " + AppFormatter.roundNumber2(2, pointCount * 1.0 / callCount)
                                        + ", time: " + totalNanos / 1000000L);
                    }
                }

                // For a 3D target, keeps only x and y of each result and drops the height; with a
                // length-4 dst this copies adjustedDst[0] and [1], then [3] and [4].
                if (targetDim == 3) {
                    int n = dst.length / 2;
                    for (int i = 0; i < n; i++) {
                        dst[i * 2] = adjustedDst[i * 3];
                        dst[i * 2 + 1] = adjustedDst[i * 3 + 1];
                    }
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger log = Logger.logger;
                    if (log == null) {
                        log = LoggerDefault.INSTANCE;
                    }
                    log.logError(
                            Logger.buildTag(category, null),
                            "transform(in: " + ArraysKt.joinToString(src, ", ", "", "", -1, "...", null)
                                    + ", out: " + ArraysKt.joinToString(dst, ", ", "", "", -1, "...", null) + "}, " + numPoints
                                    + "), src: " + this.sourceName
                                    + ", dst: " + this.targetName,
                            e
                    );
                }
            }
        }
    }

    public final void transformInverse2(@NotNull double[] src, double[] dst, int n) {
        CoordinateOperation op;
        try {
            // Same handling as the forward path, but the log names the target before the source
            // because the inverse runs from target to source.
            Object value = this.inverseOperation.getValue();
            op = (CoordinateOperation)value;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger log = Logger.logger;
                if (log == null) {
                    log = LoggerDefault.INSTANCE;
                }
                log.logError(Logger.buildTag(category, null), FragmentUtils.buildFourStrings("transformInverse() \u2014 no operation: ", this.targetName, " -> ", this.sourceName), e);
            }
            return;
        }
        this.applyOperation(src, dst, n, op);
    }

    // expands interleaved 2D coordinates to 3D (zero height) when the CRS is three-dimensional
    public static double[] adjustDimension(double[] arr, int dim, int numPoints)
    {
        // A length-6 array with numPoints 2 is already 3D (6 / 3 = 2) and is returned unchanged,
        // while a length-4 array (4 / 3 = 1) is expanded to length 6 with zero heights.
        if (dim == 3 && arr.length / dim != numPoints) {
            int n = arr.length / 2;
            double[] resized = new double[n * 3];
            for (int i = 0; i < n; i++) {
                resized[i * 3] = arr[i * 2];
                resized[i * 3 + 1] = arr[i * 2 + 1];
                resized[i * 3 + 2] = 0.0;
            }
            return resized;
        }
        return arr;
    }

    /**
     * Accumulated across all instances inside applyOperation and reported by its periodic debug
     * log; totalNanos is in nanoseconds.
     */
    public static int callCount = 0;
    public static int pointCount = 0;
    public static long totalNanos = 0L;

    // shared
    public static final SynchronizedLazy sharedForward;
    public static final SynchronizedLazy sharedInverse;

    static {
        try {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger log = Logger.logger;
                if (log == null) {
                    log = LoggerDefault.INSTANCE;
                }
                log.logDebug(Logger.buildTag(category, null), "test 2");
            }
            // getDir with mode 0 returns a private app directory, created if it does not exist,
            // which holds proj.db and later becomes PROJ_LIB.
            Context app = AppContext.getApp();
            boolean reinstall = FeatureFlags.isAnyPrefEnabled();
            File dir = app.getDir("projDbV1", 0);
            File db = new File(dir, "proj.db");
            // extract the bundled database when it is missing or a reinstall is requested
            if (!db.exists() || reinstall) {
                InputStream is = app.getAssets().open("proj.db.zip");
                Throwable err = null;
                try {
                    ZipInputStream zis = new ZipInputStream(is);
                    Throwable zipErr = null;
                    try {
                        // Only the first entry of the archive is written, to proj.db, and the old
                        // file is deleted before the new one is opened. An archive with no entries
                        // leaves any existing file as it was.
                        if (zis.getNextEntry() != null) {
                            db.delete();
                            FileOutputStream fos = new FileOutputStream(db);
                            Throwable copyErr = null;
                            try {
                                AppHelpers.copyStream(zis, fos);
                            } catch (Throwable e) {
                                copyErr = e;
                                throw e;
                            } finally {
                                // closeFinally closes the stream and, if an error is already in
                                // flight, attaches any close failure to it as suppressed, so the
                                // original error is the one that propagates. The same pattern
                                // wraps the zip and asset streams.
                                kotlin.io.CloseableKt.closeFinally(fos, copyErr);
                            }
                        }
                    } catch (Throwable e) {
                        zipErr = e;
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(zis, zipErr);
                    }
                } catch (Throwable e) {
                    err = e;
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(is, err);
                }
            }

            // PROJ reads PROJ_LIB to locate proj.db, so it is set here, overwriting any previous
            // value, before the native library loads and before any operation is created.
            Os.setenv("PROJ_LIB", dir.getAbsolutePath(), true);
            System.loadLibrary("proj");
            // The shared wrappers use SettingsProvider with modes 0 and 1, separate from each
            // instance's own OperationProvider pair.
            sharedForward = new SynchronizedLazy(new SettingsProvider(0));
            sharedInverse = new SynchronizedLazy(new SettingsProvider(1));
        } catch (Throwable err) {
            // Rethrows any failure, checked or not, unchanged. The JVM then reports it from class
            // initialisation as an ExceptionInInitializerError, or as the Error itself, and later
            // uses of the class fail with NoClassDefFoundError.
            throw sneakyThrow(err);
        }
    }

    /**
     * The unchecked cast to a type variable lets a checked Throwable escape without a throws
     * clause. The method never returns normally; its RuntimeException return type only lets
     * callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
