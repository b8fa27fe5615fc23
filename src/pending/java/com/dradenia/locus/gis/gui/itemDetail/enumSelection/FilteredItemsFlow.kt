/*
 * Turns a stream of search queries into a stream of filtered item lists, one list per query, by
 * wrapping the downstream collector.
 */
package com.dradenia.locus.gis.gui.itemDetail.enumSelection

import o.bvd
import o.bvf
import o.setWeekDayTextAppearance

class FilteredItemsFlow(
    private val upstream: bvf<String>,
    private val model: EnumerationSelectionViewModel
) : bvf<List<setWeekDayTextAppearance>> {

    override suspend fun collect(collector: bvd<List<setWeekDayTextAppearance>>) {
        upstream.collect(FilteringCollector(collector, model))
    }
}
