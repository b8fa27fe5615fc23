package com.dradenia.locus.data.dataStorage.oneDrive.entity

/**
 * nextExpectedRanges stays null until assigned, so check for null as well as empty before treating
 * the upload as complete.
 */
class UploadSessionEntity {

    /** Identifies the date and time that the upload expires. */
    var expirationDateTime: String = ""

    /** The URL endpoint that can accept ranged upload requests for the 'next expected ranges'. */
    var uploadUrl: String = ""

    /**
     * Indicates an ordered collection of the ranges of the file that are needed by the service to complete the file.
     * When the file is being uploaded sequentially, this property may commonly indicate 'all remaining bytes'.
     *
     * While uploading file ranges, it is important to check the 'nextExpectedRanges' property returned
     * by the server as they can differ from the provided input. Files are not considered complete until
     * the uploadSession.nextExpectedRanges property is empty and the final status of the upload is being returned from the server.
     */
    var nextExpectedRanges: Array<String>? = null
}
