package com.dradenia.locus.data.directions.sources

import app.common.ResourceStrings

/**
 * Sub-object of [ComputeService] holding information about transport type.
 *
 * @property id unique ID of compute service
 * @property referenceType generic representation of compute service type
 * @property title title of compute service
 * @property image name of the image associated with this compute service
 * @property profileBrf BRF name if needed
 */
data class ComputeType(
    val id: Int,
    val referenceType: Int = id,
    val title: String,
    val image: String,
    val profileBrf: String = ""
) {

    // image resource
    @Transient
    val imageRes = ResourceStrings.getDrawableId(image)

    /**
     * Check if current [ComputeType] object is marked as internal.
     *
     * @return true if current [ComputeType] is internal type (NoType included), false if not
     */
    fun isInternal() = (id <= 100)

    /**
     * Check if current [ComputeType] object is marked as no type.
     *
     * @return true if current [ComputeType] is NoType, false if not
     */
    fun isNoType() = (id == 100)
}
