/*
 * Event carrying the picked enumeration ids for one attribute index.
 */
package app.enumeration

import app.ui4.UiState

data class OnEnumerationsSelected(
    val attributeIndex: Int,
    val enumerationsIds: List<String>?,
) : UiState
