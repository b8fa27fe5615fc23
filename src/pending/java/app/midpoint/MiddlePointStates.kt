package app.midpoint

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import locus.api.objects.extra.Location

// The middle point screen reads the view model's states under these names: the two chosen points
// are the inputs the view model combines, the middle point is what it computes from them.

/** First of the two points; null until chosen. */
@Suppress("UNCHECKED_CAST")
val ProjectViewModel.startPoint: MutableStateFlow<Location?>
    get() = dataState as MutableStateFlow<Location?>

/** Second of the two points; null until chosen. */
@Suppress("UNCHECKED_CAST")
val ProjectViewModel.endPoint: MutableStateFlow<Location?>
    get() = errorState as MutableStateFlow<Location?>

/** The point halfway between the two; null while either is missing. */
@Suppress("UNCHECKED_CAST")
val ProjectViewModel.middlePoint: StateFlow<Location?>
    get() = resultState as StateFlow<Location?>
