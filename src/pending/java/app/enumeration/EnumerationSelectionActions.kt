package app.enumeration

/**
 * Click actions of the enumeration selection sheet, picked by [kind]:
 * 2 = the save button, which emits the current selection.
 */
class EnumerationSelectionActions(
    private val fragment: EnumerationsSelectionFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> fragment.viewModel.emitResult()
            else -> throw IllegalArgumentException("unknown action kind $kind")
        }
    }
}
