package app.mapstyle

/**
 * Style choices that a map layer offers: a title and switchable options, each read from and
 * written to where the layer keeps it.
 */
class StyleExtra(val title: CharSequence, val layers: List<Option>) {

    /**
     * One switchable option.
     * @param summary text shown with the option's checkbox
     * @param enabled whether the option can be changed now (may depend on other options)
     * @param read current state of the option
     * @param write stores a new state of the option
     */
    class Option(
        val summary: CharSequence,
        private val enabled: () -> Boolean,
        private val read: () -> Boolean,
        private val write: (Boolean) -> Unit
    ) {
        val isEnabled: Boolean get() = enabled()

        fun readFlag(): Boolean = read()

        fun writeFlag(value: Boolean) = write(value)
    }
}
