package com.dradenia.locus.features.tasksQueue.actions

import app.util8.ObjectWriter

/** Writes a flag stored as one byte (1 or 0), which ObjectReader.readBoolean reads back. */
internal fun ObjectWriter.writeFlag(value: Int) {
    writeByte(value)
}
