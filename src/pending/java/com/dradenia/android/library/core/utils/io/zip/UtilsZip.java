/*
 * Creates ZIP archives from a directory or a list of files, and reads, lists and extracts archives
 * from files or streams. Compression goes through addFiles, which walks directories recursively
 * and passes each entry name through an EntryNameFilter before it is written. Extraction has two
 * paths. extract uses forEachEntry with EntryExtractor. extractFiles first runs analyzeZip to find
 * a charset that can decode the entry names, then copies the matching entries, reporting the
 * outcome through an ExtractCallback. Every extracted path is checked by resolveEntry so it stays
 * inside the destination, and I/O failures are turned into the unchecked ZipException.
 */
package com.dradenia.android.library.core.utils.io.zip;

import com.dradenia.android.library.core.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import o.EntryCallback;
import o.EntryNameFilter;
import o.EntryWriter;
import o.AppConfig;
import app.location3.FileUtils;
import app.io.StreamCloser;
import com.dradenia.android.library.logger.Logger;
import o.NameFilters;
import app.common.ResourceStrings;
import o.ToastHelper;
import o.ZipEntryConsumer;
import o.ZipFeatures;
import o.ZipFileOpener;

public class UtilsZip {

    /**
     * List of available charsets for ZIP file decoding. First item in array
     * is the default one. Other items are used as a fallback.
     */
    private static Charset[] charsets;
    static {
        // The array order is the order in which analyzeZip tries charsets: UTF-8 first, then CP437
        // as a fallback only when alternative charsets are enabled.
        if (ZipFeatures.ALTERNATIVE_CHARSETS) {
            Charset charsetCP437 = Charset.forName("CP437");
            charsets = new Charset[] {StandardCharsets.UTF_8, charsetCP437};
        } else {
            charsets = new Charset[] {StandardCharsets.UTF_8};
        }
    }

