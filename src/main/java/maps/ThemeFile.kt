package maps

import java.io.File

/** A theme XML file and the index of the theme within it (0 for the first one). */
class ThemeFile(val file: File, val index: Int)
