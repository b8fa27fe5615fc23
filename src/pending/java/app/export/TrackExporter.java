/*
 * Writes a track's points and locations into a file in the export directory, then can hand that
 * file to an upload task and report where it ended up. The constructor checks the storage target,
 * recreates the file and opens one of three outputs. Subclasses supply the write hooks;
 * exportTrack calls them in a fixed order: points, track header, segments of locations, track
 * footer. finish must come last, because it writes the footer, closes or flushes the output,
 * queues the upload and returns the resulting path. Attachments are copied into a sibling
 * directory and recorded in two lists that grow together.
 */
package app.export;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import attachments.AttachmentCopier;

import checks.Unreachable;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.features.tasksQueue.actions.ActionUploadStorage;
import com.dradenia.locus.features.tasksQueue.tasks.TaskAction;
import com.dradenia.locus.settings.SettingsValues;

import dirs.Directories;
import dirs.DirectoryType;

import documents.DocumentUtils;

import errors.Errors;

import failures.TaskFailedException;

import app.location3.FileUtils;

import text.Concat;

import app.middlepoint.Streams;

import items.FileItem;
import items.FileType;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import output.TextBuilder;

import app.tasks5.TaskQueueManager;

import result.TaskError;

import app.model.StorageException;
import storage.StorageFactory;
import storage.StorageTarget;
import storage.local.LocalStorageFactory;
import storage.network.NetworkStorageFactory;
import storage.online.OnlineStorageFactory;
import storage.remote.RemoteStorageFactory;

import app.util.StringUtils;

import text.StringExtensions;

import time.DateFormats;

import tracking.TimeTracker;

import upload.UploadActions;

public abstract class TrackExporter {
    /**
     * Becomes true once exportTrack writes its first point and is never reset here.
     */
    public boolean hasWaypoints;
    public final StorageTarget target;
    public final boolean option;
    /**
     * Started in the constructor and stopped by finish after the footer.
     */
    public final TimeTracker tracker;
    public File file;
    /**
     * At most one of dataOutput, textBuilder and textWriter is set, chosen by the constructor's
     * outputType; finish closes or writes out whichever is present.
     */
    public DataOutputStream dataOutput;
    public TextBuilder textBuilder;
    public PrintWriter textWriter;
    /**
     * These four are set only when the exporter is built with attachments; attachmentSources and
     * attachmentNames grow together, so index i in each describes the same attachment.
     */
    public File attachmentsDir;
    public String attachmentsPrefix;
    public ArrayList<String> attachmentSources;
    public ArrayList<String> attachmentNames;

