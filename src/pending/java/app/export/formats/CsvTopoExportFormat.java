/*
 * Defines the CSV_TOPO export format as one shared constant: ID csv_topo, title and description
 * from string resources, the csv file extension, and an ExportTask built with argument 2 as its
 * action. The remaining values pass unchanged to ExportFormat.
 */
package app.export.formats;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function6;

import app.export6.ExportFormat;
import app.export3.ExportTask;
import app.ui7.StyledText;
import androidx.compose.runtime.internal.ComposableLambda;


/**
 * Implementation of TOPO CSV export format.
 */
public final class CsvTopoExportFormat extends ExportFormat {

    public static final CsvTopoExportFormat CSV_TOPO =
        new CsvTopoExportFormat(
            "csv_topo",
            new StyledText(R.string.csv_topo, new StyledText[0], 0L, 252),
            new StyledText(R.string.csv_topo_desc, new StyledText[0], 0L, 252),
            "csv",
            true,
            true,
            null,
            null,
            new ExportTask(2),
            448
          );

    /**
     * The class is final, so any two instances are equal whatever their fields, which keeps the
     * constant hashCode consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CsvTopoExportFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1576983995;
    }

    @Override
    public final String toString() {
        // Prints the class name only, with no field values.
        return "CsvTopoExportFormat";
    }

    public CsvTopoExportFormat(String id, StyledText title, StyledText description, String extension,
            boolean firstOption, boolean secondOption, String extra, ComposableLambda content, Function6 action, int mask) {
        super(id, title, description, extension, firstOption, secondOption, extra, content, action, mask);
    }
}
