package app.attributetable

import app.data.FeatureOrderByParam
import app.data.SortOrder

/** The features are sorted in ascending order. */
val FeatureOrderByParam.ascending: Boolean
    get() = order == SortOrder.ASC
