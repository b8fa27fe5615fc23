/*
 * Assigns altitudes to locations by reading DTM files that each cover a one degree by one degree
 * cell. The constructor groups the locations into ElevationPoint areas, taking an area from the
 * shared AreaPool when one for the same cell is there. processElevations2 then, under a global
 * lock, reads each area's file through a cached DtmDataReader, interpolates a bicubic value from
 * the 4x4 samples around each location and stores it as that location's altitude. Afterwards every
 * area goes back to AreaPool with its location list cleared, so areas and readers are reused
 * across instances.
 */
package elevation;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.logging4.LogCategories;
import app.collections2.ListUtils;
import app.common.AppFormatter;
import app.dialog.DialogStyle;
import app.errors.ErrorUtils;
import app.io.RandomFileReader;
import app.math.CubicInterpolator;
import app.task4.BackgroundTask;
import app.util8.ObjectReader;
import app.util5.StreamCloser;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;

/**
 * Computes elevations of locations from DTM data files.
 */
public final class ElevationProcessor {

    /**
     * Lock for processing of elevations.
     */
    public static final Object lock = new Object();

    /**
     * Soft references to recently used data readers.
     */
    public static final ArrayList readerCache = new ArrayList<>();

    /**
     * The Location objects themselves receive the altitudes; nothing is copied.
     */
    public final Location[] locations;
    /**
     * One ElevationPoint for each cell that holds at least one location, in the order of each
     * cell's first location.
     */
    public final ArrayList areas;
    /**
     * Areas whose fileExists value is false, filled once in the constructor; getKey sizes only
     * these.
     */
    public final ArrayList validAreas;
    /**
     * 4x4 scratch grid allocated once and overwritten by every interpolate call; matrix[c][r] is
     * column offset c and row offset r.
     */
    public final double[][] matrix;

    public ElevationProcessor(Location[] locations) {
        this.locations = locations;
        this.areas = new ArrayList<>();
        this.validAreas = new ArrayList<>();
        // A null array already fails with NullPointerException on this length read; an empty one
        // is rejected with InvalidParameterException.
        if (locations.length == 0) {
            throw new InvalidParameterException("'locs' null or no data");
        }
        // Area of the previous location, so a run of locations in the same cell skips the search
        // through areas.
        ElevationPoint lastArea = null;

        for (Location loc : locations) {
            double lat = loc.getLatitude();
            int x = (int) lat;
            double lon = loc.getLongitude();
            int y = (int) lon;
            // The int cast truncates toward zero, so a negative non-integer coordinate is moved
            // down by one to get its floor: latitude -12.3 casts to -12 and becomes -13, the cell
            // from -13 to -12, while -12.0 stays -12.
            if (lat < 0.0D && lat % 1.0 != 0.0) {
                --x;
            }

            if (lon < 0.0D && lon % 1.0 != 0.0) {
                --y;
            }

            // find area among already used areas
            if (lastArea == null || lastArea.x != x || lastArea.y != y) {
                ElevationPoint found = null;
                Iterator iterator = this.areas.iterator();
                while (iterator.hasNext()) {
                    ElevationPoint it = (ElevationPoint) iterator.next();
                    if (it.x == x && it.y == y) {
                        found = it;
                        break;
                    }
                }
                lastArea = found;
            }

            // reuse area from the pool or create a new one
            if (lastArea == null) {
                // AreaPool.areas is static and shared, so lookup and removal happen under its
                // monitor; a matching area is taken out, so later pool lookups no longer find it
                // while this processor holds it.
                ArrayList pool = AreaPool.areas;
                synchronized (pool) {
                    ElevationPoint ep = null;
                    Iterator iterator = pool.iterator();
                    while (iterator.hasNext()) {
                        ElevationPoint it = (ElevationPoint) iterator.next();
                        if (it.y == y && it.x == x) {
                            ep = it;
                            break;
                        }
                    }

                    if (ep != null) {
                        AreaPool.areas.remove(ep);
                    } else {
                        // Passed as (y, x): the longitude cell first, then the latitude cell.
                        ep = new ElevationPoint(y, x);
                    }

                    lastArea = ep;
                }

                this.areas.add(lastArea);
            }

            lastArea.locations.add(loc);
        }

        this.validAreas.clear();
        ArrayList filtered = new ArrayList();
        for (Object item : this.areas) {
            ElevationPoint it = (ElevationPoint) item;
            if (!((Boolean) it.fileExists.getValue())) {
                filtered.add(item);
            }
        }

        this.validAreas.addAll(filtered);

        // Four rows of four doubles, the only shape interpolate accepts before it interpolates.
        double[][] newMatrix = new double[4][];
        for (int i = 0; i < 4; ++i) {
            newMatrix[i] = new double[4];
        }

        this.matrix = newMatrix;
    }

