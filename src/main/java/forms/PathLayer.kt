package forms

import app.ui7.LabelSpec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Base of a validated text field: holds the field text and its current error. [validate] turns the
 * text into a [ValidationResult]; a passed value then goes through the optional [extraValidator].
 * In [ValidationMode.INSTANT] the error follows every text change, in [ValidationMode.LAZY] it is
 * set only by [check].
 */
abstract class PathLayer(
    @JvmField val mode: ValidationMode,
    @JvmField val extraValidator: Function1<Any?, Any?>?,
) {

    @JvmField
    val textState: MutableStateFlow<String> = MutableStateFlow("")

    private val errorFlow = MutableStateFlow<LabelSpec?>(null)

    /** Error of the current text, null when it passes. */
    @JvmField
    val errorState: StateFlow<LabelSpec?> = errorFlow.asStateFlow()

    var text: String
        get() = textState.value
        set(value) {
            textState.value = value
            errorFlow.value = if (mode == ValidationMode.INSTANT) errorOf(result()) else null
        }

    abstract fun validate(text: String): ValidationResult<*>?

    /** Result of the current text, after the extra validator for a passed value. */
    fun result(): ValidationResult<*>? {
        val res = validate(text)
        val extra = extraValidator
        if (res is ValidationSuccess && extra != null) {
            return extra.invoke(res.value) as ValidationResult<*>?
        }
        return res
    }

    /** The validated value, or null when the text does not pass. */
    open fun parsedValue(): Any? = (result() as? ValidationSuccess)?.value

    /** Validates the current text, shows its error and tells whether it passed. */
    fun check(): Boolean {
        val res = result()
        errorFlow.value = errorOf(res)
        return res is ValidationSuccess
    }

    private fun errorOf(res: ValidationResult<*>?): LabelSpec? = (res as? ValidationError)?.error
}
