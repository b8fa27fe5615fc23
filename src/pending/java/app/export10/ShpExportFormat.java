/*
 * Defines the shapefile export format as the singleton SHP. It passes the id and extension "shp",
 * a title and description, the options lambda from MapOptionsScreens, and ExportTask kind 10 to
 * ExportFormat. equals and hashCode ignore every field, so any two ShpExportFormat instances
 * behave as the same map key.
 */
package app.export10;

import com.dradenia.gis.t4gis.R;

import app.export3.ExportTask;
import app.export6.ExportFormat;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function6;
import androidx.compose.runtime.internal.ComposableLambda;


public final class ShpExportFormat extends ExportFormat {
    public static final ShpExportFormat SHP;

    static {
        SHP = new ShpExportFormat("shp", new StyledText(R.string.shapefile, new StyledText[0], 0L, 252), new StyledText(R.string.shapefile_desc, new StyledText[0], 0L, 252), "shp", true, true, null, MapOptionsScreens.INSTANCE.getPlaceholderLambda(), new ExportTask(10), 192);
    }

    public ShpExportFormat(final String s, final StyledText styledText, final StyledText styledText2, final String s2, final boolean b, final boolean b2, final String s3, final ComposableLambda composableLambda, final Function6 r_2, final int n) {
        super(s, styledText, styledText2, s2, b, b2, s3, composableLambda, r_2, n);
    }

    @Override
    public boolean equals(final Object o) {
        // Any ShpExportFormat is equal to any other, which matches the constant hashCode below, so
        // equal objects always share a hash.
        return this == o || o instanceof ShpExportFormat;
    }

    @Override
    public int hashCode() {
        return 1089482225;
    }

    @Override
    public String toString() {
        // Returns the class name only; no field values appear in the string.
        return "ShpExportFormat";
    }
}
