package com.dradenia.android.library.atlas.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Entity representing country alternate names.
 */
@Entity(tableName = "country_alt_names")
data class CountryAltNameEntity(
	@ColumnInfo(name = "code2", index = true)
	val code2: String,

	@ColumnInfo(name = "alt_name")
	val altName: String
)