    /**
     * Estimated size of the valid areas, formatted.
     */
    public final String getKey() {
        // The count of validAreas times 0.9 MiB, truncated to long: three areas give 3 * 0.9 *
        // 1048576 = 2831155.2, so 2831155 bytes, formatted with a leading tilde.
        return "~" + AppFormatter.formatBytes(AppFormatter.instance,
                (long) (this.validAreas.size() * 0.9D * 1024 * 1024), 6);
    }

    public final boolean processElevations2(BackgroundTask bgTask) {
        try {
            // The static lock makes processing run one call at a time across all instances, which
            // also serializes use of the static readerCache.
            synchronized (lock) {
                this.processElevationsPrivate2(bgTask);
            }
            return true;
        } catch (Exception e) {
            LogCategory category = LogCategories.ELEVATION;
            if (category.minPriority.value <= 6) {
                ILogger current = Logger.logger;
                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                logger.logError(Logger.buildTag(category, null), "processElevations()", e);
            }
            return false;
        }
    }

    /**
     * Processes every area in areas, not only validAreas. bgTask may be null, in which case no
     * progress is published; progress counts the locations handled so far across all areas.
     */
    public final void processElevationsPrivate2(BackgroundTask bgTask) {
        LogCategory category = LogCategories.ELEVATION;
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
            logger.logInfo(Logger.buildTag(category, null),
                    "processElevationsPrivate(" + bgTask + "), areas: " + this.areas.size(), null);
        }
        int areasCount = this.areas.size();
        // wrongPoints counts locations whose neighbourhood hit a void sample; processed is the
        // running total used for progress.
        int wrongPoints = 0;
        int processed = 0;

