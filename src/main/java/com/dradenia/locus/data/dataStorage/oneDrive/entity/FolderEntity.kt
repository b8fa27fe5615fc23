package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * Sub-object of [DriveItemEntity] present only when the item is a folder
 */
class FolderEntity {
    // number of children contained immediately within this container
    var childCount: Int = 0
}
