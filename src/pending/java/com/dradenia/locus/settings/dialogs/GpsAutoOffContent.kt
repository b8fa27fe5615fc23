package com.dradenia.locus.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Hint of the GPS auto-off setting, in the app theme: the warning box and, once asked for, the
 * info dialog over the [fragment]'s activity, as [app.GpsAutoOffContent] draws them (its kind 0
 * wraps the box of kind 1 in the theme).
 */
@Composable
fun GpsAutoOffContent(fragment: PrefGpsAutoOff.PrefGpsAutoOffFragment) {
    app.GpsAutoOffContent(fragment, 0).invoke(currentComposer, 0)
}
