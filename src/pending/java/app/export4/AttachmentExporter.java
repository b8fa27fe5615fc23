/*
 * Copies a feature's attachment files into an "attachments" subfolder of an export directory and
 * reports attachments that could not be exported. exportAttachments first copies the attachments
 * extracted from the feature's values, naming each copy after its title through resolveOutput and
 * isInside so the copy stays inside the subfolder. It then copies files whose paths are stored as
 * strings in the columns that the layer scheme marks as attachment columns. A missing source is
 * logged as a warning and skipped rather than thrown. notifyUnexported and joinNames turn lists of
 * files into lists of names, for a toast or for other display.
 */
package app.export4;



import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import attributes.AttributeType;
import app.attribute.AttributeValues;
import app.collections2.ListUtils;
import app.common.ResourceStrings;
import app.export2.ExportTaskHelper;
import app.location3.FileUtils;
import app.reflect2.MathUtils;
import app.text.Strings;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.util5.AppHelper;

import com.dradenia.android.library.attachments.data.BaseAttachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Class used for saving attachments linked to file features
 */
public final class AttachmentExporter {

    /**
     * Shows a notice listing the attachments whose files do not exist.
     */
    public static void notifyUnexported(ArrayList<File> attachments) {
        // Keeps only the files that do not exist on disk at call time; files that do exist are
        // treated as exported.
        ArrayList<File> filteredAttachments = new ArrayList<>();
        for (File attachment : attachments) {
            if (!attachment.exists()) {
                filteredAttachments.add(attachment);
            }
        }
        if (!filteredAttachments.isEmpty()) {
            // Names are joined with a comma and a space and with no limit (-1), so every missing
            // file is listed. Only the file name is shown, not its path.
            String msg = ResourceStrings.getString(
                    R.string.unexported_attachments,
                    CollectionsKt.joinToString(filteredAttachments, ", ", "", "", -1, "...", f -> ((File) f).getName())
            );
            ToastPresenter toast = new ToastPresenter(NotificationLevel.INFO, ToastDuration.MEDIUM, null);
            toast.text = msg;
            toast.show(0L);
        }
    }

    /**
     * Joins names with a bare comma and no space, unlike the toast text, and with no limit on
     * count; for the files a/x.jpg and b/y.png it returns "x.jpg,y.png".
     */
    public static String joinNames(ArrayList<File> files) {
        return CollectionsKt.joinToString(files, ",", "", "", -1, "...", f -> ((File) f).getName());
    }

