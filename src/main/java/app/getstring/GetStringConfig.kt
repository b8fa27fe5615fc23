package app.getstring

import com.dradenia.locus.gui.screens.getString.GetStringRequestParams

/*
 * The request parameters under the names the string screen reads them by.
 */

/** Title of the input field: the request's label. */
var GetStringRequestParams.title: String
    get() = label
    set(value) {
        label = value
    }

/** Icon shown beside the label: the request's icon resource. */
var GetStringRequestParams.iconRes: Int
    get() = iconResId
    set(value) {
        iconResId = value
    }

/** Text the field starts with: the request's input text. */
var GetStringRequestParams.text: String
    get() = inputText
    set(value) {
        inputText = value
    }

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
