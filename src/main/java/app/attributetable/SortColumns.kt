package app.attributetable

import app.data.FeatureOrderByParam
import app.data.SortOrder
import com.dradenia.locus.gis.features.attributeTable.AttributeTableState

/** Id of the attribute (column) that the saved table is sorted by. */
val AttributeTableState.columnId: String
    get() = sortByColumnId

/** The saved table is sorted in ascending order. */
val AttributeTableState.ascending: Boolean
    get() = isSortAscending

/** Id of the attribute (column) that the features are sorted by. */
val FeatureOrderByParam.columnId: String
    get() = column

/** The features are sorted in ascending order. */
val FeatureOrderByParam.ascending: Boolean
    get() = order == SortOrder.ASC
