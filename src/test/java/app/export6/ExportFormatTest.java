package app.export6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * The defaults mask of an export format: bits 0x40, 0x80 and 0x100 drop the preset key, the fixed
 * path and the icon. The format statics (KML 0x180, CSV/SHP 0xC0, DXF/PDF 0x1C0) rely on it, and
 * ExportPrefs.createExportPref treats a null fixed path as "use the preferred export folder".
 */
public class ExportFormatTest {

    /** Each set bit drops only its own value; values whose bit is clear are kept as given. */
    @Test
    public void maskBitsDropTheirOwnValues() {
        ComposableLambda icon = new ComposableLambdaImpl(1, false, new Object());

        ExportFormat kml = format("export_project_as_kml", icon, 0x180);
        assertEquals("export_project_as_kml", kml.presetKey);
        assertNull(kml.fixedPath);
        assertNull(kml.icon);

        ExportFormat csv = format("ignored", icon, 0xC0);
        assertNull(csv.presetKey);
        assertNull(csv.fixedPath);
        assertSame(icon, csv.icon);

        ExportFormat dxf = format("ignored", icon, 0x1C0);
        assertNull(dxf.presetKey);
        assertNull(dxf.fixedPath);
        assertNull(dxf.icon);
        assertEquals("kml", dxf.extension);
    }

    private static ExportFormat format(String presetKey, ComposableLambda icon, int mask) {
        return new ExportFormat("kml", null, null, "kml", true, true, presetKey, icon, null, mask) { };
    }
}
