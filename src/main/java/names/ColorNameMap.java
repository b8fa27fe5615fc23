package names;

import java.util.HashMap;

/**
 * Colors (ARGB) by their names.
 */
public final class ColorNameMap extends HashMap<String, Integer> {
}
