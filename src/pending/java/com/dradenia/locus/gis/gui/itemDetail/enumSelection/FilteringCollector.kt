/*
 * Filters the model's items for each incoming query and emits the resulting list downstream.
 */
package com.dradenia.locus.gis.gui.itemDetail.enumSelection

import kotlinx.coroutines.flow.FlowCollector
import o.setWeekDayTextAppearance

class FilteringCollector(
    private val downstream: FlowCollector<List<setWeekDayTextAppearance>>,
    private val model: EnumerationSelectionViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // keeps items whose name or description has a word starting with the query
        val filtered = model.items.filter {
            val camelCaseSplit = it.name.split(" ")
            // Matching is case-sensitive and splits only on single spaces: query "Ro" matches the
            // name "Main Road" through "Road", but "ro" does not.
            camelCaseSplit.any { t -> t.startsWith(value) } ||
            it.description.split(" ").any { e -> e.startsWith(value) }
        }
        downstream.emit(filtered)
    }
}
