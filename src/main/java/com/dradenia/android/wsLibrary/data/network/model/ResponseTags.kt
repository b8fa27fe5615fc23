/*
 * Groups a status, an icon base URL and a tag array.
 */
package com.dradenia.android.wsLibrary.data.network.model

/**
 * Wrapper for tags.
 */
class ResponseTags {

    lateinit var status: StatusEntity
    var iconBaseUrl = ""
    var tags: Array<WsTag> = arrayOf()

}
