/*
 * A singleton KML export format created once as KML. It uses the key and extension "kml", styled
 * title and description texts, two true flags and a tracking key. It has no composable content,
 * uses an ExportTask of kind 6 as its exporter, and passes 384 as the mask.
 */
package app.export.format;

import app.export6.ExportFormat;
import app.export3.ExportTask;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import androidx.compose.runtime.internal.ComposableLambda;

public final class KmlExportFormat extends ExportFormat {
    public static final KmlExportFormat KML = new KmlExportFormat("kml", new StyledText(R.string.kml, new StyledText[0], 0L, 252), new StyledText(R.string.kml_desc, new StyledText[0], 0L, 252), "kml", true, true, "export_project_as_kml", null, new ExportTask(6), 384);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the type, and hashCode is a constant, so every KmlExportFormat
        // object compares equal to KML.
        return obj instanceof KmlExportFormat;
    }

    public final int hashCode() {
        return 1211930255;
    }

    public final String toString() {
        return "KmlExportFormat";
    }

    public KmlExportFormat(String key, StyledText title, StyledText description, String extension, boolean enabled, boolean selectable, String trackingKey, ComposableLambda content, kotlin.jvm.functions.Function6 exporter, int mask) {
        super(key, title, description, extension, enabled, selectable, trackingKey, content, exporter, mask);
    }
}
