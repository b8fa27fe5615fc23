package com.dradenia.locus.gis.features.attributeTable

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject

/**
 * This class represents the current serialized state of the attribute table.
 *
 * @param sortByColumnId
 * The selected ID of the table column in order to sort it by this column.
 * @param isSortAscending
 * True if result should be sorted in ascending order.
 */
data class AttributeTableState(
	var sortByColumnId: String = "rowid",
	var isSortAscending: Boolean = true,
) : SerializableObject() {

	override fun getVersion(): Int = 0

	/**
	 * Fields must be read in the order writeObject writes them: column ID first, then the sort
	 * flag. The version argument is not checked.
	 */
	override fun readObject(version: Int, dis: ObjectReader) {
		sortByColumnId = dis.readString()
		isSortAscending = dis.readBoolean()
	}

	override fun writeObject(dos: ObjectWriter) {
		dos.writeString(sortByColumnId)
		dos.writeBoolean(isSortAscending)
	}
}
