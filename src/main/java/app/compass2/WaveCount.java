/*
 * Three wave counts, the last covering three or more waves.
 */
package app.compass2;

public enum WaveCount {
    WAVE_ONCE,
    WAVE_TWICE,
    WAVE_THREE_OR_MORE
}