        for (int areaIndex = 0; areaIndex < areasCount; ++areaIndex) {
            ElevationPoint area = (ElevationPoint) this.areas.get(areaIndex);
            // An area flagged emptyTile is never read from a file.
            if ((Boolean) area.emptyTile.getValue()) {
                if (category.minPriority.value <= 6) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                    logger.logError(Logger.buildTag(category, null),
                            "processElevations, EMPTY, file: " + area.getFile() + ", locs: " + area.locations.size(),
                            null);
                }

                // locations without any altitude get zero
                int count = area.locations.size();
                for (int i = 0; i < count; ++i) {
                    Location loc = (Location) area.locations.get(i);
                    if (loc.getNumberParameter((byte) 10) == null) {
                        loc.setAltitude(0.0D);
                    }
                }
                // The whole area is reported in one step, counting every location, including those
                // that kept an existing altitude.
                if (bgTask != null) {
                    bgTask.publishProgressValue(processed + count);
                }
                processed += count;
            } else {
                // The file is a square grid of 2-byte samples, so its side is the square root of
                // half its length: 2884802 bytes give 1442401 samples and ds 1201, and 25934402
                // bytes give ds 3601.
                int ds = (int) Math.sqrt(area.getFile().length() / 2.0);
                // Sample spacing in arc seconds, 3600 over ds - 1 intervals: 3.0 for ds 1201 and
                // 1.0 for ds 3601. A fraction of a degree times 3600 / stepDeg is therefore that
                // fraction times ds - 1.
                double stepDeg = 3600.0 / (ds - 1.0);

                // search for a cached reader of the same file
                DtmDataReader reader = null;
                // Scans the cache from newest to oldest; removing index i while walking down
                // leaves the lower indices still to visit unchanged.
                int i = readerCache.size() - 1;
                if (i >= 0) {
                    while (true) {
                        int next = i - 1;
                        SoftReference reference = (SoftReference) readerCache.get(i);
                        // The reader was garbage collected, so its entry is dropped.
                        if (reference.get() == null) {
                            if (category.minPriority.value <= 3) {
                                ILogger current = Logger.logger;
                                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                                logger.logInfo(Logger.buildTag(category, null),
                                        "processElevationsPrivate(), reader empty, removing", null);
                            }
                            readerCache.remove(i);
                        } else {
                            DtmDataReader r = (DtmDataReader) reference.get();
                            File file = area.getFile();
                            File readerFile = r.file;
                            // A cached reader matches only for an equal File of the same length,
                            // so a file replaced by one of another size gets a fresh reader.
                            if (file != null && file.equals(readerFile) && file.length() == readerFile.length()) {
                                reader = (DtmDataReader) reference.get();
                                if (category.minPriority.value <= 3) {
                                    ILogger current = Logger.logger;
                                    ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                                    logger.logInfo(Logger.buildTag(category, null),
                                            "processElevationsPrivate(), reader " + area.name + " match, get: " + reader,
                                            null);
                                }
                                break;
                            }
                        }

                        if (next < 0) {
                            break;
                        }
                        i = next;
                    }
                }

                if (reader == null) {
                    if (category.minPriority.value <= 3) {
                        ILogger current = Logger.logger;
                        ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                        logger.logInfo(Logger.buildTag(category, null),
                                "processElevationsPrivate(), creating new " + area.name, null);
                    }
                    // Built on a miss: of the two example files, the 2884802-byte one goes into
                    // memory and the 25934402-byte one is read from disk.
                    reader = new DtmDataReader(area.getFile());
                    readerCache.add(new SoftReference(reader));
                    // At most six readers stay cached: the oldest entry is evicted, and if its
                    // reader is still reachable its memory buffer is dropped and its file reader
                    // closed.
                    if (readerCache.size() > 6) {
                        SoftReference reference = (SoftReference) readerCache.remove(0);
                        if (category.minPriority.value <= 3) {
                            ILogger current = Logger.logger;
                            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                            logger.logInfo(Logger.buildTag(category, null),
                                    "processElevationsPrivate(), too many readers, removing " + reference, null);
                        }
                        DtmDataReader r = (DtmDataReader) reference.get();
                        if (r != null) {
                            r.memoryReader = null;
                            RandomFileReader fileReader = r.fileReader;
                            if (fileReader != null) {
                                StreamCloser.close(fileReader);
                            }
                        }
                    }
                }

                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                    logger.logInfo(Logger.buildTag(category, null),
                            "processElevationsPrivate(), " + stepDeg + ", " + ds + ", file: " + area.getFile()
                                    + ", locs: " + area.locations.size(), null);
                }
                int count = area.locations.size();
                int done = 0;

                for (int j = 0; j < count; ++j) {
                    Location loc = (Location) area.locations.get(j);
                    DtmDataReader dataReader = reader;
                    double dExact = loc.getLatitude();
                    double lExact = loc.getLongitude();
                    // Fractional parts of latitude and longitude; the modulo keeps the sign, so
                    // one is added to negatives: -12.3 gives -0.3, then 0.7, the distance north of
                    // the cell's southern edge at -13.
                    double latLeft = dExact % 1.0;
                    double latTop = lExact % 1.0;
                    if (latLeft < 0.0D) {
                        ++latLeft;
                    }

                    if (latTop < 0.0D) {
                        ++latTop;
                    }

                    // Longitude fraction in sample intervals; col is the sample column just west
                    // of the location and latBottom the remaining fraction between col and col +
                    // 1.
                    double ly = latTop % 1.0 * 3600.0 / stepDeg;
                    int col = (int) Math.floor(ly);
                    // Latitude fraction in sample intervals counted from the south edge;
                    // rowFromBottom is the sample row just south of the location.
                    double lx = latLeft % 1.0 * 3600.0 / stepDeg;
                    int rowFromBottom = (int) Math.floor(lx);
                    // Rows are stored north first, so the row just north of the location is ds -
                    // rowFromBottom - 2 and latRight is the fraction measured southwards from it.
                    // With ds 1201 and latitude fraction 0.5: lx 600, rowFromBottom 600, row 599
                    // and latRight 1.0, landing exactly on row 600. Because fractions stay below
                    // 1, row and col never exceed ds - 2.
                    double latRight = 1.0D - (lx - rowFromBottom);
                    double latBottom = ly - col;
                    int row = ds - rowFromBottom - 2;
                    double kv;
                    try {
                        // interpolate receives the longitude fraction latBottom as its latLeft and
                        // the latitude fraction latRight as its latTop.
                        kv = this.interpolate(dataReader, row, col, latBottom, latRight, ds);
                    } catch (Exception e) {
                        if (category.minPriority.value <= 6) {
                            ILogger current = Logger.logger;
                            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                            logger.logError(Logger.buildTag(category, null),
                                    "getElevation(" + dataReader + ", " + latLeft + ", " + latTop + ", " + stepDeg
                                            + ", " + ds + "), row: " + row + ", col: " + col, e);
                        }
                        // A read failure gives altitude 0, which is stored and counted as done,
                        // not as a wrong point.
                        kv = 0.0D;
                    }

                    // Negative infinity is interpolate's marker for a void sample; such a location
                    // gets a null altitude instead.
                    if (kv == Double.NEGATIVE_INFINITY) {
                        if (category.minPriority.value <= 5) {
                            ILogger current = Logger.logger;
                            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                            logger.logWarning(Logger.buildTag(category, null),
                                    "processElevationsPrivate(), coo: " + loc.getLatitude() + ", " + loc.getLongitude()
                                            + ", alt: " + kv, null);
                        }
                        loc.setAltitude(null);
                        ++wrongPoints;
                    } else {
                        loc.setAltitude(kv);
                        if (category.minPriority.value <= 3) {
                            ILogger current = Logger.logger;
                            ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                            logger.logInfo(Logger.buildTag(category, null), " - res:" + loc.getNumberParameter((byte) 10), null);
                        }
                        ++done;
                        // Progress is published after every 100 interpolated points; points with a
                        // void are never counted.
                        if (done % 100 == 0 && bgTask != null) {
                            bgTask.publishProgressValue(processed + done);
                        }
                    }
                }

