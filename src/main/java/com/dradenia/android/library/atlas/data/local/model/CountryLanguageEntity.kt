package com.dradenia.android.library.atlas.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Entity representing country languages.
 */
@Entity(tableName = "country_languages")
data class CountryLanguageEntity(
	@ColumnInfo(name = "code2", index = true)
	val code2: String,

	@ColumnInfo(name = "language")
	val language: String,

	@ColumnInfo(name = "language_code")
	val languageCode: String
)
