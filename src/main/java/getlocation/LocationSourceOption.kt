package getlocation

import app.getlocation.SourceOption

/** A selectable source of a location, told apart by its id. */
typealias LocationSourceOption = SourceOption
