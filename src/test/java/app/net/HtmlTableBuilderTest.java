package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlTableBuilderTest {

    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * A WMS feature-info table of two columns gets widths 30%/70%, other counts split 100% evenly
     * (three give 33%), and given widths are used only with one per column; the body opens once
     * however many tables or headings follow.
     */
    @Test
    public void columnWidthsFollowColumnCountAndBodyOpensOnce() {
        HtmlTableBuilder builder = new HtmlTableBuilder();
        builder.addHeading("#1", "#0099cc");
        builder.startTable(null, 2);
        assertEquals("30%", builder.columnWidths[0]);
        assertEquals("70%", builder.columnWidths[1]);

        builder.startTable(null, 3);
        assertEquals("33%", builder.columnWidths[2]);

        builder.startTable(new String[]{"50%", "50%"}, 3);
        assertEquals("33%", builder.columnWidths[0]);

        builder.startTable(new String[]{"20%", "80%"}, 2);
        assertEquals("80%", builder.columnWidths[1]);

        String html = builder.html.toString();
        assertEquals(1, count(html, "<body>"));
        assertTrue(html.contains("<small>#1</small>"));
    }

    /**
     * A row writes one cell per value with the column's width and left alignment; a null value
     * is an empty cell, and values past the configured columns get no width or align.
     */
    @Test
    public void rowCellsCarryColumnWidthAndNullIsEmpty() {
        HtmlTableBuilder builder = new HtmlTableBuilder();
        builder.startTable(null, 2);
        int start = builder.html.length();
        builder.addRow(new String[]{"Name", null, "extra"});

        assertEquals("<tr>"
                        + "<td width=\"30%\" align=\"left\" valign=\"center\">Name</td>"
                        + "<td width=\"70%\" align=\"left\" valign=\"center\"></td>"
                        + "<td valign=\"center\">extra</td>"
                        + "</tr>\n",
                builder.html.substring(start));
    }
}