                // Only points that received a value advance processed, including those set to 0
                // after an exception.
                processed += done;
            }
        }

        if (wrongPoints > 0) {
            if (category.minPriority.value <= 5) {
                ILogger current = Logger.logger;
                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                logger.logWarning(Logger.buildTag(category, null),
                        "processElevationsPrivate(), wrong points: " + wrongPoints, null);
            }
        }

        // return used areas back to the pool
        synchronized (AreaPool.areas) {
            // Every area goes back to the shared pool with an empty location list, so a second
            // call on the same processor finds no locations to process.
            for (Object item : this.areas) {
                ElevationPoint it = (ElevationPoint) item;
                it.locations.clear();
                // The pool is trimmed once it holds more than 20 areas, by removing the entry at
                // the index ListUtils.firstIndex returns.
                if (AreaPool.areas.size() > 20) {
                    AreaPool.areas.remove(ListUtils.firstIndex(AreaPool.areas));
                }

                AreaPool.areas.add(it);
            }
        }
    }

    /**
     * Bicubic interpolation of the elevation from the 4x4 neighbourhood of the
     * given grid position.
     */
    public final double interpolate(DtmDataReader reader, int row, int col, double latLeft, double latTop, int ds) throws IOException {
        // The neighbourhood spans one sample before and two after the given row and column, e.g.
        // rows 598 to 601 for row 599.
        int startRow = row - 1;
        int startCol = col - 1;

        for (int c = 0; c < 4; ++c) {
            for (int r = 0; r < 4; ++r) {
                int rowIndex = startRow + r;
                int colIndex = startCol + c;
                if (rowIndex >= 0 && rowIndex <= ds - 1 && colIndex >= 0 && colIndex <= ds - 1) {
                    // Row-major byte offset with 2 bytes per sample: row 599, column 300 and ds
                    // 1201 give (599 * 1201 + 300) * 2 = 1439398.
                    int pos = (rowIndex * ds + colIndex) * 2;
                    RandomFileReader fileReader = reader.fileReader;
                    ObjectReader memoryReader = reader.memoryReader;
                    double v;
                    if (memoryReader != null) {
                        // memoryReader is used whenever it is set; its position is set directly
                        // before each read.
                        memoryReader.position = pos;
                        v = memoryReader.readShort();
                    } else {
                        if (fileReader == null) {
                            ErrorUtils.error("No reader defined");
                            return 0.0D;
                        }
                        fileReader.seek(pos);
                        v = fileReader.readShort();
                    }

                    // Both readers return signed shorts: a raw 0x8000 (read as -32768) marks a void
                    // and ends the whole interpolation.
                    if (v == -32768.0) {
                        return Double.NEGATIVE_INFINITY;
                    }

                    this.matrix[c][r] = v;
                } else {
                    // Outside the grid the slot gets Double.MIN_VALUE, the smallest positive
                    // double, which no integer sample can equal, so it marks slots to be filled
                    // below.
                    this.matrix[c][r] = Double.MIN_VALUE;
                }
            }
        }

        // Missing slots are filled from the inner 2x2 block, matrix[1..2][1..2], which is always
        // inside the grid, by linear extrapolation: twice the nearest inner value minus the inner
        // value opposite it. Each fill reads only inner values, so the order of the checks does
        // not matter.
        if (this.matrix.length == 4 && this.matrix[0].length == 4) {
            if (this.matrix[0][0] == Double.MIN_VALUE) {
                // Corners extrapolate along the diagonal through the centre.
                this.matrix[0][0] = this.matrix[1][1] - this.matrix[2][2] + this.matrix[1][1];
            }

            if (this.matrix[1][0] == Double.MIN_VALUE) {
                // Example: matrix[1][1] 100 and matrix[1][2] 110 give matrix[1][0] = 100 - 110 +
                // 100 = 90.
                this.matrix[1][0] = this.matrix[1][1] - this.matrix[1][2] + this.matrix[1][1];
            }

            if (this.matrix[2][0] == Double.MIN_VALUE) {
                this.matrix[2][0] = this.matrix[2][1] - this.matrix[2][2] + this.matrix[2][1];
            }

            if (this.matrix[3][0] == Double.MIN_VALUE) {
                this.matrix[3][0] = this.matrix[2][1] - this.matrix[1][2] + this.matrix[2][1];
            }

            if (this.matrix[3][1] == Double.MIN_VALUE) {
                this.matrix[3][1] = this.matrix[2][1] - this.matrix[1][1] + this.matrix[2][1];
            }

            if (this.matrix[3][2] == Double.MIN_VALUE) {
                this.matrix[3][2] = this.matrix[2][2] - this.matrix[1][2] + this.matrix[2][2];
            }

            if (this.matrix[3][3] == Double.MIN_VALUE) {
                this.matrix[3][3] = this.matrix[2][2] - this.matrix[1][1] + this.matrix[2][2];
            }

            if (this.matrix[2][3] == Double.MIN_VALUE) {
                this.matrix[2][3] = this.matrix[2][2] - this.matrix[2][1] + this.matrix[2][2];
            }

            if (this.matrix[1][3] == Double.MIN_VALUE) {
                this.matrix[1][3] = this.matrix[1][2] - this.matrix[1][1] + this.matrix[1][2];
            }

            if (this.matrix[0][3] == Double.MIN_VALUE) {
                this.matrix[0][3] = this.matrix[1][2] - this.matrix[2][1] + this.matrix[1][2];
            }

            if (this.matrix[0][2] == Double.MIN_VALUE) {
                this.matrix[0][2] = this.matrix[1][2] - this.matrix[2][2] + this.matrix[1][2];
            }

            if (this.matrix[0][1] == Double.MIN_VALUE) {
                this.matrix[0][1] = this.matrix[1][1] - this.matrix[2][1] + this.matrix[1][1];
            }

            // Each column array is interpolated along its rows at latTop, giving one value per
            // column; those four, held in the static CubicInterpolator.buffer, are then
            // interpolated across the columns at latLeft.
            double first = CubicInterpolator.cubicInterpolate(latTop, this.matrix[0]);
            double[] values = CubicInterpolator.buffer;
            values[0] = first;
            values[1] = CubicInterpolator.cubicInterpolate(latTop, this.matrix[1]);
            values[2] = CubicInterpolator.cubicInterpolate(latTop, this.matrix[2]);
            values[3] = CubicInterpolator.cubicInterpolate(latTop, this.matrix[3]);
            return CubicInterpolator.cubicInterpolate(latLeft, values);
        }

        DialogStyle.logError(Arrays.deepToString(this.matrix), "Invalid matrix dimension:");
        return 0.0D;
    }

    /**
     * Copies the list into an array and delegates, so an empty list is rejected the same way.
     */
    public ElevationProcessor(List<Location> locs) {
        this((Location[]) locs.toArray(new Location[0]));
    }
}
