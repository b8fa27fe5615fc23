package com.dradenia.android.wsLibrary.data.network.model

/**
 * Request structure for getting service metadata.
 */
data class GetMetadataRequestEntity (
    val url: String
)
