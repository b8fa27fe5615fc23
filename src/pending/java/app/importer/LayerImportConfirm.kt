package app.importer

import forms.FormStateHolder

/**
 * The user confirmed the import (ImportActivity's OK, run in the model's scope after the holder
 * shows loading): imports [LayerImportViewModel.names] into the project with the chosen crs and
 * charset, then [LayerImportViewModel.converter] holds the outcome that the screen shows: the
 * first failed file's result (error dialog), or the results of all files (the screen closes).
 */
suspend fun LayerImportViewModel.onConfirm() {
    val results = reader.importLayers(names, crs, charset)
    val failed = results.firstOrNull { !it.result.isSuccess }
    if (failed != null) FormStateHolder.dispatch(converter, failed.result) else converter.setSuccess(results)
}
