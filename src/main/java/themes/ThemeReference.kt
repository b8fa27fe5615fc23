package themes

import maps.ThemeFile

/** Reference to a theme by its file; its id is "<directory name>@<file name>". */
class ThemeReference(val source: ThemeFile) {

    /**
     * Id of the referenced theme.
     * @param withIndex append the index of the theme inside its file when it is not the first one
     */
    fun getId(withIndex: Boolean): String {
        val file = source.file
        val base = (file.parentFile?.name ?: "") + "@" + file.name
        return if (withIndex && source.index > 0) base + "#" + source.index else base
    }

    /** Name of the referenced theme, shown to the user: the name of its file. */
    val name: String
        get() = source.file.name
}
