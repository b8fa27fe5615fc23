package com.dradenia.locus.gis.features.export.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * The PDF export draws every &lt;line&gt; of the template's title_section, in order, as the
 * centred title under the header; the lines sit directly in the section, with no wrapper.
 */
public class TitleSectionTest {

    /** Each line of title_section comes back in order, placeholders untouched. */
    @Test
    public void titleSectionReadsItsLinesInOrder() throws Exception {
        String xml = "<pdf_template>"
                + "<title_section><line>Inspection report</line><line>{{DATE}} {{TIME}}</line></title_section>"
                + "</pdf_template>";

        PdfTemplate template = new Persister().read(PdfTemplate.class, xml);

        assertEquals(Arrays.asList("Inspection report", "{{DATE}} {{TIME}}"), template.getTitleSection().getLines());
    }
}
