package com.dradenia.android.library.ntrip.service.sourceTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import org.junit.Test;

public class MountPointStrTest {

    private static MountPointStr str(String name, String format) {
        return new MountPointStr(name, "Prague", format, "1004(1),1006(10)", "2", "GPS+GLO", "CZEPOS", "CZE", true);
    }

    /**
     * A source-table format is matched against each RTCM version's spellings, with or without the
     * space ("RTCM 3", "RTCM3.2"); a format that no version spells, or a different case, is UNSUPPORTED.
     */
    @Test
    public void sourceTableFormatMapsToItsRtcmVersion() {
        assertEquals(MsgFormat.RTCM30, MsgFormat.Companion.getFromFormat("RTCM 3"));
        assertEquals(MsgFormat.RTCM30, MsgFormat.Companion.getFromFormat("RTCM3"));
        assertEquals(MsgFormat.RTCM32, MsgFormat.Companion.getFromFormat("RTCM3.2"));
        assertEquals(MsgFormat.RTCM23, MsgFormat.Companion.getFromFormat("RTCM 2.3"));
        assertEquals(MsgFormat.UNSUPPORTED, MsgFormat.Companion.getFromFormat("CMR+"));
        assertEquals(MsgFormat.UNSUPPORTED, MsgFormat.Companion.getFromFormat("rtcm 3.2"));
        assertEquals(MsgFormat.UNSUPPORTED, MsgFormat.Companion.getFromFormat(""));
    }

    /**
     * A mount point from the source table is usable only with a non-blank name and a supported
     * format; the DUMMY placeholder never is.
     */
    @Test
    public void mountPointIsValidOnlyWithNameAndSupportedFormat() {
        assertTrue(str("PRAG3", "RTCM 3.2").isValid());
        assertFalse(str("PRAG3", "CMR+").isValid());
        assertFalse(str("  ", "RTCM 3.2").isValid());
        assertFalse(MountPointStr.Companion.getDUMMY().isValid());
    }
}
