package app.delegate

import androidx.fragment.app.DialogFragment
import app.nogo.NoGoManager
import app.store3.RadioGroupClickListener

// Names that the callback kinds use for members that their classes hold under other names.

/** Writes the current no-go places to their file (see [NoGoManager.savePlaces]). */
internal fun NoGoManager.savePlaces2() = savePlaces()

/**
 * Closes the screen: with [allowStateLoss] even after its state was saved. [fromOnDismiss] tells
 * that the dialog itself is already being dismissed, so only the fragment goes.
 */
internal fun DialogFragment.dismissScreen(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
    if (fromOnDismiss || allowStateLoss) dismissAllowingStateLoss() else dismiss()
}

/** In mode 0, the store item screen whose subscription the listener cancels. */
internal val RadioGroupClickListener.fragment: Any?
    get() = owner

/** In mode 0, the subscription the listener cancels. */
internal val RadioGroupClickListener.subscription: Any?
    get() = delegate
