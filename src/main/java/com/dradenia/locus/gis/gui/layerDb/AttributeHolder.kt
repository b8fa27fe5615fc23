package com.dradenia.locus.gis.gui.layerDb

/**
 * Holds the step that a bottom button of [AddEditAttributeDialog] passes to the dialog's editor
 * (next, save, convert). The actions read [value] when they run, not when they are built, so a
 * later change of the step is what gets written.
 */
class AttributeHolder(var value: Int)