    public TrackExporter(StorageTarget target, String fileName, int outputType, boolean option, boolean withAttachments) {
        try {
            int type = target.type;
            this.hasWaypoints = false;
            this.target = target;
            this.option = option;
            TimeTracker timeTracker = new TimeTracker("Export ".concat(getClass().getName()), null, null, 6);
            timeTracker.startTime = System.currentTimeMillis();
            tracker = timeTracker;
            // Without a file name that has text, it returns after setting the target, option and
            // tracker, leaving file and every output field null.
            if (!StringUtils.hasText(fileName)) {
                Objects.toString(target);
                return;
            }
            StorageFactory factory;
            // Target type 0 selects LocalStorageFactory, 1 RemoteStorageFactory, 2
            // OnlineStorageFactory and 3 NetworkStorageFactory; any other type throws
            // InvalidParameterException.
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            factory = null;
                        } else {
                            factory = new NetworkStorageFactory();
                        }
                    } else {
                        factory = new OnlineStorageFactory();
                    }
                } else {
                    factory = new RemoteStorageFactory();
                }
            } else {
                factory = new LocalStorageFactory();
            }
            if (factory == null) {
                throw new InvalidParameterException(Concat.join("Source '", type, "', not supported"));
            }
            // A factory that needs a login must already be logged in; this is checked before any
            // file is touched.
            if (factory.getAuth().requiresLogin() && !factory.getAuth().isLoggedIn()) {
                throw new StorageException("Factory " + factory + " is not logged in");
            }
            File exportDir = Directories.get(DirectoryType.EXPORT);
            file = new File(exportDir, fileName);
            FileUtils.ensureDirectory(exportDir);
            FileUtils.ensureParentDirectories(file);
            // An existing file is removed first, because createNewFile returns false when the file
            // already exists.
            FileUtils.deleteQuietly(file, true);
            if (!file.createNewFile()) {
                Errors.fail(file.getAbsolutePath(), "Problem with creating new file: ");
                throw null;
            }
            // Type 3 writes binary data straight to the file, type 2 collects text in memory until
            // finish writes it, and type 1 writes UTF-8 text through a writer; any other value
            // opens no output.
            if (outputType == 3) {
                dataOutput = new DataOutputStream(new FileOutputStream(file));
            } else if (outputType == 2) {
                this.textBuilder = new TextBuilder((String) null);
            } else if (outputType == 1) {
                textWriter = new PrintWriter(file, "utf-8");
            }
            if (withAttachments) {
                // attachments go to a directory next to the exported file
                String absolutePath = file.getAbsolutePath();
                // For /exports/walk.gpx this gives the directory /exports/walk-attachments/ and
                // the prefix ./walk-attachments/; the absolute path must contain a dot, or
                // substring throws.
                attachmentsDir = new File(absolutePath.substring(0, absolutePath.lastIndexOf(".")).concat("-attachments/"));
                attachmentsPrefix = "./" + attachmentsDir.getName() + "/";
                attachmentSources = new ArrayList<>();
                this.attachmentNames = new ArrayList<>();
            }
        } catch (Throwable thrown) {
            // Any failure, checked exceptions included, reaches the caller unchanged instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null after logging when formatting fails; formatTimeAlternate differs only in using
     * DateFormats.alternate.
     */
    public static String formatTime(long time) {
        try {
            return DateFormats.standard.format(new Date(time));
        } catch (Exception e) {
            Logger.e(e, "formatTime(" + time + ")");
            return null;
        }
    }

    public static String formatTimeAlternate(long time) {
        try {
            return DateFormats.alternate.format(new Date(time));
        } catch (Exception e) {
            Logger.e(e, "formatTime(" + time + ")");
            return null;
        }
    }

    /** The UTF-8 text output (outputType 1), under the name the KML schema writer reads. */
    public PrintWriter getWriter() {
        return textWriter;
    }

    /**
     * Returning false makes finish skip the upload and return the local path.
     */
    public boolean needsUpload() {
        return true;
    }

    /**
     * formatPointText and formatText return their text unchanged unless a subclass overrides them.
     */
    public String formatPointText(Point point, String text) {
        return text;
    }

    public String formatText(String text) {
        return text;
    }

    /**
     * Copies an attachment next to the exported file and returns its relative path, or null on failure.
     */
    public final String addAttachment(String path) {
        // Needs an exporter built with attachments, since the directory, prefix and lists are null
        // otherwise; the stored name drops as many leading characters as the prefix has, so
        // ./walk-attachments/photo.jpg is recorded as photo.jpg.
        String relativePath = AttachmentCopier.copy(attachmentsDir, path, attachmentsPrefix);
        if (StringUtils.hasText(relativePath)) {
            attachmentSources.add(path);
            String name = relativePath.substring(attachmentsPrefix.length());
            attachmentNames.add(name);
            return relativePath;
        }
        return null;
    }

    public final String finish() {
        try {
            // The footer goes out before the outputs are closed, and before the text builder's
            // content is turned into UTF-8 bytes and written to the file in one step.
            writeFooter();
            tracker.stop(null);
            DataOutputStream dataOutput = this.dataOutput;
            if (dataOutput != null) {
                Streams.closeQuietly(dataOutput);
            }
            TextBuilder textBuilder = this.textBuilder;
            if (textBuilder != null) {
                byte[] bytes = textBuilder.buildString().getBytes(StandardCharsets.UTF_8);
                FileUtils.INSTANCE.writeBytes(file, bytes);
            }
            PrintWriter writer = this.textWriter;
            if (writer != null) {
                Streams.closeQuietly(writer);
            }
            String path = getOutputPath();
            if (needsUpload()) {
                String filePath = getOutputPath();
                File exported = new File(filePath);
                ArrayList<FileItem> items = new ArrayList<>();
                File parentFile = exported.getParentFile();
                // The upload item is the exported file's parent directory, not the file itself.
                items.add(new FileItem(parentFile));
                StorageTarget storageTarget = target;
                boolean uploadFlag = (Boolean) SettingsValues.exportUploadFlag.getValue();
                TaskAction action = UploadActions.create("Export", items, storageTarget, "", true, uploadFlag);
                action.prepare();
                // After prepare, state ordinal 2 queues the action on the shared TaskQueueManager,
                // ordinal 5 throws with the action's error, and any other state goes on without
                // queueing.
                int state = action.getState().ordinal();
                if (state != 2) {
                    if (state == 5) {
                        TaskError error = action.error;
                        throw new TaskFailedException(error);
                    }
                } else {
                    // The queue is created lazily with double-checked locking on
                    // TaskQueueManager.lock, so concurrent callers share one instance.
                    if (TaskQueueManager.instance == null) {
                        synchronized (TaskQueueManager.lock) {
                            if (TaskQueueManager.instance == null) {
                                TaskQueueManager.instance = new TaskQueueManager();
                            }
                        }
                    }
                    TaskQueueManager queue = TaskQueueManager.instance;
                    queue.addTask(action, false, true);
                }
                // For target type 0 with exactly one uploaded file, that file's uri is resolved to
                // a path that replaces the local export path; in every other case the local path
                // is returned.
                if (target.type == 0) {
                    List<StorageTarget> uploadedFiles = ((ActionUploadStorage) action.action).getUploadedFiles();
                    uploadedFiles.size();
                    if (uploadedFiles.size() == 1) {
                        String uri = uploadedFiles.get(0).uri;
                        DocumentFile document;
                        if (StringExtensions.startsWith(uri, "file://", false)) {
                            String uriPath = new URI(uri).getPath();
                            document = DocumentFile.fromFile(new File(Objects.requireNonNull(uriPath)));
                        } else {
                            document = DocumentUtils.fromUri(Uri.parse(uri));
                            if (document == null) {
                                document = DocumentFile.fromFile(new File(uri));
                            }
                        }
                        String scheme = document.getUri().getScheme();
                        // Only FileType.FILE or FileType.DOCUMENT is chosen here, depending on
                        // whether the document's scheme is exactly "file".
                        int fileType = (scheme != null && scheme.equals("file")
                                ? FileType.FILE : FileType.DOCUMENT).ordinal();
                        String resultPath;
                        // Ordinal 0 turns the document uri into an absolute file path through
                        // java.net.URI, ordinal 1 asks DocumentUtils for the path; a null result
                        // falls back to the local path.
                        if (fileType != 0) {
                            if (fileType != 1) {
                                Unreachable.fail();
                                return null;
                            }
                            Uri documentUri = document.getUri();
                            resultPath = DocumentUtils.getFilePath(documentUri);
                        } else {
                            Uri documentUri = document.getUri();
                            String uriText = documentUri.toString();
                            URI javaUri = new URI(uriText);
                            resultPath = new File(javaUri).getAbsolutePath();
                        }
                        if (resultPath != null) {
                            return resultPath;
                        }
                    }
                }
            }
            return path;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * finish uses this both to locate the upload and as its default result, so it needs a file
     * created by a constructor call with a file name.
     */
    public String getOutputPath() {
        return file.getAbsolutePath();
    }

    public void exportTrack(String name, String description, Track track) {
        // Every point in track.J is written before the track header, and the first one sets
        // hasWaypoints.
        boolean empty = track.J.isEmpty();
        int i = 0;
        if (!empty) {
            int size = track.J.size();
            for (int index = 0; index < size; index++) {
                Point point = (Point) track.J.get(index);
                if (!hasWaypoints) {
                    hasWaypoints = true;
                }
                writePoint(point);
            }
        }
        writeTrackHeader(name, description, track);
        // track.H holds the locations and track.I the indices after which a new segment starts.
        List points = track.H;
        int size = points.size();
        // An empty point list writes no segment, but writeTrackHeader and writeTrackFooter are still called.
        if (size > 0) {
            List breaks = track.I;
            Location location = (Location) points.get(0);
            startSegment();
            for (; i < size; i++) {
                writeLocation((Location) points.get(i));
                // a break closes the current segment and opens the next one
                if (breaks.contains(i)) {
                    // Breaks at the last two indices are ignored: with 5 locations and breaks at 1
                    // and 3, the calls run start, 0, 1, end, start, 2, 3, 4, end.
                    if (i >= size - 2) {
                        continue;
                    }
                    endSegment();
                    int next = i + 1;
                    if (next < size) {
                        Location nextLocation = (Location) points.get(next);
                        startSegment();
                    } else {
                        startSegment();
                    }
                }
            }
            // Closes the last segment, so every startSegment call is matched by one endSegment.
            endSegment();
        }
        writeTrackFooter();
    }

    /**
     * Called by finish before any output is closed.
     */
    public abstract void writeFooter();

    /**
     * Called once per location, always between startSegment and endSegment.
     */
    public abstract void writeLocation(Location location);

    /**
     * Called for each point of track.J before writeTrackHeader.
     */
    public abstract void writePoint(Point point);

    /**
     * Called after all points and before the first segment; writeTrackFooter follows the last
     * endSegment, or the header directly when the track has no locations.
     */
    public abstract void writeTrackHeader(String name, String description, Track track);

    public abstract void writeTrackFooter();

    public abstract void startSegment();

    public abstract void endSegment();

    /** ISO 8601 UTC time of [time] (epoch milliseconds), as GPX and TCX timestamps are written. */
    public static String formatDate(long time) {
        return app.coordinate.CoordUtils.isoUtcFormat.format(new Date(time));
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
