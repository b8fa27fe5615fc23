/*
 * Holds three states of the text-to-speech handler; TtsInitListener sets FAILED when
 * initialisation throws.
 */
package audio;

public enum TtsStatus {
  INITIALIZING, SUCCESS, FAILED
}
