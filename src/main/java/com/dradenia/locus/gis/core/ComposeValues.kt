package com.dradenia.locus.gis.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs the composable [read] in [composer] and returns its value: the form in which the main
 * activity's draw functions, holding their composer, call a composable. A composable lambda
 * without parameters is compiled to a function of the composer and the change flags.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> composeValue(composer: Composer, read: @Composable () -> T): T =
    (read as (Composer, Int) -> T).invoke(composer, 0)
