package app.fileimport

import app.gis.imports2.ImportSession
import app.overlay.MapOverlayLayer

/** Session whose files the layer is importing (held in [MapOverlayLayer.customSetup]). */
var MapOverlayLayer.session: ImportSession?
    get() = customSetup
    set(value) {
        customSetup = value
    }

/** Importer that runs the layer's import (held in [MapOverlayLayer.fileTaskHelper]). */
var MapOverlayLayer.importer: FileImporter?
    get() = fileTaskHelper
    set(value) {
        fileTaskHelper = value
    }

/** Icon option of the session (held in [ImportSession.iconMode]). */
var ImportSession.option: app.gis.imports2.IconMode
    get() = iconMode
    set(value) {
        iconMode = value
    }
