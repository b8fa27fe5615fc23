/*
 * Serializes the data table state as just its sort selection model.
 */
package com.dradenia.locus.gis.features.layerDataTable.state

import serialization.ObjectLoader
import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter

class LayerDataTableState : SerializableObject() {

	var persistenceModel: LayerDataSelectionPersistenceModel = LayerDataSelectionPersistenceModel()

	override fun getVersion(): Int = 0
	override fun readObject(version: Int, reader: ObjectReader) {
		// The version argument is ignored, and the nested model is rebuilt through ObjectLoader in
		// that model's own format.
		persistenceModel = ObjectLoader.read(LayerDataSelectionPersistenceModel::class.java, reader)
	}

	override fun writeObject(writer: ObjectWriter) {
		persistenceModel.write(writer)
	}
}
