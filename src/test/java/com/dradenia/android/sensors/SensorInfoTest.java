package com.dradenia.android.sensors;

import static org.junit.Assert.assertEquals;

import app.sensors3.SensorType2;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorInfoTest {

    /**
     * A wheel sensor without a stored circumference uses 2070 mm, a stored one is used as it is,
     * and a sensor type that does not count wheel turns reports 0 whatever is stored (sensor
     * settings seed their circumference field from this).
     */
    @Test
    public void circumferenceDefaultsOnlyForWheelSensors() {
        SensorInfo bike = new SensorInfo();
        bike.type = SensorType2.ANT_BIKE;
        assertEquals(2070, bike.getCircumference());
        bike.setParameter("circumference", "2100");
        assertEquals(2100, bike.getCircumference());

        SensorInfo gnss = new SensorInfo();
        gnss.type = SensorType2.BT_GNSS;
        gnss.setParameter("circumference", "2100");
        assertEquals(0, gnss.getCircumference());
    }

    /**
     * The GNSS antenna phase-centre offset accepts a decimal comma and a byte-order mark; a
     * missing, blank or unparsable value gives 0.
     */
    @Test
    public void antennaOffsetParsesCommaAndBomAndFallsBackToZero() {
        SensorInfo info = new SensorInfo();
        info.type = SensorType2.BT_GNSS;
        assertEquals(0f, info.getGnssAntennaPhaseCenterOffset(), 0f);
        info.setParameter("gnssAntennaPhaseCenterOffset", " 1,25 ");
        assertEquals(1.25f, info.getGnssAntennaPhaseCenterOffset(), 0f);
        info.setParameter("gnssAntennaPhaseCenterOffset", "\uFEFF0.5");
        assertEquals(0.5f, info.getGnssAntennaPhaseCenterOffset(), 0f);
        info.setParameter("gnssAntennaPhaseCenterOffset", "  ");
        assertEquals(0f, info.getGnssAntennaPhaseCenterOffset(), 0f);
        info.setParameter("gnssAntennaPhaseCenterOffset", "abc");
        assertEquals(0f, info.getGnssAntennaPhaseCenterOffset(), 0f);
    }

    /**
     * A stored sensor (SensorManager2 list) gets its type from the name, matched ignoring case and
     * spaces; from version 2 a known type code overrides the name and an unknown code keeps it.
     */
    @Test
    public void storedTypeComesFromNameThenFromKnownCode() {
        assertEquals(SensorType2.POLAR, read(1, " polar ", null).type);
        assertEquals(SensorType2.TOKNAV, read(2, "POLAR", 12L).type);
        SensorInfo unknownCode = read(2, "POLAR", 999L);
        assertEquals(SensorType2.POLAR, unknownCode.type);
        assertEquals(77L, unknownCode.id);
        assertEquals("00:11:22", unknownCode.deviceId);
        assertEquals(5000L, unknownCode.getLastUsed());
        assertEquals("Chest", unknownCode.getParameter("name_orig"));
    }

    private static SensorInfo read(int version, String typeName, Long code) {
        ObjectWriter body = new ObjectWriter();
        body.writeLong(77L);
        body.writeString(typeName);
        body.writeString("00:11:22");
        body.writeLong(5000L);
        body.writeInt(1);
        body.writeString("name_orig");
        body.writeString("Chest");
        if (code != null) body.writeLong(code);
        SensorInfo info = new SensorInfo();
        info.read(VersionedStream.frame(version, body));
        return info;
    }
}
