/*
 * Persists the data table's sort selection, an attribute id and an ascending flag, writing an
 * empty list ahead of them and reading and discarding an int in that place.
 */
package com.dradenia.locus.gis.features.layerDataTable.state

import serialization.SerializableObject
import app.sorting.SortingPersistenceModel
import app.util8.ObjectReader
import app.util8.ObjectWriter

class LayerDataSelectionPersistenceModel : SerializableObject() {

	var selection: SortingPersistenceModel = SortingPersistenceModel("", true)

	override fun getVersion(): Int = 0
	override fun readObject(version: Int, reader: ObjectReader) {
		reader.readInt()
		selection = SortingPersistenceModel(reader.readString(), reader.readBoolean())
	}

	override fun writeObject(writer: ObjectWriter) {
		// Field order here must stay matched with readObject: leading list, attribute id, then
		// ascending flag.
		writer.writeList(emptyList<SerializableObject>())
		writer.writeString(selection.attributeId)
		writer.writeBoolean(selection.ascending)
	}
}
