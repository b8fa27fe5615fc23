package app.callback

import android.view.View
import app.ui4.DialogBuilder

// The fields of app.ui4.DialogBuilder under the names that LambdaAction kind 26 (the dialog that
// DialogBuilder.invokePositive posts) reads them by.

/** Whether the dialog may be cancelled. */
internal val DialogBuilder.cancelable: Boolean get() = isCancelable

/** The extra content view shown under the message. */
internal val DialogBuilder.quickPanel: View? get() = contentView

/** Key of the "don't ask again" setting; blank when the dialog has none. */
internal val DialogBuilder.itemId: String? get() = contentText

/** Label of the extra button; blank when there is none. */
internal val DialogBuilder.extraText: String get() = subtitle

/** Text resource of the positive button. */
internal val DialogBuilder.positiveText: Int get() = positiveTextRes

/** Colour of the positive button (the error colour for destructive types), 0 for the default. */
internal val DialogBuilder.positiveColor: Int get() = neutralTextRes

/** Text resource of the negative button. */
internal val DialogBuilder.negativeText: Int get() = negativeTextRes
