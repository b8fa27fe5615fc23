package com.dradenia.locus.settings.gui

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcel which holds information about specific category.
 * @property id                 ID used to identify category
 * @property extra              Any extra params which should be send
 */
@Parcelize
data class SettingsCategoryId(
    val id: Long,
    val extra: String? = null
) : Parcelable {

    /** Key of the category page: its [id]. */
    val key: Long
        get() = id
}
