package com.dradenia.locus.gis.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import components.composeWith

/**
 * Runs the composable [read] in [composer] and returns its value: the form in which the main
 * activity's draw functions, holding their composer, call a composable. A composable lambda
 * without parameters is compiled to a function of the composer and the change flags.
 */
internal fun <T> composeValue(composer: Composer, read: @Composable () -> T): T = composeWith(composer, read)
