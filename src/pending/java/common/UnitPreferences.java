package common;

import app.common.AppFormatter;
import app.units.UnitDistance;

/** The units the user chose; hands on to AppFormatter. */
public final class UnitPreferences {

   private UnitPreferences() {
   }

   /** The distance units that values are shown in. */
   public static UnitDistance getUnits() {
      return AppFormatter.getUnits();
   }
}
