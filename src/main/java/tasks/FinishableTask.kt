package tasks

/**
 * A task whose work ends with [finish]; a failing finish throws.
 */
interface FinishableTask {
    fun finish()
}
