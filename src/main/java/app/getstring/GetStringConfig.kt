package app.getstring

import com.dradenia.locus.gui.screens.getString.GetStringRequestParams

/**
 * The name and password fields are shown: the request carries no setting that asks for them, so
 * they never are.
 */
val GetStringRequestParams.isAdvancedSupported: Boolean
    get() = false