    // Checks if given file is zip archive
    public static boolean isArchive(File f) {
        // Returns false for invalid files before any extension check, so a name ending in zip
        // alone is not enough.
        if (!FileUtils.INSTANCE.isValidFile(f)) {
            return false;
        }
        String sExt = FileUtils.INSTANCE.getExtension(f.getName()).toLowerCase();
        // These extensions are accepted by name alone, so a corrupt file with one of them still
        // counts as an archive; other files must yield at least one readable entry.
        if (sExt.equals("gpz") || sExt.equals("kmz") || sExt.equals("zip")) {
            return true;
        }
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(f));
            // Reading just the first entry is enough to tell a ZIP stream apart from other data;
            // an empty or unreadable stream gives false.
            return (zis.getNextEntry() != null);
        } catch (Exception e) {
            Logger.logError(e, "isArchive(" + f + "), checking zip");
        } finally {
            if (zis != null) {
                StreamCloser.closeQuietly(zis);
            }
        }
        return false;
    }

    // List files in given ZIP archive
    public static List<String> listFileNames(File f) {
        final List<String> result = new ArrayList<>();
        // check if file is archive
        if (!isArchive(f)) {
            // A non-archive yields an empty list rather than an error.
            return result;
        }
        ZipInputStream zis = null;
        try {
            // initialize zip input stream and loop over entries
            zis = new ZipInputStream(new FileInputStream(f));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // Directory entries are skipped, so the list holds only file names, each with its
                // full path inside the archive.
                if (!ze.isDirectory()) {
                    String name = ze.getName();
                    result.add(name);
                }
                // close entry
                zis.closeEntry();
            }
        } catch (Exception e) {
            // On a read failure the entries gathered so far are still returned, so the list may be
            // partial.
            Logger.logError(e, "getFiles(" + f + ")");
        } finally {
            if (zis != null) {
                StreamCloser.closeQuietly(zis);
            }
        }

        // finally return result
        return result;
    }

    /**
     * Compresses a directory to a file. Compress level default value is set to 9.
     *
     * @param directoryToZip directory that needs to be zipped.
     * @param zipFile        Zipped file.
     * @throws ZipException
     */
    public static void zipDirectory(final File directoryToZip, final File zipFile) {
        // Level 9 is the strongest Deflater compression and the slowest.
        zipDirectory(directoryToZip, zipFile, 9);
    }

    /**
     * Compresses a directory to a file.
     *
     * @param directoryToZip directory that needs to be zipped.
     * @param zipFile        Zipped file.
     * @param compressLevel  Compress level from 0 to 9.
     * @throws ZipException
     */
    public static void zipDirectory(final File directoryToZip, final File zipFile, final int compressLevel) {
        // The IDENTITY filter is used so that every entry keeps its relative path.
        zipDirectory(directoryToZip, zipFile, NameFilters.IDENTITY, compressLevel);
    }

    /**
     * Compresses a directory to a file.
     *
     * @param directoryToZip directory that needs to be zipped.
     * @param zipFile        Zipped file.
     * @param compressLevel  Compress level from 0 to 9.
     * @throws ZipException
     */
    public static void zipDirectory(final File directoryToZip, final File zipFile,
            final EntryNameFilter nameFilter, final int compressLevel) {
        // list files under given directory
        File[] files = directoryToZip.listFiles();
        // listFiles returns null both for a missing path and for a plain file, so exists() is
        // checked to pick the message.
        if (files == null) {
            if (!directoryToZip.exists()) {
                throw new ZipException("Given file '" + directoryToZip + "' doesn't exist!");
            } else {
                throw new ZipException("Given file '" + directoryToZip + "' is not a directory!");
            }
        }

        // check files
        if (files.length == 0) {
            throw new ZipException("Given directory '" + directoryToZip + "' doesn't contain any files!");

        }

        // compress
        ZipOutputStream zipOut = null;
        try {
            // Opening the output creates or truncates zipFile before any entry is written.
            zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            zipOut.setLevel(compressLevel);
            // An empty parent path makes entry names relative to directoryToZip, so the directory
            // itself never becomes an entry.
            addDirectory(directoryToZip, zipOut, nameFilter, "");
        } catch (IOException e) {
            throw toZipException(e);
        } finally {
            if (zipOut != null) {
                // Closing the stream writes the ZIP central directory, so an archive is only
                // complete after this close.
                StreamCloser.closeQuietly(zipOut);
            }
        }
    }

    /**
     * Compresses files to a file.
     *
     * @param files Files to zip
     * @param zipFile        Zipped file.
     * @param compressLevel  Compress level from 0 to 9.
     * @throws ZipException
     */
    public static void zipFiles(final File[] files, final File zipFile,
            final EntryNameFilter nameFilter, final int compressLevel) {
        // check files
        if (files == null) {
            // Unlike zipDirectory, a null array is rejected here with a generic message because
            // there is no directory to inspect.
            throw new ZipException("Invalid parameters");
        }
        if (files.length == 0) {
            throw new ZipException("Given directory doesn't contain any files!");
        }

        // compress
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            zipOut.setLevel(compressLevel);
            // Each given file or directory becomes a top-level entry under its own name.
            addFiles(files, zipOut, nameFilter, "");
        } catch (IOException e) {
            throw toZipException(e);
        } finally {
            if (zipOut != null) {
                StreamCloser.closeQuietly(zipOut);
            }
        }
    }

    private static void addDirectory(final File directoryToAdd, final ZipOutputStream zipOut,
            final EntryNameFilter nameFilter, final String parentPath) {
        // listFiles gives null when the path cannot be listed, which addFiles turns into a
        // ZipException.
        addFiles(directoryToAdd.listFiles(), zipOut, nameFilter, parentPath);
    }

    private static void addFiles(final File[] filesToAdd, final ZipOutputStream zipOut,
            final EntryNameFilter nameFilter, final String parentPath) {
        // A null array means the parent could not be listed; the IOException is converted at once
        // so callers see a ZipException.
        if (filesToAdd == null) {
            try {
                throw new IOException("Given file is not a directory");
            } catch (IOException e) {
                throw toZipException(e);
            }
        }

        for (final File file : filesToAdd) {
            final boolean isDirecoctory = file.isDirectory();
            // parentPath already ends with a slash for nested levels. For example, directory maps
            // holding a.kml produces the entries maps/ and maps/a.kml.
            String entryName = parentPath + file.getName();
            if (isDirecoctory) {
                // A trailing slash is what marks an entry as a directory in the ZIP format.
                entryName += '/';
            }
            String filteredName = nameFilter.filterName(entryName);
            // A null filtered name drops this entry only; a directory dropped here is still walked
            // below, so its children can still be added.
            if (filteredName != null) {
                ZipEntry entry = new ZipEntry(filteredName);
                if (!isDirecoctory) {
                    // Size and time are set only for files, because directory entries carry no
                    // data.
                    entry.setSize(file.length());
                    entry.setTime(file.lastModified());
                }
                try {
                    zipOut.putNextEntry(entry);
                    if (!isDirecoctory) {
                        FileUtils.INSTANCE.copyFileToStream(file, zipOut, null);
                    }
                    // Each entry must be closed before the next putNextEntry, so the data for one
                    // file ends before the next begins.
                    zipOut.closeEntry();
                } catch (IOException e) {
                    throw toZipException(e);
                }
            }
            if (isDirecoctory) {
                // The unfiltered entryName is passed as the parent path, so the filter sees full
                // paths at every depth.
                addDirectory(file, zipOut, nameFilter, entryName);
            }
        }
    }

    /**
     * Unpacks specified entry from ZIP archive.
     *
     * @param streamZip          input compressed stream
     * @param sEntryName         name of entry to unpack
     * @param streamEntry        output for unpacked entry
     * @param lstImportListeners optional listener for progress report
     * @throws IOException
     */
    public static boolean unpackEntry(InputStream streamZip, String sEntryName,
            OutputStream streamEntry, EntryCallback lstImportListeners) throws IOException {
        // The debug log is written only when debug mode is on.
        if (AppConfig.INSTANCE.isDebugEnabled()) {
            Logger.logDebug("unpackEntry(" + streamZip + ", " + sEntryName + ", " + streamEntry + ")");
        }

        // initialize
        boolean bRes = false;
        ZipInputStream istream = null;
        try {
            // open input stream
            istream = new ZipInputStream(new BufferedInputStream(streamZip));

            // get entry to extract
            ZipEntry entry;
            ZipEntry entryGood = null;
            while ((entry = istream.getNextEntry()) != null) {
                // Names are compared without regard to case, and the first match wins. Once the
                // loop breaks, the ZipInputStream is positioned on that entry's data.
                if (entry.getName().equalsIgnoreCase(sEntryName)) {
                    entryGood = entry;
                    break;
                }
            }

            // check if entry wasn't found
            if (entryGood == null) {
                // When no entry matches, both streams are still closed by the finally block, and
                // false is returned.
                Logger.logWarning("unpackEntry(" + istream + ", " + sEntryName
                        + ", " + streamEntry + "), unable to find correct entry");
                return bRes;
            }

            // open output stream and copy data
            EntryWriter.INSTANCE.write(istream, streamEntry, lstImportListeners);
            // everything was ok
            bRes = true;

        } finally {
            // Closing the ZipInputStream also closes streamZip beneath it, and streamEntry is
            // closed here too, so the caller must not reuse either stream.
            if (istream != null) {
                StreamCloser.closeQuietly(istream);
            }
            if (streamEntry != null) {
                StreamCloser.closeQuietly(streamEntry);
            }
        }

        // return result
        return bRes;
    }

    public static void extract(File zipFile, File destination) {
        // With the IDENTITY filter, every entry is extracted under its stored name.
        extract(zipFile, destination,
                NameFilters.IDENTITY);
    }

    public static void extract(File zipFile, File destination,
            EntryNameFilter nameFilter) {
        Logger.logDebug("UtilsZip",
                "Extracting '" + zipFile + "' into '{" + destination + "}'.");
        // The ZipException thrown by forEachEntry or EntryExtractor is not caught here, so it
        // reaches the caller.
        forEachEntry(zipFile, new EntryExtractor(destination, nameFilter));
    }

    // extract zip file
    public static List<String> extractFiles(File zipFile, File directory,
            boolean deleteInputFile) {
        // Null extensions means every file entry is extracted.
        return extractFiles(zipFile, directory, null, deleteInputFile);
    }

    // extract zip file
    public static List<String> extractFiles(File zipFile, File directory,
            String[] extensions, boolean deleteInputFile) {
        // The lock on the class lets only one extractFiles call run at a time. The callback runs
        // synchronously inside extractTo, so result is filled before it is returned.
        synchronized (UtilsZip.class) {
            final List<String> result = new ArrayList<>();
            extractTo(zipFile, directory, extensions, deleteInputFile, new ExtractCallback() {
                @Override
                public void onSuccess(List<String> files) {
                    result.addAll(files);
                }

                @Override
                public void onError(CharSequence error) {
                    // An empty message signals a failure without text: the list is cleared, but no
                    // toast is shown.
                    if (error != null && error.length() > 0) {
                        ToastHelper.INSTANCE.show(error, ToastHelper.Duration.LONG);
                    }
                    result.clear();
                }
            });
            return result;
        }
    }

    private static void extractTo(
            File zipFile,
            File directory,
            String[] extensions,
            boolean deleteInputFile,
            ExtractCallback callback) {
        // initialize new list for extracted files
        List<String> listExtracted = new ArrayList<>();
        // check if source file exists
        if (!zipFile.exists()) {
            // send event
            callback.onError("");
            // Reporting an error leaves the caller's list empty, so a missing file gives an empty
            // result.
            return;
        }

        // check if path isn't archive
        if (!isArchive(zipFile)) {
            // This entry is discarded, because onError clears the caller's list.
            listExtracted.add(zipFile.getAbsolutePath());
            // send event
            callback.onError("");
            return;
        }

        // clear destination directory
        if (deleteInputFile) {
            // Only when deleteInputFile is true is the destination emptied first, which forces
            // every entry to be rewritten.
            FileUtils.INSTANCE.deleteDirectory(directory, false);
        }

        // ensure whole directory structure
        FileUtils.INSTANCE.ensureDirectory(directory);

        ZipFile zf = null;
        try {
            // analyze input archive
            AnalysisResult aResult = analyzeZip(zipFile, extensions);
            // check if correct charset was found to read file
            if (aResult.exception != null) {
                // A failed analysis means no charset could decode the entry names. Rethrowing
                // sends it to the catch below, where a malformed-name error becomes the encoding
                // message.
                throw aResult.exception;
            }

            // open zip file
            Charset charset = aResult.charset;
            // The charset that worked during analysis is reused, so entry names decode the same
            // way in both passes.
            zf = openZip(zipFile, charset);

            // Start extracting the archive
            for (Enumeration<? extends ZipEntry> e = zf.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = e.nextElement();

                // check if is directory
                if (ze.isDirectory()) {
                    // Directory paths also go through resolveEntry, so an entry that escapes the
                    // destination fails the whole extraction.
                    File dir = resolveEntry(directory, ze.getName());
                    FileUtils.INSTANCE.ensureDirectory(dir);
                    continue;
                }

                // check extension (if given)
                String fileExtension = FileUtils.INSTANCE.getExtension(ze.getName());
                // The extension filter matches without regard to case and uses the same rules as
                // analyzeZip, so both passes see the same set of files.
                if (extensions != null) {
                    boolean fileIsGood = false;
                    for (String extension : extensions) {
                        if (fileExtension.equalsIgnoreCase(extension)) {
                            fileIsGood = true;
                            break;
                        }
                    }
                    if (!fileIsGood) {
                        continue;
                    }
                }

                // extract zip entry to new file
                String fileName = resolveEntry(directory, ze.getName()).getAbsolutePath();
                File f = new File(fileName);
                long fileSize = ze.getSize();

                // check if destination file exists and process unzip only if needed
                if (!f.exists() || f.length() != fileSize) {
                    // delete file if exists
                    f.delete();
                    // create directory structure if needed
                    f.getParentFile().mkdirs();
                    // mkdirs creates any folders the archive did not list as separate directory
                    // entries.
                    f.createNewFile();
                    // set file time the same as packed file was for better compare
                    f.setLastModified(ze.getTime());

                    // prepare IO streams
                    BufferedInputStream in = new BufferedInputStream(zf.getInputStream(ze));
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));

                    // unzip to output stream
                    int readBytes;
                    // The copy uses a 10240-byte buffer, and the loop ends when read returns -1 at
                    // the end of the entry.
                    byte[] buffer = new byte[10240];
                    while ((readBytes = in.read(buffer)) > 0) {
                        out.write(buffer, 0, readBytes);
                    }

                    // finish read/write operations
                    out.flush();
                    // close streams
                    StreamCloser.closeQuietly(in);
                    StreamCloser.closeQuietly(out);
                }

                // Files skipped by the size check are still added, so the result lists every file
                // that passed the extension filter.
                listExtracted.add(fileName);
            }

            // send event
            callback.onSuccess(listExtracted);
        } catch (Exception e) {
            // A name the charset cannot decode gets a localized message naming the archive; any
            // other failure is logged and reported with an empty message.
            if (isMalformedNameException(e)) {
                String error = ResourceStrings.getString(R.string.problem_zip_file_encoding, zipFile.getName());
                callback.onError(error);
            } else {
                // unpacking from zip file ends with exception
                Logger.logError(e, "compute() - unzipping data");
                callback.onError("");
            }
        } finally {
            // close ZIP stream
            if (zf != null) {
                // Closing the ZipFile releases the archive even when extraction fails partway.
                StreamCloser.closeQuietly(zf);
            }
        }
    }

    /**
     * extractTo calls exactly one of these methods for each run, on the calling thread.
     */
    static interface ExtractCallback {

        void onSuccess(List<String> files);

        void onError(CharSequence error);
    }

    private static AnalysisResult analyzeZip(File zipFile, String[] extensions) {
        // Analysis always starts with the first, preferred charset.
        return analyzeZip(zipFile, charsets[0], extensions);
    }

    // analyze given zip file
    private static AnalysisResult analyzeZip(File zipFile, Charset charset, String[] extensions) {
        try {
            long size = 0;
            ZipFile zF = openZip(zipFile, charset);
            // Opening and listing every entry forces each name to be decoded, which is what shows
            // whether the charset fits.
            for (Enumeration<? extends ZipEntry> e = zF.entries(); e.hasMoreElements(); ) {
                ZipEntry ze = e.nextElement();
                if (ze.isDirectory()) {
                    continue;
                }

                // check extension (if given)
                String fileExtension = FileUtils.INSTANCE.getExtension(ze.getName());
                if (extensions != null) {
                    boolean fileIsGood = false;
                    for (String extension : extensions) {
                        if (fileExtension.equalsIgnoreCase(extension)) {
                            fileIsGood = true;
                            break;
                        }
                    }
                    if (!fileIsGood) {
                        continue;
                    }
                }
                // update size
                size += ze.getSize();
            }
            // On the success path the archive is closed before returning, so extractTo can reopen
            // it.
            StreamCloser.closeQuietly(zF);

            return new AnalysisResult(charset, size, null);
        } catch (Exception e) {
            Logger.logError(e, "analyzeFile(" + zipFile + ", " + charset + ", " + Arrays.toString(extensions) + ")");
            Charset[] availableCharsets = charsets;
            int charsetIndex = Arrays.binarySearch(availableCharsets, charset);
            final boolean malformedName = isMalformedNameException(e);
            // A retry happens only for a name-decoding failure with alternative charsets enabled
            // and a later charset left in the array. Each retry moves one step along, so at most
            // one retry per extra charset occurs.
            if (malformedName && ZipFeatures.ALTERNATIVE_CHARSETS && charsetIndex >= 0 && charsetIndex < availableCharsets.length - 1) {
                return analyzeZip(zipFile, availableCharsets[charsetIndex + 1], extensions); // try next charset
            } else {
                // When no retry is possible, the failing charset and the exception are returned
                // instead of thrown, so extractTo decides how to report it.
                return new AnalysisResult(charset, 0, e);
            }
        }
    }

    /**
     * Holds the result of analyzeZip: the charset that was last tried, the summed size of the
     * matching files (zero on failure), and the exception when no charset worked.
     */
    static class AnalysisResult {
        private final Charset charset;
        private final long size;
        private final Exception exception;

        AnalysisResult(Charset charset, long size, Exception exception) {
            this.charset = charset;
            this.size = size;
            this.exception = exception;
        }
    }

    /**
     * Passes every {@link ZipEntry} during a zip file iteration.
     *
     * @param zipFile zip file to iterate
     * @param consumer consumer which will be applied for every {@link ZipEntry}.
     */
    public static void forEachEntry(File zipFile, ZipEntryConsumer consumer) {
        ZipFile zf = null;
        try {
            // This constructor decodes names with the platform default, not the charsets array.
            zf = new ZipFile(zipFile);
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // A stream is opened for every entry, directories included, and it is closed after
                // each consumer call, even when the consumer throws.
                InputStream inputStream = zf.getInputStream(entry);
                try {
                    consumer.consume(inputStream, entry);
                } finally {
                    if (inputStream != null) {
                        StreamCloser.closeQuietly(inputStream);
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is wrapped; runtime exceptions from the consumer reach the caller
            // as they are.
            throw toZipException(e);
        } finally {
            if (zf != null) {
                StreamCloser.closeQuietly(zf);
            }
        }
    }

    /**
     * Writes each entry under destDir, after renaming it through the filter; a null name from the
     * filter skips the entry.
     */
    static class EntryExtractor implements ZipEntryConsumer {
        private final File destDir;
        private final EntryNameFilter nameFilter;

        EntryExtractor(File destDir, EntryNameFilter nameFilter) {
            this.destDir = destDir;
            this.nameFilter = nameFilter;
        }

        @Override
        public void consume(InputStream inputStream, ZipEntry entry) {
            final String entryName = nameFilter.filterName(entry.getName());
            if (entryName != null) {
                final File output;
                try {
                    // The containment check runs before any file or folder is created, so an
                    // escaping entry stops the extraction with nothing written for it.
                    output = resolveEntry(destDir, entryName);
                } catch (IOException e) {
                    throw toZipException(e);
                }
                if (entry.isDirectory()) {
                    FileUtils.INSTANCE.ensureDirectory(output);
                } else {
                    // The parent folder is created first, because archives may omit directory
                    // entries.
                    FileUtils.INSTANCE.ensureDirectory(output.getParentFile());
                    FileUtils.INSTANCE.copyStreamToFile(inputStream, output, false);
                }
            }
        }
    }

    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        // An empty base path is treated as the file-system root, so relative entries are still
        // checked against a real directory.
        File base = baseDir.getPath().isEmpty() ? new File(File.separator) : baseDir;
        // Canonical paths resolve dot-dot parts and symbolic links before the paths are compared.
        // For example, with base /data/out, the entry ../x resolves to /data/x and is rejected.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/outside from passing as being
        // inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry '" + entryName + "' is outside of target directory");
        }
        return target;
    }

    /**
     * Matches only an IllegalArgumentException whose message contains the MALFORMED[1] marker;
     * this is the sign that analyzeZip may retry with another charset.
     */
    private static boolean isMalformedNameException(Exception e) {
        // workaround as RuntimeException is thrown inside ZipFile
        return e instanceof IllegalArgumentException && e.getMessage().contains("MALFORMED[1]");
    }

    private static ZipFile openZip(File zipFile, Charset charset) throws IOException {
        // The charset is applied only when alternative charsets are enabled; otherwise the default
        // ZipFile constructor is used.
        if (ZipFeatures.ALTERNATIVE_CHARSETS && charset != null) {
            return ZipFileOpener.open(zipFile, ZipFile.OPEN_READ, charset);
        } else {
            return new ZipFile(zipFile);
        }
    }

    /**
     * The method throws instead of returning, and the return type lets callers write throw
     * toZipException(e) so the compiler sees the path end.
     */
    private static ZipException toZipException(IOException cause) {
        throw new ZipException(cause);
    }

    /**
     * The exception is unchecked, so the zip and extract methods can fail without declaring any
     * exception.
     */
    public static class ZipException extends RuntimeException {
        public ZipException(String msg) {
            super(msg);
        }

        public ZipException(Exception e) {
            super(e);
        }
    }
}
