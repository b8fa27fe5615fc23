package app.dialogs

import app.dialog.ButtonAction
import app.dialog.DialogBuilder

/** Sets the message from a string resource (see [DialogBuilder.setMessage]). */
fun DialogBuilder.message(textRes: Int) = setMessage(textRes)

/** Sets the positive button label and its action (see [DialogBuilder.setPositive]). */
fun DialogBuilder.positiveButton(textRes: Int, action: ButtonAction) = setPositive(textRes, action)

/** Adds the cancel button that closes the dialog (see [DialogBuilder.setCancel]). */
fun DialogBuilder.cancelButton() = setCancel()

/** Sets the title from a string resource, with an optional icon (see [DialogBuilder.setTitle]). */
fun DialogBuilder.titleRes(titleRes: Int, iconRes: Int?) = setTitle(titleRes, iconRes)
