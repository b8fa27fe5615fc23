package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * Sub-object of [DriveItemEntity] indicating file type
 */
class FileEntity {
    // MIME type of the file, empty by default
    var mimeType: String = ""
}
