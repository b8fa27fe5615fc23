/*
 * Static helpers for NMEA text. They build a sentence with its XOR checksum and line ending,
 * convert ddmm.mmmm and dddmm.mmmm coordinates with a hemisphere letter into signed decimal
 * degrees, and turn an hhmmss time into epoch milliseconds on a given UTC day. They also apply GST
 * error values to a Location's accuracy fields and GIS metadata.
 */
package nmea;


import app.gis.GisUtils;
import app.parse.ValueParser;
import app.util5.AppHelper;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import locus.api.objects.extra.Location;
import kotlin.text.StringsKt;

public abstract class NmeaUtils {
   public static final Charset ASCII_CHARSET;

   static {
      Charset charset = Charset.forName("ASCII");
      ASCII_CHARSET = charset;
   }

   /**
    * For example, "$AB" becomes "AB", 0x41 ^ 0x42 = 0x03, and the result is "$AB*03" followed by
    * CRLF.
    */
   public static String withChecksum(String sentence) {
      if (StringsKt.startsWith(sentence, "$", false)) {
         sentence = sentence.substring(1);
      }

      // checksum is the XOR of all characters after the leading '$'
      int length = sentence.length();
      int checksum = 0;

      for (int i = 0; i < length; i++) {
         checksum ^= sentence.charAt(i);
      }

      StringBuilder builder = new StringBuilder();
      builder.append('$');
      builder.append(sentence);
      builder.append('*');
      // Masking keeps the checksum to two hex digits even for characters above 0xFF.
      builder.append(String.format("%02X", checksum & 0xFF));
      String result = builder.toString();
      // The result ends in the two hex digits, so CRLF is appended every time.
      return !StringsKt.endsWith(result, "\r\n", false) ? result.concat("\r\n") : result;
   }

   /**
    * For example, "4807.038","N" has its dot at 4, so no padding is needed; degrees are 48,
    * minutes 7.038, and the result is 48 + 7.038/60 ≈ 48.1173. The four appended zeros keep the
    * minutes part non-empty. A value with no dot gets five leading zeros. All-zero input returns
    * NaN, and side must not be empty.
    */
   public static double parseLatitude(String value, String side) {
      int dotIndex = StringsKt.indexOf(value, ".", 0, false);
      StringBuilder builder = new StringBuilder(value.concat("0000"));

      // left-pad so that the degrees always take two digits
      for (; dotIndex < 4; dotIndex++) {
         builder.insert(0, "0");
      }

      String padded = builder.toString();
      // Unparsable degree or minute text counts as zero.
      int degrees = ValueParser.toIntOrDefault(0, padded.substring(0, 2));
      double minutes = ValueParser.toDoubleOrZero(padded.substring(2));
      if (degrees == 0 && minutes == 0.0) {
         return Double.NaN;
      }

      double result = minutes / 60.0 + degrees;
      if (side.charAt(0) == 'S') {
         return -result;
      }

      return result;
   }

   /**
    * For example, "01131.000","E" has its dot at 5; degrees are 11, minutes 31.0, and the result
    * is 11 + 31/60 ≈ 11.5167. Zero degrees and minutes give NaN, and a side starting with 'W'
    * negates the result.
    */
   public static double parseLongitude(String value, String side) {
      int dotIndex = StringsKt.indexOf(value, ".", 0, false);
      StringBuilder builder = new StringBuilder(value.concat("0000"));

      // left-pad so that the degrees always take three digits
      for (; dotIndex < 5; dotIndex++) {
         builder.insert(0, "0");
      }

      String padded = builder.toString();
      int degrees = ValueParser.toIntOrDefault(0, padded.substring(0, 3));
      double minutes = ValueParser.toDoubleOrZero(padded.substring(3));
      if (degrees == 0 && minutes == 0.0) {
         return Double.NaN;
      }

      double result = minutes / 60.0 + degrees;
      if (side.charAt(0) == 'W') {
         return -result;
      }

      return result;
   }

   /**
    * Combines an hhmmss[.fraction] UTC time with the UTC day of referenceDate into epoch
    * milliseconds. Returns -1 when value is blank or parsing yields null. A
    * malformed time throws ParseException.
    */
   public static long parseTime(String value, Date referenceDate) throws ParseException {
      if (!StringsKt.isBlank(value)) {
         int dotIndex = StringsKt.indexOf(value, '.', 0, false);
         String secondsStr = dotIndex == -1 ? value : value.substring(0, dotIndex);
         String mSec;
         if (dotIndex == -1) {
            mSec = "";
         } else {
            dotIndex++;
            mSec = value.substring(dotIndex);
         }

         DateFormat format = new SimpleDateFormat("HHmmss", Locale.ROOT);
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         Date parsed = format.parse(secondsStr);
         if (parsed != null) {
            // The time is parsed in UTC, and the remainder modulo one day keeps just the time of
            // day.
            long timeOfDay = parsed.getTime() % 86400000L;
            int length = mSec.length();
            long millis = 0L;
            if (length != 0) {
               // The fraction is padded or cut to three digits: ".5" gives 500 ms and ".12345"
               // gives 123 ms. Unparsable digits give 0.
               Long parsedMillis = StringsKt.toLongOrNull(StringsKt.take(StringsKt.padEnd(mSec, 3, '0'), 3));
               if (parsedMillis != null) {
                  millis = parsedMillis;
               }
            }

            // time of day is applied to the start of the reference day in UTC
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(referenceDate);
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the reference is
            // moved back to midnight UTC of its own day.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            return calendar.getTimeInMillis() + timeOfDay + millis;
         }
      }

      return -1L;
   }

   /**
    * The horizontal value is the root sum of squares of hdop and vdop, so 3 and 4 give 5. It is
    * set only when both are finite, and altDop only when it is finite.
    */
   public static void applyDop(Location location, float hdop, float vdop, float altDop) {
      if (AppHelper.isFiniteFloat(hdop) && AppHelper.isFiniteFloat(vdop)) {
         location.j((float)Math.sqrt(hdop * hdop * 1.0 + vdop * vdop));
      }

      if (AppHelper.isFiniteFloat(altDop)) {
         location.k(altDop);
      }

      // All three values go to the metadata as given, and the updater turns any value that is not
      // finite into null.
      GisUtils.updateGisMetadata(location, new GisMetadataUpdater(hdop, vdop, altDop));
   }
}
