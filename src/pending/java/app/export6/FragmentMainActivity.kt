package app.export6

import androidx.fragment.app.Fragment
import app.flow.BaseMainActivity
import app.util.getMainActivity

/** The main activity this fragment is attached to; throws when there is none. */
internal fun Fragment.requireMainActivity(): BaseMainActivity =
    getMainActivity(requireContext(), true) ?: throw IllegalStateException("Fragment $this not attached to the main activity")
