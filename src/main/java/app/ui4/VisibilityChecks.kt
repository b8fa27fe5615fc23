package app.ui4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

/** Whether the activity is on screen for the user: started (or resumed) and not finishing. */
fun FragmentActivity.isVisibleToUser(): Boolean =
    !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/**
 * Whether the fragment is on screen for the user: added, not hidden, with a shown view, and
 * started (or resumed).
 */
fun Fragment.isVisibleToUser(): Boolean =
    isAdded && !isHidden && isVisible && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
