/*
 * Declares the single DGN V7 export format instance. Its id and extension are both "dgn", its
 * title and description are string resources, and both flags are true. It has no MIME type or
 * settings content and uses an ExportTask as its task factory.
 */
package app.export.formats2;

import app.export3.ExportTask;
import app.export6.ExportFormat;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function6;
import androidx.compose.runtime.internal.ComposableLambda;


public final class DgnV7ExportFormat extends ExportFormat {
    
    public static final DgnV7ExportFormat DGN_V7 = new DgnV7ExportFormat(
        "dgn",
        new StyledText(R.string.dgn_v7, new StyledText[0], 0L, 252),
        new StyledText(R.string.dgn_v7_desc, new StyledText[0], 0L, 252),
        "dgn",
        true,
        true,
        null,
        null,
        new ExportTask(4),
        448
    );

    /**
     * All instances compare equal and share one constant hash, so the type acts as a single value
     * whatever its fields hold.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DgnV7ExportFormat)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -884469037;
    }

    @Override
    public String toString() {
        return "DgnV7ExportFormat";
    }

    public DgnV7ExportFormat(String id, StyledText title, StyledText description, String extension, boolean supported,
            boolean selectable, String mimeType, ComposableLambda settingsContent, Function6 taskFactory, int mask) {
        super(id, title, description, extension, supported, selectable, mimeType, settingsContent, taskFactory, mask);
    }
}
