/*
 * Selects how NmeaParser has each line validated; STANDARD is the default.
 */
package nmea;

public enum SentenceMode {
   STANDARD,
   BY_LINE;
}
