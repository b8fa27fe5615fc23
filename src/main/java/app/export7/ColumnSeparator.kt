package app.export7

import app.ui7.LabelSpec

/**
 * Separator of the columns in a CSV/TXT export. The constant's name is what the settings store.
 */
enum class ColumnSeparator(@JvmField val value: Char, @JvmField val label: LabelSpec) {
    COMMA(',', LabelSpec("Comma ( , )")),
    SEMICOLON(';', LabelSpec("Semicolon ( ; )")),
    TAB('\t', LabelSpec("Tab")),
    SPACE(' ', LabelSpec("Space")),
    PIPE('|', LabelSpec("Pipe ( | )"));
}
