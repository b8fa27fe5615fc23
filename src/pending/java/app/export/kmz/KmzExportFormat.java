/*
 * Declares KMZ as the single instance of an ExportFormat. It has id and extension kmz, a title and
 * description from string resources, both flags true, an event key, no composable content,
 * ExportTask(7) as its action and 384 as its defaults mask.
 */
package app.export.kmz;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function6;

import app.export6.ExportFormat;

import app.ui7.StyledText;


import app.export3.ExportTask;
import androidx.compose.runtime.internal.ComposableLambda;

public final class KmzExportFormat extends ExportFormat {

    public static final KmzExportFormat KMZ = new KmzExportFormat(
            "kmz",
            new StyledText(R.string.kmz, new StyledText[0], 0L, 252),
            new StyledText(R.string.kmz_desc, new StyledText[0], 0L, 252),
            "kmz",
            true,
            true,
            "export_project_as_kmz",
            null,
            new ExportTask(7),
            384
    );

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any two KmzExportFormat instances are equal whatever their fields, which agrees with the
        // constant hashCode and the fixed toString.
        if (!(other instanceof KmzExportFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1129245269;
    }

    @Override
    public final String toString() {
        return "KmzExportFormat";
    }

    public KmzExportFormat(String id, StyledText title, StyledText description, String extension,
            boolean primaryFlag, boolean secondaryFlag, String eventKey, ComposableLambda content, Function6 action, int defaultsMask) {
        super(id, title, description, extension, primaryFlag, secondaryFlag, eventKey, content, action, defaultsMask);
    }
}
