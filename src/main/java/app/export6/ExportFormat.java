/*
 * Immutable description of one export format: its id, display texts, file extension, flags, and
 * the callbacks for its icon and its export action. The constructor takes a bit mask that can null
 * out the preset key, the fixed path and the icon. Every other argument is stored exactly as
 * given.
 */
package app.export6;

import app.ui7.StyledText;


import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;
import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ExportFormat {

    public final String formatId;

    public final StyledText title;

    public final StyledText description;

    public final String extension;

    public final boolean isSingleFile;

    public final boolean isDefault;

    public final String presetKey;

    public final String fixedPath;

    public final Function3 icon;

    public final Function6 onExport;

    /**
     * Bits 0x40, 0x80 and 0x100 of mask null out presetKey, fixedPath and icon, and no other bit
     * is read. Example: mask 0x140 keeps fixedPath as "templates/" but leaves presetKey and icon
     * null.
     */
    public ExportFormat(String formatId, StyledText title, StyledText description, String extension, boolean isSingleFile, boolean isDefault, String presetKey, ComposableLambda icon, Function6 onExport, int mask) {
        // set bits of the mask replace the optional values by null
        String resolvedPresetKey = (mask & 0x40) != 0 ? null : presetKey;
        // No fixedPath argument exists, so the path is the constant "templates/" unless bit 0x80
        // is set. ExportPrefs resolves a non-null fixedPath as a directory under the root
        // directory.
        String resolvedFixedPath = (mask & 0x80) != 0 ? null : "templates/";
        ComposableLambda resolvedIcon = (mask & 0x100) != 0 ? null : icon;

        this.formatId = formatId;
        this.title = title;
        this.description = description;
        this.extension = extension;
        this.isSingleFile = isSingleFile;
        this.isDefault = isDefault;
        this.presetKey = resolvedPresetKey;
        this.fixedPath = resolvedFixedPath;
        this.icon = resolvedIcon;
        this.onExport = onExport;
    }
}
