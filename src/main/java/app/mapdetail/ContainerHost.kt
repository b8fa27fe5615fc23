package app.mapdetail

import android.view.ViewGroup

/**
 * Holder of the page container whose children are scrolled after layout.
 */
interface ContainerHost {
    val container: ViewGroup
}
