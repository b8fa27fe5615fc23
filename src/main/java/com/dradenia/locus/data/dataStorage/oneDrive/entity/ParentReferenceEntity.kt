package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * Sub-object of [DriveItemEntity] containing reference
 * to parent file structure
 */
class ParentReferenceEntity {

    /**
     * Both default to empty strings rather than null when never assigned.
     */
    var id: String = ""
    var path: String = ""
}
