package com.dradenia.locus.gis.features.export.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class PdfTemplateTest {

    /**
     * The PDF export (ExportTask) reads data/pdf_export's template with Persister: each
     * &lt;line&gt; of header and footer comes back in order, a missing title_section stays null
     * (the export skips it) and unknown elements are ignored.
     */
    @Test
    public void templateReadsLinesAndLeavesMissingSectionsNull() throws Exception {
        String xml = "<pdf_template>"
                + "<header><line>Survey {{DATE}}</line><line>Site A</line></header>"
                + "<logo>ignored</logo>"
                + "<footer><line>{{TIME}}</line></footer>"
                + "</pdf_template>";

        PdfTemplate template = new Persister().read(PdfTemplate.class, xml);

        assertEquals(Arrays.asList("Survey {{DATE}}", "Site A"), template.getHeader().getLines());
        assertEquals(Arrays.asList("{{TIME}}"), template.getFooter().getLines());
        assertNull(template.getTitleSection());
    }

    /** A file that is not a pdf_template throws, which ExportTask turns into result 20020. */
    @Test(expected = Exception.class)
    public void malformedTemplateThrows() throws Exception {
        new Persister().read(PdfTemplate.class, "<pdf_template><header><line>x</header>");
    }
}
