package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * Response object containing all necessary information about OneDrive files
 */
class DriveItemEntity {

    // unique ID within the drive
    var id: String? = null

    // name of the file
    var name: String? = null

    // size of the file
    var size: Long? = null

    // the ID and path of the parent
    var parentReference: ParentReferenceEntity? = null

    // IF the object is a FILE, this property will be informed of the object
    var file: FileEntity? = null

    // IF the object is a FOLDER, this property will be informed of the object
    var folder: FolderEntity? = null

    // the created date and time of the DriveItem
    var createdDateTime: String? = null

    // the last modified date-time of the DriveItem
    var lastModifiedDateTime: String? = null
}
