/*
 * Reads heights from a global grid file that every instance takes from one shared holder.
 * openReader opens the reader on demand and caches it, and destroy closes and drops it, so the
 * next lookup opens it again. getHeight is synchronized. It checks availability, which may open
 * the reader, computes the byte offsets of the four grid nodes around the point, reads them as
 * 16-bit values in hundredths and blends them. On any failure it returns NaN and lets
 * notifyMissingFile warn the user, guarded by the openFailed flag.
 */
package app.ui11;

import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.colors.LazyProvider;
import app.common.ResourceStrings;
import app.dashboard3.ActionHandler;
import app.dialogs.ActionClickListener;
import app.io.StreamCloser;
import app.log.ResultInfo;
import app.logging2.LoggerHolder;
import app.reader.ElevationReader;
import app.request.SynchronizedLazy;
import app.strings.Strings;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui.Utils;
import app.location3.FileUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ElevationFile implements ElevationSource {
    @NotNull
    public static final SynchronizedLazy lazyFile;
    @NotNull
    public final File file;
    /**
     * The cached open reader; it stays null until openReader succeeds and becomes null again after
     * destroy.
     */
    public ElevationReader reader;
    /**
     * Set at the start of each open attempt and cleared on success or once the warning toast is
     * shown, so each toast needs a fresh failed attempt.
     */
    public boolean openFailed;

    public ElevationFile() {
        File value = (File) lazyFile.getValue();
        this.file = value;
    }

    /**
     * Returns the cached reader, or opens a new one. It returns null when the file fails FileUtils
     * validation or the ElevationReader constructor throws, and openFailed stays true in both
     * cases.
     */
    public final ElevationReader openReader() {
        ElevationReader reader = this.reader;
        if (reader != null) {
            return reader;
        }
        this.openFailed = true;
        boolean valid = FileUtils.isValidFile(this.file);
        if (!valid) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is only built when the default category's minimum priority is 5 or
            // lower.
            if (category.minPriority.value <= 5) {
                ILogger logger_ = LoggerDefault.INSTANCE;
                ILogger local = Logger.logger;
                if (local == null) {
                    local = logger_;
                }
                String tag = Logger.buildTag(category, null);
                String msg = Strings.buildMessage(this.file, "input, ", " is not valid");
                local.logWarning(tag, msg, null);
            }
            return null;
        }
        try {
            String path = this.file.getAbsolutePath();
            this.reader = new ElevationReader(new File(path), 5760);
        } catch (Exception e) {
            // A constructor failure is reported but not rethrown, so this.reader stays null and
            // the method returns null.
            LoggerHolder.getLogger().report2(e, new ActionHandler(this, 13));
        }
        if (this.reader != null) {
            this.openFailed = false;
        }
        return this.reader;
    }

    /**
     * Does nothing unless the last open attempt failed. Clearing the flag first means the next
     * toast comes only after another failing openReader call. If validation keeps failing,
     * isValidFile stops the call before openReader, so only one toast is shown.
     */
    public final void notifyMissingFile() {
        if (!this.openFailed) {
            return;
        }
        this.openFailed = false;
        ActionClickListener listener = new ActionClickListener(this, 15);
        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
        toast.text = ResourceStrings.getString(R.string.problem_missing_offset_automatic_file);
        int icon = R.drawable.ic_download;
        IconBuilder tint = new IconBuilder();
        tint.iconRes = -1;
        Integer valid = Integer.valueOf(icon);
        tint.iconRes = valid != null ? valid.intValue() : R.drawable.var_empty;
        tint.tint = ColorPalette.icon;
        toast.actionIcon = tint.build();
        toast.actionListener = new ActionHandler(listener, 14);
        toast.show(0L);
    }

    @Override
    public final boolean isAvailable() {
        // The file is validated first; only then is openReader called, which either caches a
        // reader or sets openFailed.
        return FileUtils.isValidFile(this.file) && openReader() != null;
    }

    @Override
    public final String getName() {
        String name = this.file.getName();
        String name2 = FileUtils.getFileName(name);
        return FileUtils.removeExtension(name2);
    }

    /** The model's name: the same as {@link #getName()}. */
    public final String getName2() {
        return getName();
    }

    @Override
    public final void destroy() {
        ElevationReader reader = this.reader;
        if (reader != null) {
            // Errors while closing are suppressed, and the field is cleared either way so the next
            // lookup reopens the file.
            StreamCloser.closeQuietly(reader);
        }
        this.reader = null;
    }

    @Override
    public final ResultInfo getProjection() {
        // Reports success whatever state the file is in.
        return ResultInfo.success();
    }

    @Override
    public final File getFile() {
        return this.file;
    }

    @Override
    public final synchronized double getHeight(double lon, double lat) {
        if (!this.isAvailable()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger_ = LoggerDefault.INSTANCE;
                ILogger local = Logger.logger;
                if (local == null) {
                    local = logger_;
                }
                String tag = Logger.buildTag(category, null);
                String msg = "getHeight(" + lon + ", " + lat + "), input not ready";
                local.logWarning(tag, msg, null);
            }
            this.notifyMissingFile();
            return Double.NaN;
        }
        // grid of 4 nodes per degree: 1440 columns per row, rows run south from 90°, 2 bytes per node;
        // the result is a bilinear interpolation of the four surrounding nodes
        double rowPos = (90.0 - lat) * 4.0;
        // Negative longitudes are shifted by 360, so columns count east from 0°. For example, lon
        // -0.1 gives colPos 1439.6, xLeft 1439 and xRight 1440, and 1440 wraps to column 0 below.
        double colPos = (lon < 0.0 ? lon + 360.0 : lon) * 4.0;
        // The int cast truncates, which matches floor here because rowPos and colPos are
        // non-negative for latitudes from -90 to 90.
        int yTop = (int) rowPos;
        int yBot = yTop + 1;
        int xLeft = (int) colPos;
        int xRight = xLeft + 1;
        int rowOffset = yTop * 1440;
        // Each byte offset is (row*1440 + column)*2, computed in int before it widens to long. For
        // example, yTop 179 and xLeft 10 give (257760+10)*2 = 515540.
        long posTopLeft = (rowOffset + xLeft) * 2;
        // xRight % 1440 wraps column 1440 back to 0, so the eastern edge blends with the 0°
        // column.
        long posTopRight = (rowOffset + xRight % 1440) * 2;
        // yBot is 721 only at latitude -90, where yTop is 720; the bottom pair is then read from
        // row 719.
        long posBotLeft = ((yBot == 721 ? 719 : yBot) * 1440 + xLeft) * 2;
        long posBotRight = ((yBot == 721 ? 719 : yBot) * 1440 + xRight % 1440) * 2;
        double topLeft;
        double topRight;
        double botLeft;
        short botRight;
        try {
            ElevationReader elevationReader = this.openReader();
            elevationReader.seek(posTopLeft);
            // The stored values are signed 16-bit integers in hundredths, so a raw 1234 becomes
            // 12.34. The fourth value stays a short and is scaled in the return expression.
            topLeft = elevationReader.readShort() / 100.0;
            elevationReader.seek(posTopRight);
            topRight = elevationReader.readShort() / 100.0;
            elevationReader.seek(posBotLeft);
            botLeft = elevationReader.readShort() / 100.0;
            elevationReader.seek(posBotRight);
            botRight = elevationReader.readShort();
        } catch (Exception e) {
            LogCategory category2 = LogCategory.DEFAULT;
            if (category2.minPriority.value <= 5) {
                ILogger local = Logger.logger;
                if (local == null) {
                    local = LoggerDefault.INSTANCE;
                }
                String tag = Logger.buildTag(category2, null);
                String msg = "getHeight(" + colPos + ", " + rowPos + "), yTop: " + yTop + ", yBot: " + yBot + ", xLeft: " + xLeft + ", xRight: " + xRight;
                local.logWarning(tag, msg, e);
            }
            this.notifyMissingFile();
            this.destroy();
            return Double.NaN;
        }
        // The two horizontal weights add up to 1. With colPos 10.25, xLeft 10 and xRight 11, the
        // left node gets 0.75 and the right node gets 0.25.
        double weightLeft = xRight - colPos;
        double weightRight = colPos - xLeft;
        // The bottom-pair blend and the top-pair blend, the latter weighted by yBot - rowPos, go
        // to Utils.scaleValue together with rowPos and yTop.
        return Utils.scaleValue(rowPos, yTop, botRight / 100.0 * weightRight + botLeft * weightLeft, (yBot - rowPos) * (weightRight * topRight + weightLeft * topLeft));
    }

    static {
        lazyFile = new SynchronizedLazy(new LazyProvider(27));
    }
}
