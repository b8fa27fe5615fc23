/*
 * Declares the DXF export format as one shared instance, DXF. Its id and extension are both "dxf",
 * and it passes name and description StyledText resources, two true flags and an ExportTask built
 * with 5 to ExportFormat.
 */
package app.export8;

import app.export3.ExportTask;
import app.export6.ExportFormat;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import androidx.compose.runtime.internal.ComposableLambda;

public final class DxfExportFormat extends ExportFormat {
    public static final DxfExportFormat DXF = new DxfExportFormat("dxf", new StyledText(R.string.dxf, new StyledText[0], 0L, 252), new StyledText(R.string.dxf_desc, new StyledText[0], 0L, 252), "dxf", true, true, null, null, new ExportTask(5), 448);

    @Override
    public final boolean equals(Object obj) {
        // Any two DxfExportFormat objects are equal, not only the same instance.
        if (this != obj) {
            return obj instanceof DxfExportFormat;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash matches that class-wide equality, so equal instances always hash alike in
        // hash-based collections.
        return -548206433;
    }

    @Override
    public final String toString() {
        return "DxfExportFormat";
    }

    public DxfExportFormat(String str, StyledText styledText, StyledText styledText2, String str2, boolean z, boolean z2, String str3, ComposableLambda composableLambda, kotlin.jvm.functions.Function6 autofillRequest, int i) {
        super(str, styledText, styledText2, str2, z, z2, str3, composableLambda, autofillRequest, i);
    }
}
