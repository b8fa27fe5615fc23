package uikit

/**
 * Check of an entered text used as a validation rule; true means the rule fails. Kind 17 fails on
 * blank text, any other kind fails on text that is not a number.
 */
class ValueCheck(private val text: String, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (kind) {
        17 -> text.isBlank()
        else -> text.trim().toDoubleOrNull() == null
    }
}
