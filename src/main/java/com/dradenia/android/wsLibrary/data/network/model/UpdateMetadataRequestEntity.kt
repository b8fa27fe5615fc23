package com.dradenia.android.wsLibrary.data.network.model

/**
 * Request structure for updating service metadata.
 */
data class UpdateMetadataRequestEntity (
    val url: String,
    val rating: Int,
    val tags: Array<String>
)
