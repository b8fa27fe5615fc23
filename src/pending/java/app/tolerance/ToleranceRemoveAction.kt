/*
 * Runs one tolerance action: kind 0 selects the tolerance by id, and any other kind saves the
 * stored list with every entry of that id removed.
 */
package app.tolerance

import com.dradenia.locus.gis.features.tolerancesManager.Tolerance

private class ToleranceRemoveAction(private val kind: Int, private val tolerance: Tolerance) {
    operator fun invoke() {
        when (kind) {
            0 -> ToleranceStore.selectTolerance(tolerance.id)
            else ->
                ToleranceStore.saveTolerances(
                    ToleranceStore.tolerances.value.filter { it.id != tolerance.id }
                )
        }
    }
}
