package com.dradenia.android.wsLibrary.data.network.model

/**
 * Class representing single web service tag.
 */
@Suppress("PropertyName")
class WsTag {

    /**
     * Every field is non-null; a value never assigned stays an empty string.
     */
    var id: String = ""
    var resource: String = ""
    var icon: String = ""
    var category: String = ""
}
