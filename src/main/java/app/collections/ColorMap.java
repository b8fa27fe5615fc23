package app.collections;

import java.util.HashMap;

/**
 * Color names mapped to their packed ARGB values.
 */
public final class ColorMap extends HashMap<String, Integer> {
}
