package effects

import androidx.fragment.app.Fragment

/**
 * A visibility change waiting to run on [fragment]'s view: [finalState] is the state the view must
 * reach, as a code: 2 visible, 3 gone, 4 invisible (0 when there is no view).
 */
class PendingOperation(@JvmField val fragment: Fragment, @JvmField val finalState: Int)
