/*
 * Builds an HTML page as text in one StringBuilder. The constructor writes the document head. The
 * first call to startTable or addHeading closes the head and opens the body, and phase records
 * that this has happened. startTable fixes the column count, widths and alignments that each later
 * addRow applies to its cells, and closeTable ends that nested table. getContent returns the
 * shared buffer as written so far.
 */
package app.net;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.Locale;

public final class HtmlTableBuilder {
    public String[] columnAligns;
    public int columnCount;
    public String[] columnWidths;
    public final StringBuilder html;
    /**
     * Starts at HEADER and is moved to BODY by startBodyIfNeeded; nothing in this class moves it
     * back, so the head is closed only once.
     */
    public TablePhase phase;

    public HtmlTableBuilder() {
        StringBuilder sb = new StringBuilder();
        this.html = sb;
        this.phase = TablePhase.HEADER;
        // These arrays stay empty until startTable runs, so an addRow before it logs a mismatch
        // against columnCount 0 and writes cells without width or align attributes.
        this.columnWidths = new String[0];
        this.columnAligns = new String[0];
        sb.append("<html>\n");
        sb.append("<head>\n");
        sb.append("\t<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n");
    }

    public final void startTable(String[] width, int i) {
        startBodyIfNeeded();
        this.html.append("<tr><td><table width=\"100%\" margins=\"8px\">");
        String[] strWidth = null;
        this.columnCount = i;
        String widthStr = "%";
        // Caller widths are used only when there is exactly one per column. Otherwise two columns
        // get a 30/70 split and any other count gets an even share.
        if (width != null && width.length == i) {
            strWidth = width;
        } else if (i == 2) {
            strWidth = new String[]{"30%", "70%"};
        } else {
            // split the width evenly among all columns
            String[] newWidth = new String[i];
            for (int i2 = 0; i2 < i; i2++) {
                // Integer division: three columns give "33%" each, 99% in all. With i of 0 the
                // loop body never runs, so no division by zero happens.
                newWidth[i2] = (100 / i) + widthStr;
            }
            strWidth = newWidth;
        }
        this.columnWidths = strWidth;
        // Every column starts left-aligned; nothing in this class changes these later.
        String[] strAlign = new String[i];
        for (int i3 = 0; i3 < i; i3++) {
            strAlign[i3] = "left";
        }
        this.columnAligns = strAlign;
    }

    /** The page written so far. */
    public final StringBuilder getContent() {
        return this.html;
    }

    /** Ends the table that startTable opened. */
    public final void closeTable() {
        this.html.append("</table></td></tr>");
    }

    public final void addRow(String[] data) {
        int dataSize = data.length;
        // A size mismatch is only logged at warning level, when the default category allows it.
        // The row is still written with data.length cells, e.g. two cells under a three-column
        // table.
        if (dataSize != this.columnCount) {
            LogCategory catTag = LogCategory.DEFAULT;
            if (catTag.minPriority.value <= 5) {
                ILogger iLoggerInstance = Logger.logger;
                if (iLoggerInstance == null) {
                    iLoggerInstance = LoggerDefault.INSTANCE;
                }
                iLoggerInstance.logWarning(Logger.buildTag(catTag, null),
                        "addTableValue(): data.size=" + dataSize + " != currentTableColumns=" + this.columnCount, null);
            }
        }
        this.html.append("<tr>");
        for (int i = 0; i < dataSize; i++) {
            this.html.append("<td ");
            // Attributes are written only for columns with a non-empty entry, so cells beyond the
            // configured count get only valign.
            if (i < this.columnWidths.length && this.columnWidths[i].length() > 0) {
                this.html.append("width=\"");
                this.html.append(this.columnWidths[i]);
                this.html.append("\" ");
            }
            if (i < this.columnAligns.length && this.columnAligns[i].length() > 0) {
                this.html.append("align=\"");
                this.html.append(this.columnAligns[i]);
                this.html.append("\" ");
            }
            this.html.append("valign=\"center\">");
            StringBuilder sb = this.html;
            String cellData = data[i];
            // A null cell becomes an empty cell; other text is appended as given, so any markup in
            // it stays markup.
            if (cellData == null) {
                cellData = "";
            }
            String safeCell = cellData;
            sb.append(safeCell).append("</td>");
        }
        this.html.append("</tr>\n");
    }

    public final void addHeading(String text, String colour) {
        startBodyIfNeeded();
        // Locale.ROOT keeps the upper-casing independent of the device language. colour is used
        // both in the label style and as the rule colour.
        this.html.append("<b style=\"color:" + colour + ";\">&nbsp;&nbsp;&nbsp;<small>").append(text.toUpperCase(Locale.ROOT)).append("</small></b>");
        this.html.append("<hr noshade color=\"" + colour + "\" size=\"1.5px\" />\n");
    }

    public final void startBodyIfNeeded() {
        TablePhase tablePhase = this.phase;
        // Only the first call writes the head-closing and body-opening tags; later calls return at
        // once.
        if (tablePhase != TablePhase.HEADER) {
            return;
        }
        this.html.append("</head><body>");
        this.html.append("<div style=\"margin: 2px;\">\n");
        this.phase = TablePhase.BODY;
    }
}
