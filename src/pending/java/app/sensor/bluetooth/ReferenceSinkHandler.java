package app.sensor.bluetooth;

import app.gps.GpsSensorValue;
import app.gps.RadarThreats;

/**
 * Handler holding a single speed sink and a mutable {@link RadarThreats} reference.
 */
public final class ReferenceSinkHandler extends CyclingDataBase {
    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public RadarThreats pendingThreats;
    public final GpsSensorValue threatValue;

    public ReferenceSinkHandler(GpsSensorValue speedSink) {
        this.threatValue = speedSink;
    }
}