    /**
     * Collects and exports all attachments, linked directly to the feature, to 'attachments' folder inside
     * base directory. Files referenced from attachment columns of the layer are copied there as well.
     *
     * @param attributes values of the exported feature
     * @param layerDb layer providing the data scheme of the feature
     * @param exportHelper notified about the attachments folder when some attachment was exported
     * @param dir base export directory
     *
     * @return exported files of the attachments linked directly to the feature
     */
    public static ArrayList<File> exportAttachments(
            AttributeValues attributes,
            LayerDb layerDb,
            ExportTaskHelper exportHelper,
            File dir
            ) {
        // Used as the fallback when no global Logger.logger is installed.
        ILogger defaultLogger = LoggerDefault.INSTANCE;

        // Define sub folder
        String tmp = "Attachments".toLowerCase(Locale.ROOT);
        // Lowercasing with Locale.ROOT keeps the folder name "attachments" whatever the device
        // locale is.
        File dirFinal = new File(dir, tmp);
        // Holds only the copies of directly linked attachments. Files copied from attachment
        // columns are not added, so they neither appear in the result nor trigger onDataExported.
        ArrayList<File> collectedFiles = new ArrayList<>();

        // Collect all attachments linked directly to the feature
        for (BaseAttachment attachment : (ArrayList<BaseAttachment>) AppHelper.extractAttachments(attributes)) {
            layerDb.getId();
            // The attachment URL is turned into an absolute path before its existence is checked.
            String pathAbsolute = MathUtils.toAbsolutePath(attachment.getUrl());

            // Check file existence
            File fileInput = new File(pathAbsolute);
            FileUtils fileUtils = FileUtils.instance;
            // The output name comes from the attachment title, not from the source file name; null
            // means the title could not be placed inside the folder.
            File fileOutput = resolveOutput(dirFinal, attachment.title);
            // The copy needs both a present source and a usable output. Otherwise the attachment
            // is only logged, and the loop moves on to the remaining attachments.
            if (FileUtils.safeExists(fileInput) && fileOutput != null) {
                // Parent directories are created before each copy because this method creates
                // dirFinal nowhere else.
                FileUtils.ensureParentDirectories(fileOutput);
                FileUtils.copyFileVerified(fileInput, fileOutput);
                collectedFiles.add(fileOutput);
            } else {
                LogCategory category = LogCategory.DEFAULT;
                // The warning is built only when the category's minimum priority value is at most
                // 5.
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = defaultLogger;
                    }
                    String tag = Logger.buildTag(category, null);
                    long featureId = attributes.lastId;
                    // The message identifies the feature by attributes.lastId and includes the
                    // attachment and its resolved path.
                    logger.logWarning(tag, Strings.concatToString(new StringBuilder("export(), feature: ").append(featureId)
                            .append(", problem with attachment '").append(attachment), "' resolved to '", pathAbsolute, "'"), null);
                }
            }
        }

        // Attachments could be also in the DB field type attachments columns
        ArrayList<Number> attIndexes = new ArrayList<>();
        // Walks every value index from 0 to length-1 and keeps the indexes whose scheme attribute
        // has an attachment type; with no scheme, no index is kept.
        kotlin.ranges.IntRange indexRange = RangesKt.until(0, attributes.values.length);
        Iterator iterator = indexRange.iterator();
        while (iterator.hasNext()) {
            Number att = (Number) iterator.next();
            AttributeType attribute2;
            int index = att.intValue();
            DataScheme schemeCallback = layerDb.getScheme();
            if (schemeCallback != null) {
                Attribute attributeCallback = schemeCallback.getAttribute(index);
                if (attributeCallback != null) {
                    attribute2 = attributeCallback.getType();
                } else {
                    attribute2 = null;
                }
                if (attribute2 != null && attribute2.isAttachment) {
                    attIndexes.add(att);
                }
            }
        }
        ArrayList<String> absPaths = new ArrayList<>();
        for (Number number : attIndexes) {
            String path;
            // Only String values are used as paths; null values and values of other types are
            // dropped.
            Object valueObj = attributes.getValue(number.intValue());
            if (valueObj instanceof String) {
                path = (String) valueObj;
            } else {
                path = null;
            }
            if (path != null) {
                absPaths.add(path);
            }
        }

        // Collect all attachments stored in the attachment columns
        for (String pathAbsolute : absPaths) {
            layerDb.getId();
            String pathConverted = MathUtils.toAbsolutePath(pathAbsolute);
            File fileInput = new File(pathConverted);
            FileUtils fileUtils = FileUtils.instance;
            if (FileUtils.safeExists(fileInput)) {
                // Unlike the direct attachments, this copy keeps the source file name and does not
                // go through resolveOutput. Two columns that point at files with the same name
                // target the same output file.
                File fileOutput = new File(dirFinal, fileInput.getName());
                FileUtils.ensureParentDirectories(fileOutput);
                FileUtils.copyFileVerified(fileInput, fileOutput);
            } else {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = defaultLogger;
                    }
                    String tag = Logger.buildTag(category, null);
                    long featureId = attributes.lastId;
                    logger.logWarning(tag, Strings.concatToString(new StringBuilder("export(), feature: ").append(featureId)
                            .append(", problem with attachment '").append(pathAbsolute), "' resolved to '", pathConverted, "'"), null);
                }
            }
        }
        // The helper is told about the folder only when at least one direct attachment was copied.
        if (!collectedFiles.isEmpty()) {
            exportHelper.onDataExported(dirFinal);
        }
        return collectedFiles;
    }

    /**
     * Resolves the output file for the given name inside the directory, or returns null if it cannot be
     * placed there.
     */
    private static File resolveOutput(File dir, String name) {
        // First tries the title as a relative path under dir, which lets a title contain
        // subfolders.
        File output = new File(dir, name);
        if (isInside(dir, output)) {
            return output;
        }
        // The fallback keeps only the last name segment. For the title "../photo.jpg", the first
        // try resolves outside dir, and this one gives dir/photo.jpg.
        output = new File(dir, new File(name).getName());
        // A name such as ".." still resolves outside dir, so null is returned.
        return isInside(dir, output) ? output : null;
    }

    private static boolean isInside(File dir, File file) {
        try {
            // The separator is appended so that a sibling such as "attachments2" does not pass as
            // inside "attachments", and so that dir itself does not count as inside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A canonicalisation failure counts as outside, so resolveOutput returns null and the
            // attachment is logged instead of copied.
            return false;
        }
    }
}
