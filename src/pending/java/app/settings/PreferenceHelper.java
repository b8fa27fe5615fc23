package app.settings;

import app.notify.BasePreference;

/** Setting of preference values; hands on to BasePreference. */
public final class PreferenceHelper {

   private PreferenceHelper() {
   }

   /**
    * Sets the value of pref through its checks. mask marks, bit by bit from bit 1, the flags left at
    * their defaults (bit 1 notify, bit 2 allowDialog), as BasePreference.setValueChecked reads it.
    */
   public static boolean setValueChecked(BasePreference pref, Object value, boolean notify, boolean allowDialog, int mask) {
      return BasePreference.setValueChecked(pref, value, notify, allowDialog, mask);
   }
}
