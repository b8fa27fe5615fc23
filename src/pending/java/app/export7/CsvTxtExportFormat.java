/*
 * Defines the CSV/TXT export format as one shared ExportFormat instance. It carries the csv_txt
 * title and description, the csv id and extension, the single-file label and an ExportTask(3)
 * exporter.
 */
package app.export7;

import com.dradenia.gis.t4gis.R;

import app.export3.ExportTask;
import app.export6.ExportFormat;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function6;
import androidx.compose.runtime.internal.ComposableLambda;


public final class CsvTxtExportFormat extends ExportFormat {
    public static final CsvTxtExportFormat csvFormat = new CsvTxtExportFormat("csv", new StyledText(R.string.csv_txt, new StyledText[0], 0L, 252), new StyledText(R.string.csv_txt_desc, new StyledText[0], 0L, 252), "csv", true, true, null, ExportOptionsKt.singleFileLabel, new ExportTask(3), 192);

    @Override
    public final boolean equals(Object obj) {
        // Any two instances count as equal, and hashCode returns a constant to match. Sets and
        // maps therefore treat every CsvTxtExportFormat as the same value.
        return this == obj || (obj instanceof CsvTxtExportFormat);
    }

    @Override
    public final int hashCode() {
        return -705149929;
    }

    @Override
    public final String toString() {
        return "CsvTxtExportFormat";
    }

    public CsvTxtExportFormat(String id, StyledText title, StyledText description, String extension, boolean z, boolean z1, String extra, ComposableLambda label, Function6 exporter, int defaultsMask) {
        super(id, title, description, extension, z, z1, extra, label, exporter, defaultsMask);
    }
}
