package com.dradenia.locus.settings.dialogs

import app.listitem.ListItemParams
import locus.ui.helpers.TrackUiHelpers

/** A sub-header row of a list of [ListItemParams], titled by the string resource [titleRes]. */
fun TrackUiHelpers.Companion.buildHeader(titleRes: Int): ListItemParams = ListItemParams.createHeader(titleRes)
