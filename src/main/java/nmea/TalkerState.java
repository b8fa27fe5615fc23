/*
 * Holds one constellation's satellite table for NmeaParser, and starts with needsReset true so the
 * first GSV series clears it.
 */
package nmea;

import app.gnss.ConstellationType;

import java.util.HashMap;

public final class TalkerState {
   public final ConstellationType talker;
   /**
    * Maps PRN to GnssSatellite and is filled by NmeaParser.processMessage from GSV sentences.
    */
   public final HashMap satellites;
   public boolean needsReset;

   public TalkerState(ConstellationType talker) {
      this.talker = talker;
      this.satellites = new HashMap<>();
      this.needsReset = true;
   }
}
