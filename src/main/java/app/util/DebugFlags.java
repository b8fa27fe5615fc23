package app.util;

/** Switches for testing; all off in the app. */
public final class DebugFlags {

   private DebugFlags() {
   }

   /** When set, ActivityLaunchHandler handles its launch messages without starting the activity. */
   public static boolean suppressLaunch;
}
