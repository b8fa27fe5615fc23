package json

/**
 * Decides whether a JSON value has to be written between quotes.
 */
interface QuoteRule {

    /** True when [value] must be quoted to be read back as the same string. */
    fun mustQuote(value: String?): Boolean
}
