package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * Response object holding one page of a folder's children
 */
class ContentEntity {
    // items of the folder on this page
    var value: List<DriveItemEntity> = emptyList()
}
