package dbf

/**
 * Descriptor of one column of a dBASE (.dbf) table: [name] as written to the header, field [type]
 * ('C' text, 'N' number, 'L' logical, 'D' date, ...), width [length] in bytes and [decimalCount]
 * digits after the decimal point. [offset] is where a value's bytes start in its encoded text.
 */
class DbfField(
    @JvmField val name: String,
    @JvmField val type: Char,
    @JvmField val length: Int,
    @JvmField val decimalCount: Int,
) {
    @JvmField
    val offset: Int = 0

    override fun toString(): String {
        return "DbfField(name=${name.trimEnd('\u0000')}, type=$type, length=$length, decimalCount=$decimalCount)"
    }
}
