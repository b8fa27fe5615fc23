package app.navigation

import androidx.fragment.app.Fragment

/**
 * Shows [fragment] as a child of [parent]: it is added over the parent's own view, with the
 * parent's child fragment manager and on its back stack (under the class name), so that back
 * returns to the parent's content. After the parent's state was saved nothing is shown.
 */
fun showChildFragment(fragment: Fragment, parent: Fragment) {
    val manager = parent.childFragmentManager
    if (manager.isStateSaved) {
        return
    }
    val name = fragment.javaClass.name
    manager.beginTransaction()
        .add(parent.requireView().id, fragment, name)
        .addToBackStack(name)
        .commit()
}
