package app.cache3;

import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.AppContext;
import app.common.ResourceStrings;

import d50.l_2;


import app.colors.BitmapUtils;
import app.colors.IconBuilder;


import app.icons.PoiIcons;

import imageutils.AppUtils;

import app.parse.ValueParser;

import parsing.StreamUtils;

import rendering.SvgRenderer;

import app.ui.support.MapAppHelper;

import streams.StreamCloser;

import strings.MessageBuilder;

import app.calibration.TrackState;

import app.work.MultiTask;

import text.HtmlFormatter;

import app.util5.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public final class BitmapLoader {

    public static Bitmap decodeData2(int maxWidth, boolean isSvg, byte[] data) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        try {
            // Empty data is logged as a warning and gives null. If warnings are filtered out,
            // control falls through to the final return null, so empty input always yields null.
            if (data.length == 0) {
                LogCategory categoryInstance = LogCategory.DEFAULT;
                // A message is built only when the category's minimum priority lets it through.
                // This file uses 5 for warnings and 6 for errors.
                if (categoryInstance.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    // Logger.logger may be unset; the default logger is used in that case.
                    if (logger == null) {
                        logger = defaultLogger;
                    }
                    String tag = Logger.buildTag(categoryInstance, null);
                    logger.logWarning(tag, "decodeFile(" + data.length + ", " + maxWidth + "), invalid source data", null);
                    return null;
                }
            } else {
                if (isSvg) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(data);
                    MultiTask task = new MultiTask(maxWidth, 17);
                    // The SVG is parsed from the bytes and rendered. requireNonNull turns a null
                    // parse result into an exception, which the catch below logs.
                    return SvgRenderer.render(new TrackState(Objects.requireNonNull(StreamUtils.parse(stream)), task));
                }
                BitmapUtils bu = BitmapUtils.instance;
                // A null result means the bytes could not be decoded, and it leads to the final
                // return null. Otherwise the bitmap is scaled to maxWidth.
                Bitmap result = BitmapUtils.decodeBitmapFromBytes(data);
                if (result != null) {
                    return BitmapUtils.scaleToWidth(maxWidth, result);
                }
            }
        } catch (Exception e) {
            LogCategory categoryInstance = LogCategory.DEFAULT;
            if (categoryInstance.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = defaultLogger;
                }
                String tag = Logger.buildTag(categoryInstance, null);
                StringBuilder message = new StringBuilder("decodeData(");
                // Appending the array adds its identity text, such as "[B@1a2b3c", not its
                // contents.
                message.append(data)
                        .append(", ")
                        .append(maxWidth)
                        .append(", ");
                String messageStr = HtmlFormatter.finish(")", message, isSvg);
                logger.logError(tag, messageStr, e);
            }
        }
        return null;
    }

    public static Bitmap decodeFile2(File file, int maxSize) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        try {
            // A missing file gets no log entry and returns null at the end.
            if (file.exists()) {
                // Files under 1 GiB (2^30 bytes) are read whole into memory. If their UTF-8 text
                // contains "<svg " in any case, they are decoded as SVG.
                if (file.length() < 1073741824L) { // 1GB
                    byte[] data = l_2.m0(file);
                    boolean isSvg = StringsKt.contains(new String(data, kotlin.text.Charsets.UTF_8), "<svg ", true);
                    return decodeData2(maxSize, isSvg, data);
                }
                // Files of 1 GiB or more are never read whole; loadPreview handles them instead.
                // With a positive maxSize, it is passed as the third argument; otherwise the fixed
                // values 2048 and -1 are passed.
                Bitmap fallback;
                if (maxSize > 0) {
                    BitmapUtils bu = BitmapUtils.instance;
                    fallback = BitmapUtils.loadPreview(file, 0, maxSize);
                } else {
                    BitmapUtils bu = BitmapUtils.instance;
                    fallback = BitmapUtils.loadPreview(file, 2048, -1);
                }
                // A failed preview is logged as a warning, and the null is still returned to the
                // caller.
                if (fallback == null) {
                    LogCategory categoryInstance = LogCategory.DEFAULT;
                    if (categoryInstance.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        String tag = Logger.buildTag(categoryInstance, null);
                        logger.logWarning(tag, "decodeFile(" + file + ", " + maxSize + "), unable to load image", null);
                    }
                }
                return fallback;
            }
        } catch (Exception e) {
            LogCategory categoryInstance = LogCategory.DEFAULT;
            if (categoryInstance.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = defaultLogger;
                }
                String tag = Logger.buildTag(categoryInstance, null);
                StringBuilder message = new StringBuilder("decodeFile(");
                message.append(file).append(", ").append(maxSize).append(")");
                logger.logError(tag, message.toString(), e);
            }
        }
        return null;
    }

    /** The same loading as getBitmap2, under the name that other callers use. */
    public static Bitmap load(int size, String value) {
        return getBitmap2(size, value);
    }

    public static Bitmap getBitmap2(int size, String value) {
        // Nothing is looked up until the app reports at least its primary initialisation and the
        // value is non-empty; otherwise the result is null.
        boolean initialized = MapAppHelper.isAtLeastInitializedPrimary();
        Integer resourceId = null;
        if (initialized && value.length() != 0) {
            AppContext.getApp();
            Bitmap result;
            // Values starting with "http" or "file:" skip the icon lookup. The prefix test is
            // case-sensitive.
            if (!StringsKt.startsWith(value, "http", false) && !StringsKt.startsWith(value, "file:", false)) {
                result = PoiIcons.getIcon2(value, null, true);
            } else {
                result = null;
            }
            if (result != null) {
                return result;
            }

            File file = new File(value);
            if (file.exists()) {
                return decodeFile2(file, size);
            }
            if (StringsKt.startsWith(value, "file://", false)) {
                int startIndex = "file://".length();
                File file2 = new File(value.substring(startIndex));
                return decodeFile2(file2, size);
            }
            if (StringsKt.startsWith(value, "assets://", false)) {
                String assetPath = StringsKt.removePrefix(value, "assets://");
                try {
                    byte[] data = StreamCloser.readAsset(assetPath);
                    boolean isSvg = StringsKt.endsWith(assetPath, ".svg", true);
                    return decodeData2(size, isSvg, data);
                } catch (Exception e) {
                    // Read and decode failures for assets are logged as errors and give null,
                    // without trying the later forms.
                    LogCategory categoryInstance = LogCategory.DEFAULT;
                    if (categoryInstance.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        String tag = Logger.buildTag(categoryInstance, null);
                        String messageStr = MessageBuilder.concat("getBitmap(", value, "), failed to load asset");
                        logger.logError(tag, messageStr, e);
                    }
                    return null;
                }
            }
            // Only a value that parses as an integer reaches createBitmap; otherwise the drawable
            // name lookup comes next.
            Integer number = ValueParser.parseInteger(value);
            if (number != null) {
                BitmapUtils bu = BitmapUtils.instance;
                return BitmapUtils.createBitmap(number);
            }
            int drawableId = ResourceStrings.getDrawableId(value);
            // drawableId is positive here, so resourceId is always set and iconRes ends up as
            // drawableId.
            if (drawableId > 0) {
                IconBuilder builder = new IconBuilder();
                builder.iconRes = -1;
                Integer boxedId = drawableId;
                if (drawableId != 0) {
                    resourceId = boxedId;
                }
                builder.iconRes = resourceId != null ? resourceId.intValue() : R.drawable.var_empty;
                return builder.buildBitmap();
            }
            // URLs are tried last. runBlocking makes the calling thread wait until UrlBitmapTask
            // finishes and returns its result.
            if (AppHelper.isUrl(value)) {
                UrlBitmapTask task = new UrlBitmapTask(value, null, 0);
                return (Bitmap) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, task);
            }
        }
        // Reached when the app is not initialised, the value is empty, or the value matches none
        // of the forms above.
        return null;
    }
}
