package app.dashboard.ui

import com.dradenia.locus.gis.data.Attribute

// The condition editor reads its view model and helpers under these names.

/** Makes [attribute] the one the condition tests. */
fun ConditionFilterViewModel.selectAttribute(attribute: Attribute?) {
    attributeFlow.value = attribute
}
