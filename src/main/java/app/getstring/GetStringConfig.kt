package app.getstring

import com.dradenia.locus.gui.screens.getString.GetStringRequestParams

/*
 * The request parameters under the names the string screen reads them by.
 */

/** Title of the input field: the request's label. */
val GetStringRequestParams.title: String
    get() = label

/** Input flags of the field: the request's input type (android.text.InputType bits). */
val GetStringRequestParams.flags: Int
    get() = inputType

/** Id sent back with the result event: the request's dialog id. */
val GetStringRequestParams.uId: Int
    get() = dialogId

/** Code the result comes back under, the same value as [GetStringRequestParams.dialogId]. */
var GetStringRequestParams.requestCode: Int
    get() = dialogId
    set(value) {
        dialogId = value
    }

/** Information text below the field: the request's description. */
val GetStringRequestParams.infoMessage: String
    get() = description

/**
 * The name and password fields are shown: the request carries no setting that asks for them, so
 * they never are.
 */
val GetStringRequestParams.isAdvancedSupported: Boolean
    get() = false
