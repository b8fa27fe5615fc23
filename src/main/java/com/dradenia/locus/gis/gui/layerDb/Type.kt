package com.dradenia.locus.gis.gui.layerDb

import attributes.AttributeType

/**
 * The name under which the attribute dialog's confirm button holds the selected attribute type,
 * which it compares with the edited attribute's [AttributeType].
 */
typealias Type = AttributeType
