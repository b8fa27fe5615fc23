package com.dradenia.locus.gis.gui.layers

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Entry point of the activity component through which [LayersActivity] gets its members
 * injected once its context is available.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface LayersActivityInjector {
    fun inject(activity: LayersActivity)
}
