package app.export7

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Entry point of the activity component through which the export options screen reaches the
 * injected factory of its view model (handed on as the first argument of ExportViewModelFactory).
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface ExportEntryPoint {
    fun exportViewModelFactory(): Any
}
