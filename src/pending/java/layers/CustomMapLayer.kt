package layers

import app.map.FileMapSource

/** One map of a map list shown in a detail panel: the panel gets the file map sources. */
typealias CustomMapLayer = FileMapSource
