package app.fragment

import androidx.fragment.app.Fragment

/**
 * Fragment that back navigation may dismiss: it removes itself from its fragment manager.
 */
open class DismissibleFragment : Fragment() {

    /**
     * Remove this fragment from its manager; nothing happens when it is not added.
     */
    open fun dismiss() {
        if (!isAdded) {
            return
        }
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }
}
