package com.dradenia.android.library.androidCore.ui.listTools

/** The name under which PanelAttachments imports ListItemParams. */
typealias ListItemParams = app.listitem.ListItemParams
