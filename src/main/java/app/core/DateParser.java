package app.core;

/** Parses a date-time text that a device reports. */
public final class DateParser {

   private DateParser() {
   }

   /** Milliseconds since the epoch of an ISO 8601 date-time; no text or no such date-time gives 0. */
   public static long parseDate(String text) {
      return text == null ? 0L : app.time.DateParser.parseIso(text);
   }
}
